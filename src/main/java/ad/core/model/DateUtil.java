/*
 * Turns an ISO-8601 timestamp into a Calendar by rewriting its zone suffix into the RFC-822 form
 * that SimpleDateFormat's Z pattern accepts.
 */
package ad.core.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public static Calendar parseIso(String isoString) throws ParseException {

        // The last 'Z' or ':' is used because earlier colons belong to the time part, and the zone
        // suffix ends the string.
        int idxZ = isoString.lastIndexOf('Z');
        int idxCo = isoString.lastIndexOf(':');

        if (idxZ >= 0) {
            // Text from the last 'Z' onward is dropped and "+0000" is appended, giving an explicit
            // UTC offset.
            isoString = isoString.substring(0, idxZ) + "+0000";
        }
        else if (idxCo >= 0) {
            // Removing the last colon turns an offset such as "+09:00" into "+0900".
            isoString = isoString.substring(0, idxCo) + isoString.substring(idxCo + 1);
        }
        else {
            throw new ParseException("Invalid length", 0);
        }

        Date date = isoFormat.parse(isoString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;

    }

}
