package ad.core.model;

public class AdConfig {
    public static boolean enabled;

    // Touches the orientation enum so it is initialized with this class
    static {
        ScreenOrientation orientation = ScreenOrientation.AUTO;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
