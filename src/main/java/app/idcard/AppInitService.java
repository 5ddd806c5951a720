/*
 * Implements the auth and account service interfaces by handing each call to a shared singleton.
 * Progress reads, seeks and error listeners go to the ReportClient instance, while init prepares
 * the NoticeDialog instance when one exists and then writes an info log entry.
 */
package app.idcard;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.lib.common.dispatch.auth.AuthProvider;
import app.dispatch.hub.handler.AccountBridge;
import callback.vivo.ErrorListener;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;

@ServiceImpl
public class AppInitService implements AuthProvider, AccountBridge {

    @Override
    public int getPlayProgress() {
        // Reads the client's total field directly, so the result is whatever that field holds at
        // the moment of the call.
        return ReportClient.getInstance().total;
    }

    @Override
    public void seekTo(int msec) {
        // Passes the offset in milliseconds to reportCount, with null as its second argument.
        ReportClient.getInstance().reportCount(msec,null);
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        // A null listener is dropped here, so the client never receives a null from this path.
        if (listener == null) return;
        ReportClient.getInstance().addListener(listener);
    }

    @Override
    public void init(Context context) throws InterruptedException {
        NoticeDialog noticeDialog = NoticeDialog.getInstance();
        if (noticeDialog != null) {
            noticeDialog.init(context);
        }
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 140),
                StringDecryptor.decrypt(new byte[]{}, 24));
    }
}
