package com.vivo.mobilead.unified.base.view.js;

/**
 * Stand-in for the vivo ad SDK's JavaScript bridge of an interactive ad page (not part of this project): what the
 * page may call (each implementation marks its methods @JavascriptInterface).
 */
public interface InteractJsInterface {

    void reportAdEvent(String eventType, String eventExt);

    void downloadApp();

    Boolean isViewable();
}
