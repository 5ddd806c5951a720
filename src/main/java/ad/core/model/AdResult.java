package ad.core.model;

public interface AdResult {
    int getCode();
}
