package com.talletra.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.adkit.slot.AdSlot;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.payment.PayLauncher;
import com.reyun.tracking.utils.az;

import ads.bridge.AdBridge;
import app.common.utils.ConfigReader;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.OrderPayManager;
import app.ui.dialog.SdkConfig;
import app.ui.dialog.SdkManager;

import java.util.HashMap;

public class PayChoiceSlot extends AdSlot
{
    @Override
    public String getUnitId() {
        return XorDecoder.decode(new byte[0], 208);
    }

    @Override
    public int getSlotId() {
        return 2;
    }

    @Override
    public int getAdType() {
        return 13;
    }

    @Override
    public void showAd(Activity activity, final SdkConfig sdkConfig) {
        if (!this.isReady()) {
            sdkConfig.setErrorCode(-2);
            this.dispatchResult(sdkConfig);
            return;
        }
        final MessageDialog show = this.buildDialog(sdkConfig);
        final boolean showPrimaryPayDialog = this.showPrimaryPayDialog(show, sdkConfig);
        final boolean showSecondaryPayDialog = this.showSecondaryPayDialog(show, sdkConfig);
        if (showPrimaryPayDialog && showSecondaryPayDialog) {
            show.show();
            final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
            if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                final HashMap hashMap = new HashMap();
                final String kiln = az.kiln();
                hashMap.put(XorDecoder.decode(new byte[0], 38), kiln);
                final String cZoRunbW = az.CZoRunbW();
                hashMap.put(XorDecoder.decode(new byte[0], 4), cZoRunbW);
                final Object value = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 144));
                hashMap.put(XorDecoder.decode(new byte[0], 237), value);
                final Object value2 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 44));
                hashMap.put(XorDecoder.decode(new byte[0], 187), value2);
                final Object value3 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 7));
                hashMap.put(XorDecoder.decode(new byte[0], 88), value3);
                final Object value4 = orderTempInfo.get(XorDecoder.decode(new byte[0], 190));
                hashMap.put(XorDecoder.decode(new byte[0], 28), value4);
                final Object value5 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 125));
                hashMap.put(StringDecryptor.decrypt2(new byte[0], 216), value5);
                final String s = orderTempInfo.get(XorDecoder.decode(new byte[0], 226));
                if (s != null && s.length() > 0) {
                    try {
                        hashMap.putAll(ConfigReader.parseToMap(s));
                    }
                    catch (Exception ex) {
                        AppLog.error(StringDecryptor.decrypt2(new byte[0], 213), StringDecryptor.decrypt2(new byte[0], 132) + ex.toString());
                    }
                }
                AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[0], 32), hashMap);
                return;
            }
        }
        else if (showPrimaryPayDialog || showSecondaryPayDialog) {
            PayLauncher.launch(sdkConfig.getVersionCode(), sdkConfig.getRetryCount(), showPrimaryPayDialog ? 11 : 10, sdkConfig.getUsername(), sdkConfig.getSecret());
        }
    }
    
    public final boolean showPrimaryPayDialog(final MessageDialog dialog, final SdkConfig sdkConfig) {
        final AdSlot bits = SdkManager.getSdkManager().findChannel(11);
        if (bits != null && bits.isReady()) {
            bits.setListener(new AdSlot.AdCallback() {
                @Override
                public void onResult(final SdkConfig sdkConfig) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            final SdkConfig sdkConfig2 = new SdkConfig(SdkConfig.toMap(sdkConfig));
            sdkConfig2.setRetryCount(2);
            sdkConfig2.setMode(11);
            dialog.setConfirmListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put(StringDecryptor.decrypt2(new byte[0], 218), sdkConfig2.getVersionCode());
                    hashMap.put(StringDecryptor.decrypt2(new byte[0], 200), sdkConfig2.getRetryCount());
                    hashMap.put(XorDecoder.decode(new byte[0], 221), sdkConfig.getChannel());
                    hashMap.put(StringDecryptor.decrypt2(new byte[0], 49), sdkConfig2.getMode());
                    hashMap.put(StringDecryptor.decrypt2(new byte[0], 54), sdkConfig2.getUsername());
                    hashMap.put(XorDecoder.decode(new byte[0], 131), sdkConfig2.getSecret());
                    final HashMap<String, String> extras = sdkConfig2.getExtras();
                    if (extras != null && !extras.isEmpty()) {
                        for (final String s : extras.keySet()) {
                            hashMap.put(s, extras.get(s));
                        }
                    }
                    OrderPayManager.getInstance().orderPay(hashMap);
                    final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        final HashMap hashMap2 = new HashMap();
                        final String kiln = az.kiln();
                        hashMap2.put(XorDecoder.decode(new byte[0], 228), kiln);
                        final String cZoRunbW = az.CZoRunbW();
                        hashMap2.put(StringDecryptor.decrypt2(new byte[0], 32), cZoRunbW);
                        final Object value = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 95));
                        hashMap2.put(XorDecoder.decode(new byte[0], 199), value);
                        final Object value2 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 249));
                        hashMap2.put(StringDecryptor.decrypt2(new byte[0], 4), value2);
                        final Object value3 = orderTempInfo.get(XorDecoder.decode(new byte[0], 26));
                        hashMap2.put(StringDecryptor.decrypt2(new byte[0], 170), value3);
                        final Object value4 = orderTempInfo.get(XorDecoder.decode(new byte[0], 87));
                        hashMap2.put(XorDecoder.decode(new byte[0], 162), value4);
                        final Object value5 = orderTempInfo.get(XorDecoder.decode(new byte[0], 83));
                        hashMap2.put(XorDecoder.decode(new byte[0], 13), value5);
                        hashMap2.put(XorDecoder.decode(new byte[0], 187), String.valueOf(11));
                        final String s2 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 6));
                        if (s2 != null && s2.length() > 0) {
                            try {
                                hashMap2.putAll(ConfigReader.parseToMap(s2));
                            }
                            catch (Exception ex) {
                                AppLog.error(StringDecryptor.decrypt2(new byte[0], 12), StringDecryptor.decrypt2(new byte[0], 78) + ex.toString());
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[0], 28), hashMap2);
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    public final boolean showSecondaryPayDialog(final MessageDialog dialog, final SdkConfig sdkConfig) {
        final AdSlot bits = SdkManager.getSdkManager().findChannel(10);
        if (bits != null && bits.isReady()) {
            bits.setListener(new AdSlot.AdCallback() {
                @Override
                public void onResult(final SdkConfig sdkConfig) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            final SdkConfig sdkConfig2 = new SdkConfig(SdkConfig.toMap(sdkConfig));
            sdkConfig2.setRetryCount(2);
            sdkConfig2.setMode(10);
            dialog.setCancelListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put(StringDecryptor.decrypt2(new byte[0], 17), sdkConfig2.getVersionCode());
                    hashMap.put(XorDecoder.decode(new byte[0], 204), sdkConfig2.getRetryCount());
                    hashMap.put(XorDecoder.decode(new byte[0], 148), sdkConfig.getChannel());
                    hashMap.put(XorDecoder.decode(new byte[0], 165), sdkConfig2.getMode());
                    hashMap.put(StringDecryptor.decrypt2(new byte[0], 237), sdkConfig2.getUsername());
                    hashMap.put(XorDecoder.decode(new byte[0], 185), sdkConfig2.getSecret());
                    final HashMap<String, String> extras = sdkConfig2.getExtras();
                    if (extras != null && !extras.isEmpty()) {
                        for (final String s : extras.keySet()) {
                            hashMap.put(s, extras.get(s));
                        }
                    }
                    OrderPayManager.getInstance().orderPay(hashMap);
                    final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        final HashMap hashMap2 = new HashMap();
                        final String kiln = az.kiln();
                        hashMap2.put(XorDecoder.decode(new byte[0], 111), kiln);
                        final String cZoRunbW = az.CZoRunbW();
                        hashMap2.put(XorDecoder.decode(new byte[0], 195), cZoRunbW);
                        final Object value = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 242));
                        hashMap2.put(StringDecryptor.decrypt2(new byte[0], 146), value);
                        final Object value2 = orderTempInfo.get(XorDecoder.decode(new byte[0], 158));
                        hashMap2.put(XorDecoder.decode(new byte[0], 160), value2);
                        final Object value3 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 166));
                        hashMap2.put(XorDecoder.decode(new byte[0], 133), value3);
                        final Object value4 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 67));
                        hashMap2.put(XorDecoder.decode(new byte[0], 71), value4);
                        final Object value5 = orderTempInfo.get(XorDecoder.decode(new byte[0], 45));
                        hashMap2.put(XorDecoder.decode(new byte[0], 7), value5);
                        hashMap2.put(StringDecryptor.decrypt2(new byte[0], 99), String.valueOf(10));
                        final String s2 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 51));
                        if (s2 != null && s2.length() > 0) {
                            try {
                                hashMap2.putAll(ConfigReader.parseToMap(s2));
                            }
                            catch (Exception ex) {
                                AppLog.error(StringDecryptor.decrypt2(new byte[0], 94), XorDecoder.decode(new byte[0], 236) + ex.toString());
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[0], 254), hashMap2);
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    public final MessageDialog buildDialog(final SdkConfig sdkConfig) {
        final MessageDialog messageDialog = new MessageDialog(AdBridge.instance().getContext(), sdkConfig.getRetryCount(), sdkConfig.getChannel());
        messageDialog.setCancelable(false);
        messageDialog.setTitle(StringDecryptor.decrypt2(new byte[0], 147));
        if (messageDialog.getWindow() == null) {
            return null;
        }
        final Window window = messageDialog.getWindow();
        final ImageButton imageButton = (ImageButton)window.findViewById(AdBridge.instance().getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[0], 220), XorDecoder.decode(new byte[0], 135), az.AZMQ()));
        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        final HashMap hashMap = new HashMap();
                        final String kiln = az.kiln();
                        hashMap.put(StringDecryptor.decrypt2(new byte[0], 226), kiln);
                        final String cZoRunbW = az.CZoRunbW();
                        hashMap.put(XorDecoder.decode(new byte[0], 204), cZoRunbW);
                        final Object value = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 234));
                        hashMap.put(XorDecoder.decode(new byte[0], 21), value);
                        final Object value2 = orderTempInfo.get(XorDecoder.decode(new byte[0], 15));
                        hashMap.put(StringDecryptor.decrypt2(new byte[0], 86), value2);
                        final Object value3 = orderTempInfo.get(XorDecoder.decode(new byte[0], 2));
                        hashMap.put(XorDecoder.decode(new byte[0], 249), value3);
                        final Object value4 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 8));
                        hashMap.put(StringDecryptor.decrypt2(new byte[0], 196), value4);
                        final Object value5 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 174));
                        hashMap.put(StringDecryptor.decrypt2(new byte[0], 42), value5);
                        final Object value6 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 121));
                        hashMap.put(XorDecoder.decode(new byte[0], 215), value6);
                        final String s = orderTempInfo.get(XorDecoder.decode(new byte[0], 184));
                        if (s != null && s.length() > 0) {
                            try {
                                hashMap.putAll(ConfigReader.parseToMap(s));
                            }
                            catch (Exception ex) {
                                AppLog.error(StringDecryptor.decrypt2(new byte[0], 241), StringDecryptor.decrypt2(new byte[0], 230) + ex.toString());
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[0], 206), hashMap);
                    }
                    sdkConfig.setErrorCode(2);
                    PayChoiceSlot.this.dispatchResult(sdkConfig);
                    messageDialog.dismiss();
                }
            });
        }
        else {
            final ImageView view = (ImageView)messageDialog.getWindow().findViewById(AdBridge.instance().getContext().getResources().getIdentifier(XorDecoder.decode(new byte[0], 67), StringDecryptor.decrypt2(new byte[0], 146), az.AZMQ()));
            AppLog.debug(XorDecoder.decode(new byte[0], 233), StringDecryptor.decrypt2(new byte[0], 135));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        AppLog.debug(StringDecryptor.decrypt2(new byte[0], 157), StringDecryptor.decrypt2(new byte[0], 23));
                        final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                        if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                            final HashMap hashMap = new HashMap();
                            final String kiln = az.kiln();
                            hashMap.put(XorDecoder.decode(new byte[0], 12), kiln);
                            final String cZoRunbW = az.CZoRunbW();
                            hashMap.put(StringDecryptor.decrypt2(new byte[0], 186), cZoRunbW);
                            final Object value = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 224));
                            hashMap.put(StringDecryptor.decrypt2(new byte[0], 242), value);
                            final Object value2 = orderTempInfo.get(XorDecoder.decode(new byte[0], 174));
                            hashMap.put(StringDecryptor.decrypt2(new byte[0], 197), value2);
                            final Object value3 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 195));
                            hashMap.put(XorDecoder.decode(new byte[0], 228), value3);
                            final Object value4 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 199));
                            hashMap.put(XorDecoder.decode(new byte[0], 55), value4);
                            final Object value5 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 32));
                            hashMap.put(StringDecryptor.decrypt2(new byte[0], 182), value5);
                            final Object value6 = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 195));
                            hashMap.put(XorDecoder.decode(new byte[0], 249), value6);
                            final String s = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 131));
                            if (s != null && s.length() > 0) {
                                try {
                                    hashMap.putAll(ConfigReader.parseToMap(s));
                                }
                                catch (Exception ex) {
                                    AppLog.error(StringDecryptor.decrypt2(new byte[0], 148), StringDecryptor.decrypt2(new byte[0], 169) + ex.toString());
                                }
                            }
                            AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[0], 241), hashMap);
                        }
                        sdkConfig.setErrorCode(2);
                        PayChoiceSlot.this.dispatchResult(sdkConfig);
                        messageDialog.dismiss();
                    }
                });
            }
        }
        messageDialog.setDialogStyle(sdkConfig.getDialogStyle());
        return messageDialog;
    }

    @Override
    public boolean isSupported(final Context context) {
        if (this.isReady()) {
            return true;
        }
        if (this.load(context)) {
            SdkManager.getSdkManager().notifyChannelReady(this);
            this.markReady();
            return true;
        }
        return false;
    }
}
