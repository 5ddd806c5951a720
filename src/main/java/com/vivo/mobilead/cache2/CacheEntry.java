/*
 * A plain mutable record of a package name, an add time and a ready flag. The fields start as
 * null, 0 and false, and nothing here checks or ties them together, so the caller keeps them
 * consistent.
 */
package com.vivo.mobilead.cache2;

/**
 * A watched package: when it was added, and whether its install has been seen.
 */
public class CacheEntry {
    private String packageName;
    private long addTime;
    private boolean ready;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
