package app.ui.dialog;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class SimOperatorHelper {
    /**
     * Returns 1, 2 or 3 for the carrier group matched by the SIM operator code
     * (or, without one, by the SIM serial prefix), 0 when nothing matches.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager iPhoneSIM = (TelephonyManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 171));
        String iNumeric = iPhoneSIM.getSimOperator();
        if (iNumeric != null) {
            if (iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 85)) || iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 136)) || iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 39))) {
                return 1;
            } else if (iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 201)) || iNumeric.startsWith(StringDecryptor.decrypt2(new byte[]{}, 251)) || iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 166))) {
                return 2;
            } else if (iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 69)) || iNumeric.startsWith(StringDecryptor.decrypt2(new byte[]{}, 144)) || iNumeric.startsWith(XorDecoder.decode(new byte[]{}, 30))) {
                return 3;
            } else {
                return 0;
            }
        } else {
            String serial = iPhoneSIM.getSimSerialNumber();
            if (serial != null && serial.trim().length() > 6) {
                serial = serial.trim().substring(0, 6);
                if (serial.equals(StringDecryptor.decrypt2(new byte[]{}, 181))) {
                    return 1;
                } else if (serial.equals(XorDecoder.decode(new byte[]{}, 150))) {
                    return 2;
                } else if (serial.equals(StringDecryptor.decrypt2(new byte[]{}, 106))) {
                    return 3;
                }
            }
        }
        return 0;
    }
}
