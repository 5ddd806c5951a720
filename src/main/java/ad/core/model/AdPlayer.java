/*
 * Declares an ad media player: lifecycle control, source and mute setting, playback position, a
 * SessionTracker listener and error display.
 */
package ad.core.model;

public interface AdPlayer {

    void pause();

    void play();

    void stop();

    void release();

    void resume();

    int getPosition();

    void setSource(String destination);

    void setMuted(Boolean destination);

    void setListener(SessionTracker listener);

    void showError(String errorMessage);

}
