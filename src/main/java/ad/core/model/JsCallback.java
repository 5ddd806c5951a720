package ad.core.model;

/**
 * WebView / JS 运行时，回调函数的抽象。
 *
 */
public interface JsCallback {

    /**
     * 将回调调用到 JS 运行时。
     */
    public void invoke(String method, String arg);
}
