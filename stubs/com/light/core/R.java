/*
 * Stand-in for the Light compressor library's R (com.light.core): its ids merge with the app's,
 * so each one here is the app's id of the same name.
 */
package com.light.core;

public final class R {
    public static final class id {
        public static final int image = com.m997788.screen.R.id.image;
    }
}
