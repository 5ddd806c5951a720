/*
 * Sets its layout in the constructor and, on each submit click, passes the field's raw text to
 * whichever listener is set at that moment.
 */
package app.sdk.bridge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jh.kxxfk.jtxxl.vivo.R;

/**
 * The CD-key dialog: a text field and a submit button that hands the text to the submit listener.
 */
public class InputDialog extends Dialog {

    public interface SubmitListener {
        void onSubmit(String text);
    }

    /**
     * May be null, in which case clicks are ignored; a later call replaces the earlier listener.
     */
    private SubmitListener submitListener;

    public InputDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.cd_key_input);
        final EditText input = findViewById(R.id.cd_key_text);
        findViewById(R.id.cd_key_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    // The text is passed untrimmed and may be empty, and the dialog stays open
                    // after the submit.
                    submitListener.onSubmit(input.getText().toString());
                }
            }
        });
    }

    public void setSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }
}
