/*
 * Declares video playback control: play by URL, seek, URL and mute setters, duration lookup,
 * web-view display and orientation.
 */
package ad.core.model;

public interface VideoController {

    void play(String url);

    void seek(String clickMessage);

    void setUrl(String clickMessage);

    void setMuted(boolean clickMessage);

    int getDuration(String clickMessage);

    public void show(String webViewId, boolean mute, float density);

    void setOrientation(Orientation landscape);

    String getUrl();
}
