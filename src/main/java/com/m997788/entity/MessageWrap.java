/*
 * Immutable holder for one string message, created only through the static getInstance factory.
 */
package com.m997788.entity;

public class MessageWrap {

    public final String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }
}
