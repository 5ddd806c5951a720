package ad.core.model;

public enum ScreenOrientation {
    AUTO, PORTRAIT, LANDSCAPE,
}
