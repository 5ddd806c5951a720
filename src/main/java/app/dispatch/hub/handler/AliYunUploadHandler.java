/*
 * Single-method contract: the module receives the data to upload as one string.
 */
package app.dispatch.hub.handler;

/**
 * The upload module.
 */
public interface AliYunUploadHandler {

    void upload(String data);
}
