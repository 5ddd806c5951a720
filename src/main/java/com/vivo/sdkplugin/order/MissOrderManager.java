/*
 * Handles missed orders for the host app. queryMissOrders and sendCompleteOrders send commands
 * through CommandClient, tagged with the app's package name. submitOrderInfo and
 * reportCompleteOrders send HTTP requests through RequestHelper, carrying ReportManager
 * identifiers, an access key, the package name, aaid, vaid and, when available, a token. The reply
 * to the query request goes through MissOrderParser, which hands the order array back to
 * processMissOrders; that method builds OrderResultInfo objects, reports an event and passes the
 * list to the handler. The context and handler given to the constructor are shared by all of these
 * calls.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.report.ReportResponseParser;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {

    // sdkc上下文句柄
    private Context context;
    // sdkc处理回调
    private MissOrderEventHandler handler;

    /**
     * @param context 上下文句柄
     * @param handler sdkc处理回调
     */
    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        // The handler may be null; processMissOrders then does nothing at all, not even the event
        // report.
        this.handler = handler;
    }

    /**
     * 拼接str
     *
     * @param orderNumbers orderNumbers
     * @return str
     */
    private String joinStrings(List<String> orderNumbers) {
        // Returns null for a null or empty list. If every entry is empty it returns an empty
        // string, and both callers treat that the same as null through TextUtils.isEmpty.
        String orderNumberStr = null;
        if (orderNumbers != null && !orderNumbers.isEmpty()) {
            // 错单最大拼接数量
            int max = 100;
            // Only the first 100 positions are examined: a list of 150 numbers yields at most 100
            // joined entries, and the rest are dropped silently.
            int size = Math.min(orderNumbers.size(), max);

            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(orderNumbers.get(i))) {
                    // A separator goes only before a non-empty entry that follows another one, so
                    // ["a", "", "b"] joins as a, separator, b, with no leading or trailing
                    // separator.
                    if (buffer.length() > 0) {
                        buffer.append(XorDecoder.decrypt(new byte[]{}, 134));
                    }

                    buffer.append(orderNumbers.get(i));
                }
            }

            orderNumberStr = buffer.toString();
        }

        return orderNumberStr;
    }

    /**
     * 方法名：queryMissOrders。 方法描述：通过命令查询错单
     */
    public void queryMissOrders() {
        QueryOrderCommand Command = new QueryOrderCommand();
        // The command carries no parameters; only the package name tells the server which app is
        // asking.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), Command);
    }

    /**
     * 方法名：processMissOrders。 方法描述：解析错单，上报错单事件后回调给CP
     *
     * @param jsonStr jsonStr
     */
    public void processMissOrders(String jsonStr) {
        // A null or empty payload returns before any parsing, so no event is reported and the
        // handler is not called.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        if (handler != null) {
            // 解析错单
            try {
                List<OrderResultInfo> missOrders = new ArrayList<OrderResultInfo>();
                JSONArray jsonArray = new JSONArray(jsonStr);
                StringBuilder transNos = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject orderJson = (JSONObject) jsonArray.get(i);
                    missOrders.add(new OrderResultInfo.Builder()
                            .cpOrderNumber(orderJson.getString(XorDecoder.decrypt(new byte[]{}, 54)))
                            .transNo(orderJson.getString(StringDecryptor.decrypt(new byte[]{}, 35))).build());
                    // Transaction numbers are joined with a separator that is left out after the
                    // last element, so three orders give t1, sep, t2, sep, t3.
                    transNos.append(orderJson.getString(StringDecryptor.decrypt(new byte[]{}, 106)));
                    if (i < (jsonArray.length() - 1)) {
                        transNos.append(StringDecryptor.decrypt(new byte[]{}, 44));
                    }
                }

                // An empty JSON array ends here, with no event report and no callback.
                if (missOrders.isEmpty()) {
                    return;
                }

                // The event is reported before the handler is called, so it is sent even if the
                // handler then throws.
                ReportHelper.reportEvent(context, XorDecoder.decrypt(new byte[]{}, 149),
                        new String[]{transNos.toString()});

                // 回调给CP的错单list
                handler.process(missOrders);
            } catch (JSONException e) {
                // A missing key in any one element throws from getString and abandons the whole
                // batch: nothing is reported and the handler gets nothing.
                AppLog.e(StringDecryptor.decrypt(new byte[]{}, 132), e.getMessage());
            }
        }
    }

    /**
     * 方法名：submitOrderInfo。 方法描述：向服务器查询错单
     *
     * @param orderNumbers orderNumbers
     * @param key          key
     */
    public void submitOrderInfo(String orderNumbers, String key) {
        HashMap<String, String> params = new HashMap<String, String>();
        ReportManager.putIdentifiers(params, context);
        String accessKey = AppUtils.getDefaultString(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, 78), accessKey);
        params.put(StringDecryptor.decrypt(new byte[]{}, 11), XorDecoder.decrypt(new byte[]{}, 165));
        // 包名
        String packageName = context.getPackageName();
        params.put(StringDecryptor.decrypt(new byte[]{}, 224), packageName);
        String aaid = DeviceIdUtils.getAaid(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, 41), aaid);
        String vaid = DeviceIdUtils.getVaid();
        params.put(StringDecryptor.decrypt(new byte[]{}, 203), vaid);
        // The token is added only when a login is present; otherwise the request goes out without
        // that parameter.
        PluginInfoExt mInfo = AccountManager.getInstance().getLoginInfo();
        if (null != mInfo) {
            String vivoToken = mInfo.getPackageOrId();
            params.put(StringDecryptor.decrypt(new byte[]{}, 181), vivoToken);
        }

        params.put(XorDecoder.decrypt(new byte[]{}, 115), key);
        // QueryCallback only logs. The orders reach the handler through MissOrderParser, which
        // calls back into processMissOrders.
        RequestHelper.request(SdkStrings.ORDER_QUERY_URL, params, new QueryCallback(this), new MissOrderParser(this));
    }

    /**
     * 方法名：sendCompleteOrders。 方法描述：通过命令上报已经完成的错单编号
     *
     * @param orderNumbers orderNumbers
     */
    public void sendCompleteOrders(List<String> orderNumbers) {
        // Uses the same 100-entry cap as joinStrings; if nothing non-empty remains, no command is
        // sent.
        String orderNumberStr = joinStrings(orderNumbers);
        if (!TextUtils.isEmpty(orderNumberStr)) {
            SendCompleteOrderCommand Command = new SendCompleteOrderCommand();
            Command.setParams(orderNumberStr);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), Command);
        }
    }

    /**
     * @param orderNumbers orderNumbers
     * @param md5          md5
     */
    public void reportCompleteOrders(List<String> orderNumbers, String md5) {
        // A null, empty or all-blank list stops here, before any parameters are gathered or a
        // request is made.
        String orderNumberStr = joinStrings(orderNumbers);
        if (TextUtils.isEmpty(orderNumberStr)) {
            return;
        }

        // 请求参数
        HashMap<String, String> params = new HashMap<String, String>();

        ReportManager.putIdentifiers(params, context);

        String accessKey = AppUtils.getDefaultString(context);
        params.put(XorDecoder.decrypt(new byte[]{}, 14), accessKey);
        params.put(StringDecryptor.decrypt(new byte[]{}, 8), StringDecryptor.decrypt(new byte[]{}, 104));
        // 包名
        String packageName = context.getPackageName();
        params.put(StringDecryptor.decrypt(new byte[]{}, 42), packageName);
        String aaid = DeviceIdUtils.getAaid(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, 59), aaid);
        String vaid = DeviceIdUtils.getVaid();
        params.put(StringDecryptor.decrypt(new byte[]{}, 64), vaid);
        // 错单编号
        params.put(XorDecoder.decrypt(new byte[]{}, 5), orderNumberStr);
        // Unlike submitOrderInfo, the token here comes from cookie-stored plugin info for the
        // report auth URL, not from the current login.
        PluginInfoExt mInfo = CookieHelper.readPluginInfo(SdkStrings.REPORT_AUTH_URL);
        if (null != mInfo) {
            String vivoToken = mInfo.getPackageOrId();
            params.put(StringDecryptor.decrypt(new byte[]{}, 221), vivoToken);
        }
        // md5
        params.put(XorDecoder.decrypt(new byte[]{}, 53), md5);
        // The response goes to ReportResponseParser, and ReportCallback only logs the outcome;
        // failures are not retried.
        RequestHelper.request(SdkStrings.ORDER_REPORT_URL, params, new ReportCallback(this), new ReportResponseParser());
    }

}
