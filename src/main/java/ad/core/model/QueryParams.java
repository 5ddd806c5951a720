package ad.core.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class QueryParams {
    public final String query;
    public HashMap<String, String> params = null;

    public QueryParams(String s) {
        query = s;
    }

    public final HashMap<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
            for (String p : query.split("&")) {
                String[] a = p.split("=", 2);
                String k = a[0];
                if (!k.equals("")) {
                    String v = (a.length == 1) ? "" : a[1];
                    params.put(k, v);
                }
            }
        }
        return params;
    }

    public float getFloat(String key) {
        return Float.parseFloat(getString(key));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public final String getString(String key) {
        HashMap<String, String> p = getParams();
        if (!p.containsKey(key)) throw new NoSuchElementException(key);
        return p.get(key);
    }

    @Override
    public String toString() {
        HashMap<String, String> m = getParams();
        Iterator<String> i = m.keySet().iterator();

        if (!i.hasNext())
            return "";

        StringBuilder sb = new StringBuilder();
        String k;
        String v;
        k = i.next();
        v = m.get(k);
        if (v == null) v = "";
        sb.append(k).append("=").append(v);

        while (i.hasNext()) {
            k = i.next();
            v = m.get(k);
            if (v == null) v = "";
            sb.append("&").append(k).append("=").append(v);
        }
        return sb.toString();
    }
}
