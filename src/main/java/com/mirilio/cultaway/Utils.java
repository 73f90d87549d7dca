package com.mirilio.cultaway;

// FullScreenViewActivity keeps a field of it and calls nothing on it
public class Utils {
}
