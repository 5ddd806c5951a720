/*
 * Immutable holder of the one report string, set in the constructor and only read afterwards.
 */
package ad.sdk.manager;

/**
 * What an ad item reports with its outcome: the message of a failure, empty on success.
 */
public class ReportData {

    private final String content;

    public ReportData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
