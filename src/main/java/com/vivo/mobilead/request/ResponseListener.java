/*
 * Gets the parsed result as a plain Object; callers cast it to their request's type.
 */
package com.vivo.mobilead.request;

/**
 * Receives the parsed result of a request once it has been read.
 */
public interface ResponseListener {
    void onResponse(Object response);
}
