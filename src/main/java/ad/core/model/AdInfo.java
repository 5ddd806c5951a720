package ad.core.model;

import org.json.JSONObject;

public interface AdInfo {
    String getName();

    JSONObject getJson();

    AdResult getResult();

}
