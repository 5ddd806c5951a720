/*
 * A plain bean: each field has a setter, and all but channel have a getter. None of the setters
 * checks its value, so the codes described on the fields are not enforced here.
 */
package app.notice.dialog;

/**
 * One notice of the notice queue (NoticeDialog): its texts, its id, its priority and how often it may show.
 */
public class AppConfig {

    private String title;
    private String channel;
    private String description;
    /** The notice's id: its key in the queue and in the store of its shown counts. */
    private String serverUrl;
    /** The priority the queue selects it by. */
    private int appId;
    /** How often it shows: 1001 once ever, 1002 once a day, 1003 up to retryCount times. */
    private int timeout;
    private int retryCount;
    /** What its button does: 1 closes the app, 2 moves to the next notice. */
    private int sampleRate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Any int is stored; no check is made that it is 1001, 1002 or 1003.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Zero or negative counts are stored as given.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Values other than 1 and 2 are not rejected here.
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
