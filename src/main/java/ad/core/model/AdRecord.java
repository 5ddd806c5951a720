package ad.core.model;

import java.io.Serializable;
import java.util.Date;

public final class AdRecord implements Serializable {
    public AdRecord(String adId, String day, String installDate,
                    String platform, Boolean invalid, String imgUrl, String link, Boolean badRecId, Date date) {
    }
}
