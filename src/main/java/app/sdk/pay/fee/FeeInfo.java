/*
 * Reads the fee list XML resource, once per load call, into FeeItem records, one for each fee
 * start tag, and answers lookups by id, the item count and a JSON array of the items. A read
 * failure leaves an empty FeeInfo instead of a partial one. Prices are ints in fen, read through
 * FeeItem.getLevel.
 */
package app.sdk.pay.fee;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.jh.kxxfk.jtxxl.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The fee items a pay channel sells, read from the app's fee list (res/xml/fee_list.xml).
 */
public class FeeInfo {

    private final List<FeeItem> items = new ArrayList<>();

    /** The app's fee list; empty when it cannot be read. */
    public static FeeInfo load(Context context) {
        FeeInfo info = new FeeInfo();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.fee_list)) {
            // Walks the pull events from the current one to END_DOCUMENT; tags other than fee, and
            // their attributes, are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "fee".equals(parser.getName())) {
                    // A missing id or price reads as 0, and a missing name or description becomes
                    // an empty string in FeeItem.
                    info.items.add(new FeeItem(parser.getAttributeIntValue(null, "id", 0),
                            parser.getAttributeIntValue(null, "price", 0),
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "description")));
                }
            }
        } catch (Exception e) {
            // Any exception drops the items already read, so callers get all fees or none.
            info.items.clear();
        }
        return info;
    }

    public FeeItem findItemById(int id) {
        // Scans in file order and returns the first match, so a duplicated id answers with its
        // first entry; null when no item has the id.
        for (FeeItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public int getSize() {
        return items.size();
    }

    /** The items as a JSON array. */
    public String toJsonString() {
        JSONArray array = new JSONArray();
        for (FeeItem item : items) {
            array.put(item.toJson());
        }
        return array.toString();
    }

    public static class FeeItem {
        private final int id;
        private final int price;
        private final String name;
        private final String description;

        FeeItem(int id, int price, String name, String description) {
            this.id = id;
            this.price = price;
            this.name = name == null ? "" : name;
            this.description = description == null ? "" : description;
        }

        /** The price, in fen. */
        public int getLevel() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Keys are id, price, name and description; name and description are never null here,
         * because the constructor maps null to an empty string.
         */
        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id).put("price", price).put("name", name).put("description", description);
            } catch (JSONException e) {
                // put never fails on these values
            }
            return json;
        }

        public String toJsonString() {
            return toJson().toString();
        }
    }
}
