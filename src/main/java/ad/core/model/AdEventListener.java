package ad.core.model;

public interface AdEventListener {
    void onAdEvent(Marker marker);
}
