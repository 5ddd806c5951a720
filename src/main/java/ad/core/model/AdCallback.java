package ad.core.model;

public interface AdCallback {
    void onResult(int eventType, boolean fullyWatched,
                  int positionMs, String error);

    void onError(AdErrorCode error, String message);
}
