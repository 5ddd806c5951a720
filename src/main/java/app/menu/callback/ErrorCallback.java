package app.menu.callback;

public interface ErrorCallback {
    void fail(String str);
}
