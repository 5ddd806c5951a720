/*
 * Single callback through which the info command delivers order info.
 */
package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * 客户端返回的订单信息回调，取不到订单时为 null
 */
public interface PayInfoCallback {

    void onPayInfo(VivoPayInfo payInfo);
}
