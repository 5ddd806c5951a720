/*
 * One callback taking the result code as an int and the order as an OrderResultInfo.
 */
package com.vivo.unionsdk.open;

/**
 * The game's pay callback: the result code and the order it belongs to.
 */
public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
