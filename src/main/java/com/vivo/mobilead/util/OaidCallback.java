/*
 * Gets the OAID string, or the exception that stopped reading it.
 */
package com.vivo.mobilead.util;

/**
 * Result of an OAID request.
 */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
