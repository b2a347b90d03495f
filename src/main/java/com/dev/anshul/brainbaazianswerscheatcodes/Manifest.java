/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant, split over two literals that
 * join into one string.
 */
package com.dev.anshul.brainbaazianswerscheatcodes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dev.anshul.brainbaazianswerscheatcodes.permission" +
                ".C2D_MESSAGE";
    }
}
