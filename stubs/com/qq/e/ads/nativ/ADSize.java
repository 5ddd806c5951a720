package com.qq.e.ads.nativ;

/**
 * Stand-in for the ad SDK's ad size (com.qq.e, not in this project): a width and a height in dp, where -1 asks for
 * the full width and -2 for a height that wraps the content.
 */
public class ADSize {

    /**
     * Unlike the SDK's ADSize, this one has no FULL_WIDTH or AUTO_HEIGHT constant.
     */
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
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
