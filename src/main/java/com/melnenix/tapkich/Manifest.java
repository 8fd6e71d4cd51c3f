/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package com.melnenix.tapkich;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melnenix.tapkich.C2D_MESSAGE";
    }
}
