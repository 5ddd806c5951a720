/*
 * Feeds two minimal ads, with only an id and a title each, through an AdListAdapter attached to a
 * ListView in a set-up Activity. It then asks for the first cell and expects getView to throw
 * while the cell is being built, rather than return a view.
 */
package com.vivo.mobilead.unified.base.view.ad;

import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.widget.ListView;

import ad.sdk.vivo.init.SdkManager;
import com.vivo.ad.model.AdInfo;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad icon list (job 7): an adapter over ads whose cells are AdItemViews. */
@RunWith(RobolectricTestRunner.class)
public class AdListAdapterTest {

    @Test
    public void listMakesNoCellAsTheCellsColoursAreHidden() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdInfo> ads = Arrays.asList(new AdInfo(new JSONObject().put("adId", "a").put("title", "First")),
                new AdInfo(new JSONObject().put("adId", "b").put("title", "Second")));
        AdListAdapter adapter = new AdListAdapter(activity, ads);
        // The ListView is the parent handed to getView; a null convertView makes the adapter build
        // a new cell instead of reusing one.
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        // a cell's title and button colours are hidden strings, which Color.parseColor cannot read
        assertThrows(StringIndexOutOfBoundsException.class, () -> adapter.getView(0, null, list));
    }
}
