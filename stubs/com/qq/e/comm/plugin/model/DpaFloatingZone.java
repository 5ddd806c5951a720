package com.qq.e.comm.plugin.model;

import java.util.Arrays;

/**
 * Stand-in for the ad plugin's floating zone of a product ad (not in this project): the texts, tags and links that
 * DpaUtil parses.
 */
public class DpaFloatingZone {

    public String title;
    public String desc;
    public String[] tags;
    public String iconUrl;
    public String jumpUrl;
    public String buttonText;

    @Override
    public String toString() {
        return "DpaFloatingZone{title=" + title + ", desc=" + desc + ", tags=" + Arrays.toString(tags) + ", iconUrl="
                + iconUrl + ", jumpUrl=" + jumpUrl + ", buttonText=" + buttonText + "}";
    }
}
