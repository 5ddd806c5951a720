package ad.core.model;

public interface HasKey {
    String getKey();
}
