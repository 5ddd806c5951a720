/*
 * Activity that shows short centered toasts through a Handler created in onCreate. Three Runnable
 * fields each send a different text through showToast, and the last one reads the mutable message
 * field.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class MessageActivity extends Activity {

    public String message = "";
    public static MessageCallback callback;
    public ProgressDialog progressDialog;
    public Handler handler;
    public Runnable firstMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecryptor.decrypt(new byte[]{}, 188));
        }
    };

    public Runnable secondMessageTask = new Runnable() {
        @Override
        public void run() {
            showToast(XorDecoder.decode(new byte[]{}, 196));
        }
    };

    public Runnable showMessageTask = new Runnable() {
        @Override
        public void run() {
            // Reads message when the task runs, not when it is created, so changing message before
            // the task runs changes the text shown.
            showToast(message);

        }
    };

    public interface MessageCallback {
        void onMessage(String message);
    }

    /**
     * Posts the toast to the handler instead of showing it at once, so other threads can call
     * this. Because handler stays null until onCreate runs, calling earlier throws.
     */
    public void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
    }
}
