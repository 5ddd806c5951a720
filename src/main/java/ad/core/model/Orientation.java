/*
 * Screen orientations plus a mapping from integer codes.
 */
package ad.core.model;

public enum Orientation {

    PORTRAIT,
    LANDSCAPE,
    USER;

    /**
     * For example, 1 gives PORTRAIT, 3 gives USER, and 0 or 2 give LANDSCAPE.
     */
    public static Orientation fromCode(int toOrientation) {
        switch (toOrientation) {
            case 1:
                return Orientation.PORTRAIT;
            case 3:
                return Orientation.USER;
            default:
                // 其他值一律按横屏处理
                return Orientation.LANDSCAPE;
        }
    }
}
