package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's interaction event record (not part of this project), whose values fill the event
 * macros of a report URL. A record is made for an ad; a and b set the two readings of the interaction (the reward
 * screen hands in its click or sensor values). The source is the ad, the position the two readings; the event's type,
 * target and extra come from the SDK's interaction widgets, which are not rebuilt here, so they stay 0 and empty.
 */
public class AdInfo2 {

    private final String adId;
    private double first;
    private double second;

    public AdInfo2(String adId) {
        this.adId = adId;
    }

    public void a(double value) {
        first = value;
    }

    public void b(double value) {
        second = value;
    }

    public int getEventType() {
        return 0;
    }

    public String getEventSource() {
        return adId;
    }

    public String getEventPosition() {
        return first + "," + second;
    }

    public String getEventTarget() {
        return "";
    }

    public String getEventExtra() {
        return "";
    }
}
