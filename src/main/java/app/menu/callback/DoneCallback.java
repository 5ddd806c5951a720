package app.menu.callback;

public interface DoneCallback {
    void already();
}
