/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.mirilio.sunnywayn;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.mirilio.sunnywayn.permission.C2D_MESSAGE";
    }
}
