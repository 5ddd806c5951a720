/*
 * Sends one request in the background and reports the outcome through DataCallback. doInBackground
 * signs the parameter map, writes it as form-encoded text or as JSON, reads a 200 response line by
 * line and passes the parsed JSONObject to DataParser. Other outcomes become a LoadError code: 0
 * for an exception while connecting, sending or reading, 1 for a parse failure, 2 for a non-200
 * status or missing parser. Nothing is sent when ReportManager is disabled, and no callback fires
 * then.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.account.ReportManager;
import app.log.AppLog;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 网络请求。
 */
public class HttpLoadTask extends AsyncTask {
    private DataCallback listener;
    private DataParser parser;
    private HashMap params;
    private String url;
    private boolean useJson = false;


    public HttpLoadTask(HashMap params, String url, DataCallback listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * 拼接Http请求参数的String方式。
     */
    private String encodeParams(Map map, String encoding) {
        // Joins each entry as key=value& with both sides URL-encoded, so a non-empty map always
        // yields a trailing ampersand; a null value becomes an empty value, keys and values must
        // be Strings, and an unsupported encoding returns null.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                sb.append(URLEncoder.encode((String) entry.getKey(), encoding));
                sb.append('=');
                String val = (String) entry.getValue();
                sb.append(val == null ? "" : URLEncoder.encode(val, encoding));
                sb.append('&');
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }

    }

    @Override
    public Object doInBackground(Object[] args) {

        // Returns before any connection is opened or any callback fires when reporting is turned
        // off.
        if (!ReportManager.getInstance().isEnabled()) {
            return null;
        }

        InputStream instr = null;

        HttpURLConnection conn = null;

        try {

            URL urlObj = new URL(url);


            conn = (HttpURLConnection) urlObj.openConnection();

            conn.setRequestMethod(XorDecoder.decode(new byte[]{},114));

            // Only the connect timeout is set; reads use the connection default.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);

            if(useJson){
                conn.setRequestProperty(XorDecoder.decode(new byte[]{},7), XorDecoder.decode(new byte[]{},49));
            }


            if (null != this.params) {


                // When signParams returns fewer than two strings, or either one is empty, the map
                // is sent without an added signature entry; otherwise the first string becomes the
                // key and the second its value.
                String[] paraAry = ParamUtils.signParams(this.params);


                String pureParam = null;
                String sign = null;
                if (paraAry.length > 1) {
                    pureParam = paraAry[0];
                    sign = paraAry[1];
                }
                if (!TextUtils.isEmpty(pureParam) && !TextUtils.isEmpty(sign)) {
                    // This mutates the caller's map, since the constructor stores the reference,
                    // so reusing the map carries the signature entry along.
                    this.params.put(pureParam, sign);
                }

                conn.setDoOutput(true);
                PrintWriter pw = new PrintWriter(conn.getOutputStream());
                String params = null;
                if(useJson){
                    JSONObject jsonObject = new JSONObject(this.params);
                    params = jsonObject.toString();
                }else{
                    params = encodeParams(this.params, StringDecryptor.decrypt2(new byte[]{},93));
                }
                pw.write(params);
                pw.flush();
                pw.close();
            }

            int code = conn.getResponseCode();
            // A null parser is handled like a failed status, so the body is never read without a
            // parser for it.
            if (code == 200 && null != parser) {
                instr = conn.getInputStream();
            } else {
                if (null != this.listener) {
                    this.listener.onDataLoadFailed(new LoadError(2));
                }
                return null;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    instr, XorDecoder.decode(new byte[]{},91)));
            StringBuffer jsonStr = new StringBuffer();
            String tmpStr;
            while ((tmpStr = reader.readLine()) != null) {
                // readLine drops line terminators, so a separator is appended after each line
                // before the text is parsed.
                jsonStr.append(tmpStr).append(XorDecoder.decode(new byte[]{},240));
            }
            DataResult res;
            try {
                // Exceptions thrown by onDataLoadSucceeded are caught here too, so the listener
                // can receive code 1 right after a success call.
                res = parser.parseData(new JSONObject(jsonStr.toString()));
                if (null != this.listener) {
                    this.listener.onDataLoadSucceeded(res);
                }
            } catch (Exception e) {
                if (null != this.listener) {
                    this.listener.onDataLoadFailed(new LoadError(1));
                }

                AppLog.e(XorDecoder.decode(new byte[]{},252), StringDecryptor.decrypt2(new byte[]{},94),e);
            }

            return null;
        } catch (Exception e) {
            if (null != this.listener) {
                this.listener.onDataLoadFailed(new LoadError(0));
            }
            AppLog.e(XorDecoder.decode(new byte[]{},128), StringDecryptor.decrypt2(new byte[]{},33),e);

            return null;

        } finally {
            try {
                if (null != instr) {
                    instr.close();
                }
            } catch (IOException e) {
                AppLog.e(StringDecryptor.decrypt2(new byte[]{},131),
                        XorDecoder.decode(new byte[]{},182), e);
                // A failure to close the stream reports a null error, possibly after success was
                // already delivered.
                if (null != this.listener) {
                    this.listener.onDataLoadFailed(null);
                }

            } finally {
                if (null != conn) {
                    conn.disconnect();
                }
            }
        }
    }
}
