/*
 * Pairs a loading failure's message with its numeric code; both are fixed at construction.
 */
package com.vivo.mobilead.model;

/**
 * An error of the SDK's resource loading: message and code.
 */
public class VivoAdError {
    public final String message;
    public final int code;

    public VivoAdError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
