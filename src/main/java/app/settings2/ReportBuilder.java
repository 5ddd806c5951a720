/*
 * Assembles one string by alternating decrypted literal pieces with values that az.eNzEZbVIvysEB
 * takes from reportMap under decrypted keys. The string ends with a piece built from the current
 * time through az.behWBF. buildReport keeps the result only in its local report variable, and init
 * has no body.
 */
package app.settings2;

import com.reyun.tracking.utils.az;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class ReportBuilder {
    
    public static void init() {
    }
    
    public static void buildReport(HashMap reportMap) {
        // Six map lookups and one time value, each preceded by its own literal piece, are
        // concatenated left to right in this fixed order.
        String report = StringDecryptor.decrypt2(new byte[]{}, 226)
                + az.eNzEZbVIvysEB(reportMap, StringDecryptor.decrypt2(new byte[]{}, 238))
                + StringDecryptor.decrypt2(new byte[]{}, 188)
                + az.eNzEZbVIvysEB(reportMap, XorDecoder.decode(new byte[]{}, 6))
                + StringDecryptor.decrypt2(new byte[]{}, 204)
                + az.eNzEZbVIvysEB(reportMap, StringDecryptor.decrypt2(new byte[]{}, 180))
                + StringDecryptor.decrypt2(new byte[]{}, 13)
                + az.eNzEZbVIvysEB(reportMap, StringDecryptor.decrypt2(new byte[]{}, 78))
                + StringDecryptor.decrypt2(new byte[]{}, 143)
                + az.eNzEZbVIvysEB(reportMap, XorDecoder.decode(new byte[]{}, 61))
                + StringDecryptor.decrypt2(new byte[]{}, 84)
                + az.eNzEZbVIvysEB(reportMap, StringDecryptor.decrypt2(new byte[]{}, 26))
                + XorDecoder.decode(new byte[]{}, 50)
                + az.behWBF(System.currentTimeMillis(), StringDecryptor.decrypt2(new byte[]{}, 175));
    }
}
