package app.impression;

import java.util.List;

/**
 * Java class which represents information about an ad impression.
 */

public class ImpressionInfo {
    /**
     * The ids of the impression
     */
    public List<String> impressionIds;
    /**
     * The ad SDK name
     */
    public String maxAdSdk;
    /**
     * The index of the current id in impressionIds
     */
    public int index;
    /**
     * The file path of the impression's creative
     */
    public String filePath;
    /**
     * The click URL of the impression
     */
    public String clickUrl;

    public boolean isValid() {
        throw null;
    }

    /**
     * Gets the file path for the creative of the impression
     *
     * @return The creative impression file path
     */
    public String getFilePath() { return filePath; };

    /**
     * Gets the current impression id, or an empty string if there is none.
     *
     */
    public String getImpressionId() {
        // impressionIds must be non-null. When it is non-empty, index must lie in 0..size-1, or
        // get throws IndexOutOfBoundsException.
        if (impressionIds.isEmpty()) {
            return "";
        } else {
            return impressionIds.get(index);
        }
    }

    /**
     * Simple toString implementation for logging
     *
     * @return a string with the basic representation of an impression
     */
    @Override
    public String toString() {
        // Null maxAdSdk and clickUrl print as empty text. impressionIds prints as the list's own
        // text.
        return " maxAdSdk: " + ((maxAdSdk != null) ? maxAdSdk : "") +
                " impressionId: " + impressionIds +
                " clickUrl: " + ((clickUrl != null) ? clickUrl : "");
    }
}
