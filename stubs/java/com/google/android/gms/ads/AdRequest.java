/*
 * Stand-in for Google Play services' ad request, which no registry here serves: it carries
 * nothing, since the stand-in AdView shows no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
