/*
 * Wraps one public CreativeInfo so it can be carried in Serializable form; the getter returns that
 * field as is, and toString keeps Object's default form.
 */
package ad.creative.settings;

import com.safedk.android.analytics.brandsafety.creatives.infos.CreativeInfo;

import java.io.Serializable;

public class CreativeInfoHolder implements Serializable {

    public CreativeInfo mCreativeInfo;

    //region Object methods
    @Override
    public String toString() {
        return super.toString();
    }
    //endregion

    public CreativeInfo getCreativeInfo() {
        return mCreativeInfo;
    }
}
