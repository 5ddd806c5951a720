/*
 * Two outcomes of a load: the parsed DataResult on success, or the LoadError on failure.
 */
package com.vivo.unionsdk.net;

/**
 * Receives the outcome of a request made by {@link HttpLoadTask}.
 */
public interface DataCallback {
    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(LoadError error);
}
