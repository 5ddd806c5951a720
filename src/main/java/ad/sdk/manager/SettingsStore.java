/*
 * Contract that supplies the app id an ad source is set up with.
 */
package ad.sdk.manager;

/**
 * The ad settings an ad source starts with.
 */
public interface SettingsStore {

    String getAppId();
}
