/*
 * Immutable pair of width and height; DeviceInfo fills it from the screen's pixel size.
 */
package app.common.utils;

/**
 * The size an ad is shown at, in pixels (-1 fills its container).
 */
public class AdSizeConfig {

    private final int width;
    private final int height;

    public AdSizeConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
