/*
 * A mutable settings object. Every field has a getter, but processName has no setter in this
 * class, so an object filled only through these methods keeps it null. Nothing here checks the
 * values.
 */
package com.vivo.unionsdk.open;

/**
 * The game's settings for VivoUnionSDK.initSdk.
 */
public class VivoConfigInfo {

    /** -1 until set; InitManager.initSdk turns it into 1. */
    private int appType = -1;
    private boolean passPrivacy;
    /** The process the SDK runs in; empty means the package's main process. */
    private String processName;
    /** The integration self-check throws when it finds a problem, so it stays off unless the game turns it on. */
    private boolean selfCheck;

    public int getAppType() {
        return appType;
    }

    /**
     * Any int is stored as given, with no range check, and the -1 default stays until this is
     * called.
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }
}
