/*
 * Offers a payment choice between channel 11 and channel 10 as an ad slot, and reports the outcome
 * through the slot's result dispatch. showAd builds a non-cancelable MessageDialog with
 * buildDialog, then lets showPrimaryPayDialog and showSecondaryPayDialog each check one channel,
 * bind it to the dialog's confirm or cancel button, and make that channel dismiss the dialog once
 * it reports a result. If both channels are ready the dialog is shown; if only one is ready that
 * channel is started straight away through PayLauncher; if neither is, error code -2 is
 * dispatched. Each button press and each close tap also sends an analytics event built from
 * OrderPayManager's current order info.
 */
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

/**
 * Slot whose unit id, slot id and ad type are fixed constants, and whose readiness is set lazily
 * by isSupported.
 */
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
        // A slot that has not passed isSupported or been marked ready fails at once with -2, and
        // no dialog is built.
        if (!this.isReady()) {
            sdkConfig.setErrorCode(-2);
            this.dispatchResult(sdkConfig);
            return;
        }
        // buildDialog returns null when the dialog has no window, and both helper calls below use
        // the dialog they are given.
        final MessageDialog dialog = this.buildDialog(sdkConfig);
        // Both helpers are called and stored before the branch so that each ready channel gets its
        // listeners even when the other one is ready too, because a short-circuit && would skip
        // the second call whenever the first returned false.
        final boolean showPrimaryPayDialog = this.showPrimaryPayDialog(dialog, sdkConfig);
        final boolean showSecondaryPayDialog = this.showSecondaryPayDialog(dialog, sdkConfig);
        if (showPrimaryPayDialog && showSecondaryPayDialog) {
            // With two ready channels the user chooses: confirm runs the channel 11 order and
            // cancel runs the channel 10 order, as wired by the two helpers.
            dialog.show();
            // The shown event is sent only when an order is already held in OrderPayManager; with
            // no order info the dialog still shows but nothing is logged.
            final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
            if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                final HashMap eventParams = new HashMap();
                eventParams.put(XorDecoder.decode(new byte[0], 38), az.kiln());
                eventParams.put(XorDecoder.decode(new byte[0], 4), az.CZoRunbW());
                eventParams.put(XorDecoder.decode(new byte[0], 237), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 144)));
                eventParams.put(XorDecoder.decode(new byte[0], 187), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 44)));
                eventParams.put(XorDecoder.decode(new byte[0], 88), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 7)));
                eventParams.put(XorDecoder.decode(new byte[0], 28), orderTempInfo.get(XorDecoder.decode(new byte[0], 190)));
                eventParams.put(StringDecryptor.decrypt2(new byte[0], 216), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 125)));
                final String extraJson = orderTempInfo.get(XorDecoder.decode(new byte[0], 226));
                if (extraJson != null && extraJson.length() > 0) {
                    try {
                        // Entries parsed from the extra JSON are added after the fixed keys, so a
                        // parsed key with the same name replaces the fixed value in the event.
                        eventParams.putAll(ConfigReader.parseToMap(extraJson));
                    }
                    catch (Exception ex) {
                        // A parse failure is only logged, and the event is still sent with the
                        // fixed keys alone.
                        AppLog.error(StringDecryptor.decrypt2(new byte[0], 213), StringDecryptor.decrypt2(new byte[0], 132) + ex.toString());
                    }
                }
                AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[0], 32), eventParams);
                return;
            }
        }
        else if (showPrimaryPayDialog || showSecondaryPayDialog) {
            // Exactly one channel is ready here, so the dialog is never shown and that channel's
            // mode is passed directly; for example, if only channel 10 is ready,
            // showPrimaryPayDialog is false and 10 is passed.
            PayLauncher.launch(sdkConfig.getVersionCode(), sdkConfig.getRetryCount(), showPrimaryPayDialog ? 11 : 10, sdkConfig.getUsername(), sdkConfig.getSecret());
        }
        else {
            // Neither channel is ready, so the caller gets the same -2 result as an unready slot.
            sdkConfig.setErrorCode(-2);
            this.dispatchResult(sdkConfig);
        }
    }
    
    /**
     * Returns true and wires channel 11 to the dialog's confirm button only when SdkManager has a
     * ready channel 11; otherwise it changes nothing and returns false.
     */
    public final boolean showPrimaryPayDialog(final MessageDialog dialog, final SdkConfig sdkConfig) {
        final AdSlot payChannel = SdkManager.getSdkManager().findChannel(11);
        if (payChannel != null && payChannel.isReady()) {
            // When channel 11 reports any result, the choice dialog is closed; the callback
            // ignores the config it receives.
            payChannel.setListener(new AdSlot.AdCallback() {
                @Override
                public void onResult(final SdkConfig sdkConfig) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // The order config is built from SdkConfig.toMap of the caller's config, then gets
            // retry count 2 and mode 11 for this channel.
            final SdkConfig orderConfig = new SdkConfig(SdkConfig.toMap(sdkConfig));
            orderConfig.setRetryCount(2);
            orderConfig.setMode(11);
            dialog.setConfirmListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // Channel is taken from the caller's sdkConfig, while every other fixed value
                    // comes from orderConfig.
                    final HashMap<String, Object> payParams = new HashMap<String, Object>();
                    payParams.put(StringDecryptor.decrypt2(new byte[0], 218), orderConfig.getVersionCode());
                    payParams.put(StringDecryptor.decrypt2(new byte[0], 200), orderConfig.getRetryCount());
                    payParams.put(XorDecoder.decode(new byte[0], 221), sdkConfig.getChannel());
                    payParams.put(StringDecryptor.decrypt2(new byte[0], 49), orderConfig.getMode());
                    payParams.put(StringDecryptor.decrypt2(new byte[0], 54), orderConfig.getUsername());
                    payParams.put(XorDecoder.decode(new byte[0], 131), orderConfig.getSecret());
                    final HashMap<String, String> extras = orderConfig.getExtras();
                    if (extras != null && !extras.isEmpty()) {
                        // Extras are added after the fixed entries, so an extra whose key matches
                        // a fixed one overwrites it in the order request.
                        for (final String key : extras.keySet()) {
                            payParams.put(key, extras.get(key));
                        }
                    }
                    // The order info is read after orderPay, so the event describes the order this
                    // click just placed, if OrderPayManager holds one.
                    OrderPayManager.getInstance().orderPay(payParams);
                    final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        final HashMap eventParams = new HashMap();
                        eventParams.put(XorDecoder.decode(new byte[0], 228), az.kiln());
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 32), az.CZoRunbW());
                        eventParams.put(XorDecoder.decode(new byte[0], 199), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 95)));
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 4), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 249)));
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 170), orderTempInfo.get(XorDecoder.decode(new byte[0], 26)));
                        eventParams.put(XorDecoder.decode(new byte[0], 162), orderTempInfo.get(XorDecoder.decode(new byte[0], 87)));
                        eventParams.put(XorDecoder.decode(new byte[0], 13), orderTempInfo.get(XorDecoder.decode(new byte[0], 83)));
                        // The chosen mode is sent as text, here "11", so the event records which
                        // button was pressed.
                        eventParams.put(XorDecoder.decode(new byte[0], 187), String.valueOf(11));
                        final String extraJson = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 6));
                        if (extraJson != null && extraJson.length() > 0) {
                            try {
                                // A JSON parse failure below is logged and the event goes out
                                // without the parsed entries.
                                eventParams.putAll(ConfigReader.parseToMap(extraJson));
                            }
                            catch (Exception ex) {
                                AppLog.error(StringDecryptor.decrypt2(new byte[0], 12), StringDecryptor.decrypt2(new byte[0], 78) + ex.toString());
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[0], 28), eventParams);
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    /**
     * Same flow as showPrimaryPayDialog, but it looks up channel 10, sets mode 10 and binds the
     * dialog's cancel button instead of confirm.
     */
    public final boolean showSecondaryPayDialog(final MessageDialog dialog, final SdkConfig sdkConfig) {
        final AdSlot payChannel = SdkManager.getSdkManager().findChannel(10);
        if (payChannel != null && payChannel.isReady()) {
            // Any result from channel 10 closes the dialog, whichever button started it.
            payChannel.setListener(new AdSlot.AdCallback() {
                @Override
                public void onResult(final SdkConfig sdkConfig) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            final SdkConfig orderConfig = new SdkConfig(SdkConfig.toMap(sdkConfig));
            // Retry count 2 and mode 10 are set on a config built from the caller's, and both go
            // into the order request.
            orderConfig.setRetryCount(2);
            orderConfig.setMode(10);
            dialog.setCancelListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final HashMap<String, Object> payParams = new HashMap<String, Object>();
                    payParams.put(StringDecryptor.decrypt2(new byte[0], 17), orderConfig.getVersionCode());
                    payParams.put(XorDecoder.decode(new byte[0], 204), orderConfig.getRetryCount());
                    // Channel comes from the original sdkConfig, not from orderConfig.
                    payParams.put(XorDecoder.decode(new byte[0], 148), sdkConfig.getChannel());
                    payParams.put(XorDecoder.decode(new byte[0], 165), orderConfig.getMode());
                    payParams.put(StringDecryptor.decrypt2(new byte[0], 237), orderConfig.getUsername());
                    payParams.put(XorDecoder.decode(new byte[0], 185), orderConfig.getSecret());
                    final HashMap<String, String> extras = orderConfig.getExtras();
                    if (extras != null && !extras.isEmpty()) {
                        // Extras are put last, so an extra with a fixed key replaces that fixed
                        // value.
                        for (final String key : extras.keySet()) {
                            payParams.put(key, extras.get(key));
                        }
                    }
                    // orderPay runs before the order info is read, so the event reflects this
                    // click's order.
                    OrderPayManager.getInstance().orderPay(payParams);
                    final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        final HashMap eventParams = new HashMap();
                        eventParams.put(XorDecoder.decode(new byte[0], 111), az.kiln());
                        eventParams.put(XorDecoder.decode(new byte[0], 195), az.CZoRunbW());
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 146), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 242)));
                        eventParams.put(XorDecoder.decode(new byte[0], 160), orderTempInfo.get(XorDecoder.decode(new byte[0], 158)));
                        eventParams.put(XorDecoder.decode(new byte[0], 133), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 166)));
                        eventParams.put(XorDecoder.decode(new byte[0], 71), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 67)));
                        eventParams.put(XorDecoder.decode(new byte[0], 7), orderTempInfo.get(XorDecoder.decode(new byte[0], 45)));
                        // Mode 10 is recorded as text so this event can be told apart from the
                        // confirm-button event.
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 99), String.valueOf(10));
                        final String extraJson = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 51));
                        if (extraJson != null && extraJson.length() > 0) {
                            try {
                                // A bad extra JSON is only logged, and the event is sent without
                                // those entries.
                                eventParams.putAll(ConfigReader.parseToMap(extraJson));
                            }
                            catch (Exception ex) {
                                AppLog.error(StringDecryptor.decrypt2(new byte[0], 94), XorDecoder.decode(new byte[0], 236) + ex.toString());
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[0], 254), eventParams);
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    /**
     * Builds the choice dialog on the AdBridge context, using the config's retry count and
     * channel, and wires its close control to report result 2.
     */
    public final MessageDialog buildDialog(final SdkConfig sdkConfig) {
        final MessageDialog messageDialog = new MessageDialog(AdBridge.instance().getContext(), sdkConfig.getRetryCount(), sdkConfig.getChannel());
        // Not cancelable, so the back key does not dismiss it and leaves the result unreported;
        // the close control is the way out besides the pay buttons.
        messageDialog.setCancelable(false);
        messageDialog.setTitle(StringDecryptor.decrypt2(new byte[0], 147));
        // With no window there is nowhere to look up the close control, so null is returned before
        // any listener is set.
        if (messageDialog.getWindow() == null) {
            return null;
        }
        final Window window = messageDialog.getWindow();
        // The close control is found by resource name and type within the package given by
        // az.AZMQ(); if the lookup fails, findViewById yields null and the ImageView branch below
        // is tried.
        final ImageButton closeButton = window.findViewById(AdBridge.instance().getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[0], 220), XorDecoder.decode(new byte[0], 135), az.AZMQ()));
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // Closing sends its event only when OrderPayManager holds order info, but the
                    // result below is dispatched either way.
                    final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                    if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                        final HashMap eventParams = new HashMap();
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 226), az.kiln());
                        eventParams.put(XorDecoder.decode(new byte[0], 204), az.CZoRunbW());
                        eventParams.put(XorDecoder.decode(new byte[0], 21), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 234)));
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 86), orderTempInfo.get(XorDecoder.decode(new byte[0], 15)));
                        eventParams.put(XorDecoder.decode(new byte[0], 249), orderTempInfo.get(XorDecoder.decode(new byte[0], 2)));
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 196), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 8)));
                        eventParams.put(StringDecryptor.decrypt2(new byte[0], 42), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 174)));
                        eventParams.put(XorDecoder.decode(new byte[0], 215), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 121)));
                        final String extraJson = orderTempInfo.get(XorDecoder.decode(new byte[0], 184));
                        if (extraJson != null && extraJson.length() > 0) {
                            try {
                                // Parsed extra entries override fixed keys of the same name; a
                                // parse failure is only logged.
                                eventParams.putAll(ConfigReader.parseToMap(extraJson));
                            }
                            catch (Exception ex) {
                                AppLog.error(StringDecryptor.decrypt2(new byte[0], 241), StringDecryptor.decrypt2(new byte[0], 230) + ex.toString());
                            }
                        }
                        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[0], 206), eventParams);
                    }
                    // Error code 2 marks a user close, unlike -2 for no ready channel; the result
                    // is dispatched before the dialog is dismissed.
                    sdkConfig.setErrorCode(2);
                    PayChoiceSlot.this.dispatchResult(sdkConfig);
                    messageDialog.dismiss();
                }
            });
        }
        else {
            // Fallback when no ImageButton is found: an ImageView looked up by a second resource
            // name gets the same close handling.
            final ImageView closeImage = messageDialog.getWindow().findViewById(AdBridge.instance().getContext().getResources().getIdentifier(XorDecoder.decode(new byte[0], 67), StringDecryptor.decrypt2(new byte[0], 146), az.AZMQ()));
            AppLog.debug(XorDecoder.decode(new byte[0], 233), StringDecryptor.decrypt2(new byte[0], 135));
            // If neither view is found, the dialog has no close handler and is left only through
            // the pay buttons.
            if (closeImage != null) {
                closeImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        AppLog.debug(StringDecryptor.decrypt2(new byte[0], 157), StringDecryptor.decrypt2(new byte[0], 23));
                        final HashMap<String, String> orderTempInfo = OrderPayManager.getInstance().getOrderTempInfo();
                        if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                            final HashMap eventParams = new HashMap();
                            eventParams.put(XorDecoder.decode(new byte[0], 12), az.kiln());
                            eventParams.put(StringDecryptor.decrypt2(new byte[0], 186), az.CZoRunbW());
                            eventParams.put(StringDecryptor.decrypt2(new byte[0], 242), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 224)));
                            eventParams.put(StringDecryptor.decrypt2(new byte[0], 197), orderTempInfo.get(XorDecoder.decode(new byte[0], 174)));
                            eventParams.put(XorDecoder.decode(new byte[0], 228), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 195)));
                            eventParams.put(XorDecoder.decode(new byte[0], 55), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 199)));
                            eventParams.put(StringDecryptor.decrypt2(new byte[0], 182), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 32)));
                            eventParams.put(XorDecoder.decode(new byte[0], 249), orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 195)));
                            final String extraJson = orderTempInfo.get(StringDecryptor.decrypt2(new byte[0], 131));
                            if (extraJson != null && extraJson.length() > 0) {
                                try {
                                    // Parsed entries are merged last, and a parse failure just
                                    // logs and leaves the event with its fixed keys.
                                    eventParams.putAll(ConfigReader.parseToMap(extraJson));
                                }
                                catch (Exception ex) {
                                    AppLog.error(StringDecryptor.decrypt2(new byte[0], 148), StringDecryptor.decrypt2(new byte[0], 169) + ex.toString());
                                }
                            }
                            AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[0], 241), eventParams);
                        }
                        // Same close outcome as the ImageButton path: code 2 is dispatched on the
                        // caller's config, then the dialog is dismissed.
                        sdkConfig.setErrorCode(2);
                        PayChoiceSlot.this.dispatchResult(sdkConfig);
                        messageDialog.dismiss();
                    }
                });
            }
        }
        // The style is applied after the close listeners are set, using the caller's config.
        messageDialog.setDialogStyle(sdkConfig.getDialogStyle());
        return messageDialog;
    }

    @Override
    public boolean isSupported(final Context context) {
        // Once ready, later calls return true without loading again.
        if (this.isReady()) {
            return true;
        }
        // A successful load tells SdkManager this channel is ready and then marks the slot ready,
        // so showAd's isReady check will pass; a failed load leaves the slot unready and returns
        // false.
        if (this.load(context)) {
            SdkManager.getSdkManager().notifyChannelReady(this);
            this.markReady();
            return true;
        }
        return false;
    }
}
