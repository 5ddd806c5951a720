package com.vivo.mobilead.unified.base.view.endcard;

/**
 * Stand-in for the vivo ad SDK's end-card click areas (not part of this project): a point of a click, in the view.
 */
public final class ClickArea {

    private ClickArea() {
    }

    /** Where a click was, in the clicked view. */
    public static final class Point {
        private final int x;
        private final int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
