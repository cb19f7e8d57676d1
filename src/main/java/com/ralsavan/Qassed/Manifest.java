/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ralsavan.Qassed;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralsavan.Qassed.permission.C2D_MESSAGE";
    }
}
