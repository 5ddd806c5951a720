package com.vivo.mobilead.unified.base.view.endcard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK's end card (not part of this project): a dialog about an ad, shown when the user skips
 * before the reward. It shows the text its subclass makes of the ad and buttons for its actions (EndCardEvents); a
 * tap dismisses it and hands the action, with where the view was tapped, to its listener.
 */
public abstract class EndCardBase<T> extends Dialog {

    private EndCardEvents.Listener listener;
    private final LinearLayout content;
    private final TextView text;

    protected EndCardBase(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(context);
        content.addView(text);
        setContentView(content);
    }

    public void setListener(EndCardEvents.Listener listener) {
        this.listener = listener;
    }

    public void bind(T data) {
        text.setText(describe(data));
    }

    /** The card's text for the data. */
    protected abstract CharSequence describe(T data);

    /** Adds a view to the card that, tapped, performs the action. */
    protected void addAction(String word, int action) {
        Button button = new Button(getContext());
        button.setText(word);
        actOnClick(button, action);
        content.addView(button);
    }

    /** Makes a tap on the card's text perform the action. */
    protected void setCardAction(int action) {
        actOnClick(text, action);
    }

    private void actOnClick(View view, final int action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAction(action, new ClickArea.Point(v.getWidth() / 2, v.getHeight() / 2));
                }
            }
        });
    }
}
