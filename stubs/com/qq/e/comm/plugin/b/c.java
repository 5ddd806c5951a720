package com.qq.e.comm.plugin.b;

/**
 * Stand-in for the ad plugin's ad data (not in this project), of which the plugin's utilities read one flag, y()
 * (1 = its ping is not sent).
 */
public class c {

    private final int flag;

    public c(int flag) {
        this.flag = flag;
    }

    public int y() {
        return flag;
    }
}
