/*
 * Base for HTTP requests that holds the URL and a priority, plus volatile cancelled and done flags
 * that other threads can set and read without locking. Subclasses decide how raw ResponseData is
 * parsed and which headers are sent, and deliver() passes a parsed result to the listener.
 */
package com.vivo.mobilead.request;

import app.crypto.strings.XorDecoder;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseHttp {

    public ResponseListener listener;
    private final String url;
    private final int priority;
    private volatile boolean cancelled = false;
    private volatile boolean done = false;

    public BaseRequest(int priority, String url, ResponseListener listener) {
        this.priority  = priority;
        this.url  = url;
        this.listener = listener;
    }

    public void deliver(T response) {
        // Reading the public field into a local once means that setting it to null between the
        // check and the call cannot cause a NullPointerException.
        ResponseListener listener = this.listener;
        if (null != listener) {
            listener.onResponse(response);
        }
    }

    public abstract T parseResponse(ResponseData rawData) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public String getMethod() {
        return XorDecoder.decode(new byte[]{}, 243);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getPriority() {
        return priority;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

}
