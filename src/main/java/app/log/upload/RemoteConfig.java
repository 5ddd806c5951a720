package app.log.upload;

/**
 * The remote values behind the splash age label. Nothing in this project fetches them, so it answers the defaults:
 * no extra label text and label type 0 (no age icon).
 */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig obtainInstance() {
        return INSTANCE;
    }

    public String getExtraInfo() {
        return "";
    }

    public int getRetryLimit() {
        return 0;
    }
}
