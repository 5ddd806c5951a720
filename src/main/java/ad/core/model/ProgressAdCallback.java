package ad.core.model;

public interface ProgressAdCallback extends AdCallback {
    void onProgress(int percent);
}
