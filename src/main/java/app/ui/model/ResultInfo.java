/*
 * Label and value holder whose toString builds a brace-closed text from decoded pieces, with a
 * quote after the label and after the value.
 */
package app.ui.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ResultInfo {
    public String label;
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return XorDecoder.decode(new byte[]{}, 39) + label + "'" + StringDecryptor.decrypt(new byte[]{}, 172) +  value + "'}";
    }
}
