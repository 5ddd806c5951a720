package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.talmetec.EventReporter;

import app.common.utils.ConfigReader;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initView() {
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.qrs, null);
        View v = dialogView.findViewById(R.id.z6s);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigReader.putBoolean(
                        XorDecoder.decode(new byte[]{}, 236),
                        StringDecryptor.decrypt2(new byte[]{}, 232), true);
                EventReporter.reportEvent(StringDecryptor.decrypt2(new byte[]{}, 224));
                ConfirmDialog.this.dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(dialogView);
    }

}
