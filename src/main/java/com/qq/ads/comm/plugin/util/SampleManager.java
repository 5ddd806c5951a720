/*
 * Lazily created singleton that decides for each key whether a version tag is stored in shared
 * preferences. The static initializer runs once per class load: it builds the tag from the SDK and
 * plugin versions and reads the sample rate from the settings manager, so both stay fixed for the
 * process. applySample saves the tag for keys whose hash bucket falls below the rate and removes a
 * preference entry for every other key, including empty ones.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class SampleManager {
   private static volatile SampleManager instance;
   /**
    * Treated as a percentage; the default 0 means no key is ever selected.
    */
   private static int sampleRate = 0;
   private static final String versionTag;

   static {
      String sdkVersion = SDKStatus.getSDKVersion();
      StringBuilder builder = new StringBuilder();
      builder.append(sdkVersion);
      builder.append(XorDecoder.decode(new byte[]{}, 30));
      builder.append(GDTADManager.getInstance().getPM().getPluginVersion());
      versionTag = builder.toString();
      sampleRate = GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 112), 0);
   }

   private SampleManager() {
   }

   private void removeSetting() {
      SharedPreferences.Editor editor = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 121), 0).edit();
      editor.remove(StringDecryptor.decrypt(new byte[]{}, 114));
      editor.apply();
   }

   public static SampleManager getInstance() {
      // Double-checked locking: the volatile field lets the unsynchronized first check see a fully
      // built instance.
      Class<SampleManager> lock = SampleManager.class;
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               instance = new SampleManager();
            }
         }
      }

      return instance;
   }

   private void saveVersion() {
      SharedPreferences.Editor editor = GDTADManager.getInstance().getAppContext().getApplicationContext().getSharedPreferences(StringDecryptor.decrypt(new byte[]{}, 204), 0).edit();
      editor.putString(StringDecryptor.decrypt(new byte[]{}, 238), versionTag);
      editor.apply();
   }

   public void applySample(String key) {
      try {
         // The remainder lies in -99..99, so its absolute value is a bucket from 0 to 99. Example:
         // hashCode -1234 gives -34, then bucket 34, which is selected only when the rate is above
         // 34.
         if (!TextUtils.isEmpty(key) && Math.abs(key.hashCode() % 100) < sampleRate) {
            this.saveVersion();
         } else {
            this.removeSetting();
         }
      } catch (Exception e) {
         // Exceptions from reading or writing preferences are logged at debug level and not
         // rethrown.
         DebugLog.d(StringDecryptor.decrypt(new byte[]{}, 249) + e.getMessage(), new Object[0]);
      }

   }
}
