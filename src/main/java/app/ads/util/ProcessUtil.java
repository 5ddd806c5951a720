package app.ads.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.AppLog;
import ads.bridge.AdBridge;
import app.manifest.xml.XmlValues;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProcessUtil {

    public static void sleep(int times) {
        try {
            Thread.sleep(times);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isFeatureOneEnabled() {
        boolean per = isFlagEnabled(XorDecoder.decode(new byte[]{}, 8));
        AppLog.debug(XorDecoder.decode(new byte[]{}, 171), XorDecoder.decode(new byte[]{}, 234) + per);
        return per;
    }

    public static boolean isFeatureTwoEnabled() {
        boolean per = isFlagEnabled(XorDecoder.decode(new byte[]{}, 19));
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 128), XorDecoder.decode(new byte[]{}, 105) + per);
        return per;
    }

    public static boolean isFlagEnabled(String configType) {
        return getConfigInt(configType) != 0;
    }

    public static void killAppProcesses(Activity mainActivity) {
        ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(XorDecoder.decode(new byte[]{}, 18));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 49), StringDecryptor.decrypt2(new byte[]{}, 7) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : appProcessList) {
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 186), StringDecryptor.decrypt2(new byte[]{}, 77) + info.processName);

            if (info.pid != android.os.Process.myPid()) {
                AppLog.debug(XorDecoder.decode(new byte[]{}, 183), StringDecryptor.decrypt2(new byte[]{}, 211) + info.processName);
                android.os.Process.killProcess(info.pid);
            }
        }
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String readConfigValue(String configType) {
        Context context = AdBridge.instance().getContext();
        String configFilePath = context.getFilesDir().getAbsolutePath() + File.separator + StringDecryptor.decrypt2(new byte[]{}, 176);
        File configFile = new File(configFilePath);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Reject DOCTYPE declarations so no external entities are resolved
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignore) {
        }
        try {
            InputStream configStream = new FileInputStream(configFile);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(configStream);
            Element element = doc.getDocumentElement();
            Element bEle = (Element) element.getElementsByTagName(configType).item(0);
            if (bEle != null) {
                return bEle.getTextContent();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static int getConfigInt(String configType) {
        XmlValues values = AdBridge.instance().getRemoteConfig();
        if (values == null) {
            String valueStr = readConfigValue(StringDecryptor.decrypt2(new byte[]{}, 79));
            if (valueStr != null && valueStr.length() > 0) {
                values = XmlValues.fromXml(valueStr);
            }
        }
        if (values != null) {
            String result = values.getOrDefault(configType, "");
            AppLog.debug(XorDecoder.decode(new byte[]{}, 68), StringDecryptor.decrypt2(new byte[]{}, 95) + configType + StringDecryptor.decrypt2(new byte[]{}, 216) + result);

            if (TextUtils.isEmpty(result)) {
                return -1;
            } else {
                try {
                    return Integer.parseInt(result);
                }catch (Exception ignore){
                }
            }
        }
        return -1;
    }

}
