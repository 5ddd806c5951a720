package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.jh.game.channel.vivo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.utils.KeyValueStore;
import app.crypto.strings.StringDecryptor;
import app.session.SessionTracker;

import com.reyun.tracking.utils.az;

/**
 * The debug panel opens locked behind its code dialog and unlocks with the code. The unlock flag lives for the
 * process (a static field), so each test starts and ends locked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void start() {
        KeyValueStore.init(RuntimeEnvironment.getApplication()); // the store the panel's checks read, as at app start
        lock();
    }

    @After
    public void lock() {
        SessionTracker.dbHelper = false;
    }

    /**
     * Today's code as the panel builds it: a hidden prefix and today's date in a hidden pattern. Both decode to ""
     * here, so the code is "" (an empty field).
     */
    private static String todaysCode() {
        return StringDecryptor.decrypt2(new byte[]{}, 61) + new SimpleDateFormat(
                StringDecryptor.decrypt2(new byte[]{}, 154), Locale.getDefault()).format(new Date());
    }

    /** Opens the panel, shows it locked, and types the code into its dialog as the user would. */
    private static SettingsActivity openAndEnter(String code) {
        SettingsActivity panel = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.gve).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.h67)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void opensLockedAndUnlocksWithTodaysCodeForTheRestOfTheProcess() {
        SettingsActivity panel = openAndEnter(todaysCode());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.gve).getVisibility());
        assertTrue(SessionTracker.dbHelper);

        ShadowDialog.reset();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.gve).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The panel with presets in its two picker spinners, which the layout here leaves empty. */
    public static class WithPresets extends SettingsActivity {
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            ((Spinner) findViewById(R.id.s4r)).setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, new String[]{"brand-a", "brand-b"}));
            ((Spinner) findViewById(R.id.ute)).setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, new String[]{"model-a", "model-b"}));
        }
    }

    @Test
    public void storedValuesStayUntilThePickersAreChosen() {
        az.i1IiiiI1("stored-brand");
        az.iI1IIIiI("stored-model");
        try {
            SettingsActivity panel = Robolectric.buildActivity(WithPresets.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("stored-brand", panel.imeiEdit.getText().toString());
            assertEquals("stored-model", panel.addressEdit.getText().toString());

            panel.brandSpinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("brand-b", panel.imeiEdit.getText().toString());
        } finally {
            az.i1IiiiI1("");
            az.iI1IIIiI("");
        }
    }

    @Test
    public void aWrongCodeKeepsItLocked() {
        SettingsActivity panel = openAndEnter(todaysCode() + "0");
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.gve).getVisibility());
        assertFalse(SessionTracker.dbHelper);
    }
}
