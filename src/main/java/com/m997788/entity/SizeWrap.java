/*
 * Immutable holder for one string message, built only through the static getInstance factory.
 */
package com.m997788.entity;

public class SizeWrap {

    public final String message;

    public static SizeWrap getInstance(String message) {
        return new SizeWrap(message);
    }

    private SizeWrap(String message) {
        this.message = message;
    }
}
