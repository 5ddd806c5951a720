/*
 * Installs a default uncaught-exception handler that saves the stack trace of a thrown exception
 * to a file under the app cache directory, then passes the crash on to the handler that was
 * installed before it. Each install also reads any trace saved by an earlier run, deletes the file
 * and sends the trace as report event 9120017, so a crash is reported on a later launch.
 * installCrashHandlerDelayed does the install on a background executor after a three-second sleep,
 * and only when an integer setting read from the manager is non-zero. getCrashFile is shared by
 * the writer and the reader, so both use the same path.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandlerUtil {
    public static void installCrashHandler() {
        setUncaughtHandler();
    }
    
    public static void saveCrash(Throwable throwable) {
        writeCrashLog(throwable);
    }
    
    private static File getCrashFile() {
        File file = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecryptor.decrypt2(new byte[] {  }, 249));
        // Returns null only when the directory is missing and cannot be created. Callers treat
        // null as a reason to skip writing or reporting.
        if (!file.exists() && !file.mkdirs()) {
            return null;
        } else {
            return new File(file, XorDecoder.decode(new byte[] {  }, 145));
        }
    }
    
    private static void writeCrashLog(Throwable throwable) {
        File file = getCrashFile();
        if (file == null) {
            return;
        }
        StringWriter stringwriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringwriter));
        String s = stringwriter.toString();
        // A trace is written only when it is non-empty and contains a fixed marker string. Any
        // other throwable leaves the file untouched.
        if (!TextUtils.isEmpty(s) && s.contains(XorDecoder.decode(new byte[] {  }, 65))) {
            CacheFileUtil.writeStringToFile(file, s);
        }
    }
    
    public static void installCrashHandlerDelayed() {
        if (GDTADManager.getInstance().getSM().getInteger(StringDecryptor.decrypt2(new byte[] {  }, 14), 0) != 0) {
            // The sleep runs on the executor thread, so the caller is not blocked for the three
            // seconds.
            com.qq.e.comm.plugin.util.A.b.submit(new Runnable() {
                public void run() {
                    SystemClock.sleep(3000L);
                    CrashHandlerUtil.installCrashHandler();
                }
                
            });
        }
    }
    
    private static void setUncaughtHandler() {
      // The current handler is captured before it is replaced, so the new handler can chain to it.
      final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
          // Chains to the previous handler, or kills the process when there was none.
          public void uncaughtException(Thread thread, Throwable throwable) {
            // The trace is saved before delegating, because the previous handler may end the
            // process.
            saveCrash(throwable);
            if (previousHandler != null)
            	previousHandler.uncaughtException(thread, throwable);
            else {
            	android.os.Process.killProcess(android.os.Process.myPid());
              System.exit(1);
            }
          }
        });
        // A trace left by a previous run is reported only after the new handler is in place.
        reportSavedCrash();
    }
    
    private static void reportSavedCrash() {
        File file = getCrashFile();
        if (file == null || !file.exists())
            return;
        String s = CacheFileUtil.readFileToString(file);
        // The file is deleted straight after it is read, so a trace is not reported again on a
        // later install.
        file.delete();
        if (!TextUtils.isEmpty(s)) {
            DebugLog.log(StringDecryptor.decrypt2(new byte[] {  }, 124) + s);
            ReportParams reportparams = new ReportParams();
            reportparams.put(StringDecryptor.decrypt2(new byte[] {  }, 184), s);
            ReportManager.reportEvent(9120017, new AdReportContext(), 0, reportparams);
        }
    }
}
