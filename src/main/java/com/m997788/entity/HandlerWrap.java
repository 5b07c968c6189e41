/*
 * Immutable holder for one string message, created only through the static getInstance factory.
 */
package com.m997788.entity;

public class HandlerWrap {

    public final String message;

    public static HandlerWrap getInstance(String message) {
        return new HandlerWrap(message);
    }

    private HandlerWrap(String message) {
        this.message = message;
    }
}
