/*
 * Immutable holder for one string message, built only through the static getInstance factory.
 */
package com.m997788.entity;

public class SizeTimeWrap {

	public final String message;

	public static SizeTimeWrap getInstance(String message) {
		return new SizeTimeWrap(message);
	}

	private SizeTimeWrap(String message) {
		this.message = message;
	}
}
