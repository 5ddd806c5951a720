/*
 * Builds two JSON reports, encrypts each with DataCipher and Base64-encodes the result.
 * buildDeviceReport carries an info value and version data, while buildReport carries an install
 * check result, environment info, placement flags and the app version. Any exception while
 * building or encrypting is logged and turns into an empty string. decrypt reverses the encoding
 * for a string produced by encrypt.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.report.ReportManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONObject;

public class ReportPayload {
   private static final String TAG = XorDecoder.decode(new byte[]{}, 79);

   public static String buildDeviceReport() {
      // This call runs before the try, so an exception from it reaches the caller instead of
      // giving an empty result.
      ReportManager.report(1408000, null);
      String result;

      try {
         JSONObject json = new JSONObject();
         Pair pair = InfoReporter.getInfoPair();
         // When no pair is available the field is left out; only the pair's first element is sent.
         if (pair != null) {
            json.put(StringDecryptor.decrypt(new byte[]{}, 234), pair.first);
         }

         // The version value joins the SDK version and the plugin version with a separator.
         json.put(StringDecryptor.decrypt(new byte[]{}, 120), SDKStatus.getSDKVersion() + StringDecryptor.decrypt(new byte[]{}, 169) + GDTADManager.getInstance().getPM().getPluginVersion());
         String plain = json.toString();
         result = encrypt(plain);
         DebugLog.d(TAG, XorDecoder.decode(new byte[]{}, 82), new Object[]{plain, result});
      } catch (Exception e) {
         DebugLog.e(TAG, e.getMessage());
         result = "";
      }

      return result;
   }

   public static String buildReport(String placement) {
      String result;

      try {
         JSONObject json = new JSONObject();
         json.put(StringDecryptor.decrypt(new byte[]{}, 223), com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker.check(GDTADManager.getInstance().getAppContext(), StringDecryptor.decrypt(new byte[]{}, 130)));
         json.put(StringDecryptor.decrypt(new byte[]{}, 94), com.qq.e.comm.plugin.env.EnvInfo.get());
         json.put(StringDecryptor.decrypt(new byte[]{}, 83), AdFlags.getPlacementFlags(placement));
         json.put(XorDecoder.decode(new byte[]{}, 166), AppVersionUtil.getAppVersionName());
         String plain = json.toString();
         result = encrypt(plain);
         DebugLog.d(TAG, StringDecryptor.decrypt(new byte[]{}, 132), new Object[]{plain, result});
      } catch (Exception e) {
         DebugLog.e(TAG, e.getMessage());
         result = "";
      }

      return result;
   }

   /**
    * Empty or null input logs an error and returns "" without encrypting. Flag 10 is Base64
    * NO_WRAP together with URL_SAFE, so the output has no line breaks and uses URL-safe
    * characters; replaceAll then strips whatever its pattern matches.
    */
   public static String encrypt(String data) throws DataCipher.CryptoException {
      boolean empty = TextUtils.isEmpty(data);
      String result = "";

      if (empty) {
         DebugLog.e(StringDecryptor.decrypt(new byte[]{}, 159), StringDecryptor.decrypt(new byte[]{}, 186));
      } else {
         result = Base64.encodeToString(DataCipher.encrypt(data.getBytes(com.qq.e.comm.plugin.charset.CharsetConstants.DEFAULT_CHARSET)), 10).replaceAll(XorDecoder.decode(new byte[]{}, 117), "");
         DebugLog.d(XorDecoder.decode(new byte[]{}, 15) + data + StringDecryptor.decrypt(new byte[]{}, 172) + result, new Object[0]);
      }

      return result;
   }

   /**
    * Empty input returns "". Other input must use the same Base64 flags as encrypt, and a
    * DataCipher.CryptoException reaches the caller.
    */
   public static String decrypt(String data) throws DataCipher.CryptoException {
      return TextUtils.isEmpty(data) ? "" : new String(DataCipher.decrypt(Base64.decode(data, 10)), com.qq.e.comm.plugin.charset.CharsetConstants.DEFAULT_CHARSET);
   }
}
