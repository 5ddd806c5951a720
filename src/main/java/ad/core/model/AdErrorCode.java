package ad.core.model;

public enum AdErrorCode {
    RESPONSE, NETWORK_NOT_READY, NETWORK, UNKNOWN, AD_STOCK_OUT, VIDEO,
}
