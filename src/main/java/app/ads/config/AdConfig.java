/*
 * Builds an ad configuration from a JSON object: two integer settings, two optional range
 * sections, an optional list of named groups and a list of slots indexed by key. Each nested type
 * reads its own fields from the JSON object it is given, with missing integers falling back to 0
 * or -1. A null input logs an error and leaves every field at its default, so the collections stay
 * null. Any exception during parsing is printed and ends parsing early, so fields after the
 * failing step keep their defaults.
 */
package app.ads.config;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    public String tag;

    public int version;
    public int limit;

    public AdRange interstitial;
    public AdRange banner;

    public AdGroupCollection adGroups;

    public List<AdSlot> slots;
    public HashMap<String, AdSlot> slotsByKey;

    public AdConfig(JSONObject js) {
        tag = AdConfig.class.getSimpleName();

        if (js == null) {
            AppLog.error(tag, XorDecoder.decode(new byte[]{}, 209));

            return;
        }

        try {
            version = js.optInt(StringDecryptor.decrypt2(new byte[]{0x6C, 0x50, 0x69, 0x52, 0x38, 0x70, 0x6E, 0x47, 0x71, 0x38, 0x71, 0x79, 0x0A}, 247));

            limit = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 224));
            // Read but not stored
            js.optInt(StringDecryptor.decrypt2(new byte[]{}, 21));
            js.optInt(XorDecoder.decode(new byte[]{}, 98));

            if (js.optJSONObject(XorDecoder.decode(new byte[]{}, 194)) != null)
                interstitial = new AdRange(js.optJSONObject(XorDecoder.decode(new byte[]{}, 173)));

            if (js.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 80)) != null)
                banner = new AdRange(js.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 232)));

            if (js.optJSONArray(XorDecoder.decode(new byte[]{}, 130)) != null)
                adGroups = new AdGroupCollection(js.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 219)));

            // A missing slots array still leaves slots and slotsByKey as empty, non-null
            // collections.
            JSONArray jslots = js.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 9));
            slots = new ArrayList<>();
            slotsByKey = new HashMap<>();

            if (jslots != null && jslots.length() > 0) {
                for (int i = 0; i < jslots.length(); i++) {
                    // getJSONObject throws when an element is not an object; the catch below then
                    // stops the loop, and the slots added so far are kept.
                    JSONObject jobj = jslots.getJSONObject(i);
                    AdSlot slot = new AdSlot(jobj);

                    // With duplicate keys the map holds the last slot, while the list keeps all of
                    // them, so the two can differ in size.
                    slotsByKey.put(AdSlot.keyOf(slot), slot);
                    slots.add(slot);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static, so it can be built without an AdConfig instance, unlike the inner classes below.
     */
    public static class AdSlot {
        public String key;
        public int slotId;
        public int priority;
        public int minPrice;
        public int maxPrice;
        public int minWidth;
        public int maxWidth;
        public int minHeight;
        public int maxHeight;
        public int minDuration;
        public int maxDuration;
        public int weight;
        public int refreshRate;

        public AdSlot(JSONObject js) {
            key = js.optString(StringDecryptor.decrypt2(new byte[]{}, 34));
            slotId = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 9));
            // -1 marks a bound that was not supplied; slotId, weight and refreshRate default to 0
            // instead, so a real 0 cannot be told apart from a missing value.
            priority = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 224), -1);

            minPrice = js.optInt(XorDecoder.decode(new byte[]{}, 140), -1);
            maxPrice = js.optInt(XorDecoder.decode(new byte[]{}, 72), -1);

            minWidth = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 29), -1);
            maxWidth = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 135), -1);

            minHeight = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 153), -1);
            maxHeight = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 68), -1);

            minDuration = js.optInt(XorDecoder.decode(new byte[]{}, 115), -1);
            maxDuration = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 174), -1);

            weight = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 16));
            refreshRate = js.optInt(XorDecoder.decode(new byte[]{}, 153));
        }

        public static String keyOf(AdSlot slot) {
            return slot.key;
        }
    }

    public class AdGroupCollection {
        public List<AdGroup> items;
        public HashMap<String, AdGroup> ItemMap;

        /**
         * Inner class, so it needs an enclosing AdConfig. If a group fails to parse, the groups
         * before it stay in items and ItemMap.
         */
        public AdGroupCollection(JSONArray jgroups) {
            items = new ArrayList<>();
            ItemMap = new HashMap<>();

            try {
                for (int i = 0; i < jgroups.length(); i++) {
                    JSONObject jgroup = jgroups.getJSONObject(i);
                    AdGroup group = new AdGroup(jgroup);

                    items.add(group);
                    // Groups with the same name leave only the last one in ItemMap.
                    ItemMap.put(group.name, group);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public class AdGroup {
        public String name;
        public AdSlot slot;

        /**
         * The slot is parsed from the same object as the name, so a group's slot settings sit
         * beside its name rather than in a nested object.
         */
        public AdGroup(JSONObject js) {
            name = js.optString(XorDecoder.decode(new byte[]{}, 108));
            slot = new AdSlot(js);
        }
    }

    public class AdRange {
        public int min;
        public int max;
        public int step;
        public int start;
        public int end;
        public int count;
        public int unit;

        public AdRange(JSONObject js) {
            // min, count and unit default to 0 when absent; the other four default to -1.
            min = js.optInt(XorDecoder.decode(new byte[]{}, 225));
            max = js.optInt(XorDecoder.decode(new byte[]{}, 202), -1);
            step = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 60), -1);

            start = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 145), -1);
            end = js.optInt(XorDecoder.decode(new byte[]{}, 92), -1);
            count = js.optInt(XorDecoder.decode(new byte[]{}, 26));
            unit = js.optInt(StringDecryptor.decrypt2(new byte[]{}, 59));
        }
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns null when the input had no groups array or was null.
     */
    public AdGroupCollection getAdGroups() {
        return adGroups;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Null unless the banner section was present as a JSON object.
     */
    public AdRange getBanner() {
        return banner;
    }

    public AdRange getInterstitial() {
        return interstitial;
    }
}
