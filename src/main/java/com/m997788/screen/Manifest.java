/*
 * Holds the JPush message permission name as a string constant.
 */
package com.m997788.screen;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.m997788.screen.permission.JPUSH_MESSAGE";
    }
}
