package com.qq.e.comm.plugin.o;

/**
 * Stand-in for the ad plugin's SDK exception (not in this project): a message with an error code, a().
 */
public class b extends Exception {

    private final int code;

    public b(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
