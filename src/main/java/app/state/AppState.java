/*
 * Lazily created singleton holding a startTime value, which stays 0 until some caller sets it.
 */
package app.state;

public class AppState {
    public long startTime = 0;
    public static AppState instance;

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
