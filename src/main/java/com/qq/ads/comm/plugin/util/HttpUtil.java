/*
 * Fires GET requests through NetworkClient. The shorter overloads all funnel into the
 * four-argument form: high priority, no headers and no callback unless given. Without a callback,
 * a logging-only one records the status code or exception.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.network.NetworkCallback;
import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.RequestTask;
import com.qq.e.comm.plugin.network.http.BasicRequest;
import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Map;

public class HttpUtil {

  /**
   * Defaults to high priority and no callback.
   */
  public static void sendRequest(String url) {
    sendRequest(url, true, null);
  }

  public static void sendRequest(String url, NetworkCallback callback) {
    sendRequest(url, true, callback);
  }

  public static void sendRequest(String sUrl, boolean isHighPriority) {
    sendRequest(sUrl, isHighPriority, null);
  }

  public static void sendRequest(String url, boolean isHighPriority, NetworkCallback callback) {
    sendRequest(url, isHighPriority, null, callback);
  }

  /**
   * An empty or null url is logged and dropped without a request. Header entries are copied onto
   * the request one by one, and the body is null.
   */
  public static void sendRequest(String url, boolean isHighPriority, Map<String, String> header, NetworkCallback callback) {
    if (TextUtils.isEmpty(url)) {
      DebugLog.log(XorDecoder.decode(new byte[]{}, 245), new Object[0]);
      return;
    }
    DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 59) + url, new Object[0]);
    Request httpRequest = new BasicRequest(url, Request.Method.GET, null);
    if (header != null) {
      for (Map.Entry<String, String> entry : header.entrySet()) {
        httpRequest.addHeader(entry.getKey(), entry.getValue());
      }
    }
    DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 97), DebugLog.describe(httpRequest));
    // Priority maps to RequestTask High or Low. A caller's callback replaces the logging one
    // entirely.
    NetworkClient.getInstance().submit(httpRequest, isHighPriority ? RequestTask.Priority.High : RequestTask.Priority.Low, callback == null ? new NetworkCallback() {
      @Override
      public void onResponse(Request request, Response response) {
        DebugLog.log(XorDecoder.decode(new byte[]{}, 69) + url + StringDecryptor.decrypt2(new byte[]{}, 156) + response.getStatusCode(), new Object[0]);
      }

      @Override
      public void onException(Exception e) {
        DebugLog.log(XorDecoder.decode(new byte[]{}, 87) + url + StringDecryptor.decrypt2(new byte[]{}, 56) + e.getMessage());
      }
    } : callback);
  }

}
