package com.app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.game.channel.vivo.R;
import app.common.utils.KeyValueStore;
import com.reyun.tracking.utils.az;

import app.session.SessionTracker;
import app.log.AppLog;
import app.logging.Logger;
import ads.bridge.AdBridge;
import ads.bridge.RequestOptions;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsActivity extends Activity {
    public EditText nameEdit;
    public EditText emailEdit;
    public Spinner modeSpinner;
    public Spinner carrierSpinner;
    public EditText phoneEdit;
    public Spinner typeSpinner;
    public Spinner regionSpinner;
    public Spinner networkSpinner;
    public EditText imeiEdit;
    public Spinner brandSpinner;
    public EditText addressEdit;
    public Spinner modelSpinner;
    public Spinner switchSpinner;
    public View hiddenPanel;
    public EditText codeEdit;
    public TextView resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lwx);

        View dialogView = getLayoutInflater().inflate(R.layout.oby, null);
        final EditText etDialog = dialogView.findViewById(R.id.h67);
        // Locked until the unlock code is entered
        if (!SessionTracker.dbHelper) {
            hiddenPanel = findViewById(R.id.gve);
            hiddenPanel.setVisibility(View.INVISIBLE);
            Locale locale = Locale.getDefault();
            final String tag = StringDecryptor.decrypt2(new byte[]{}, 154);
            SimpleDateFormat sdf = new SimpleDateFormat(tag, locale);
            final String date = sdf.format(new Date());
            final String tip = StringDecryptor.decrypt2(new byte[]{}, 245) + date;
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 251), tip);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(StringDecryptor.decrypt2(new byte[]{}, 238))
                    .setView(dialogView)
                    .setNegativeButton(StringDecryptor.decrypt2(new byte[]{}, 77), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SettingsActivity.this.finish();
                        }
                    }).setPositiveButton(StringDecryptor.decrypt2(new byte[]{}, 232), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt2(new byte[]{}, 31));
                                field.setAccessible(true);
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String editText = etDialog.getText().toString();
                            if (editText.equals(StringDecryptor.decrypt2(new byte[]{}, 61) + date)) {
                                SessionTracker.dbHelper = true;
                                hiddenPanel.setVisibility(View.VISIBLE);
                                try {
                                    Field field = dialog.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt2(new byte[]{}, 246));
                                    field.setAccessible(true);
                                    field.set(dialog, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } else
                                Toast.makeText(SettingsActivity.this, XorDecoder.decode(new byte[]{}, 12), Toast.LENGTH_SHORT).show();

                        }
                    }).create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

        nameEdit = findViewById(R.id.c9w);
        nameEdit.setText(az.pRJXxpRNAYGCfsksCK());

        emailEdit = findViewById(R.id.htb);
        emailEdit.setText(az.hoLicnRuJFwAU());

        modeSpinner = findViewById(R.id.kah);
        final String modeString0 = az.i1IIII1I();
        if (modeString0.equals(StringDecryptor.decrypt2(new byte[]{}, 118)))
            modeSpinner.setSelection(0);
        else modeSpinner.setSelection(1);

        carrierSpinner = findViewById(R.id.ohy);
        final String carrierString0 = az.iiiI11I();
        if (carrierString0.equals(XorDecoder.decode(new byte[]{}, 183)))
            carrierSpinner.setSelection(0);
        else carrierSpinner.setSelection(1);

        phoneEdit = findViewById(R.id.fuo);
        phoneEdit.setText(az.ii111I1I());

        typeSpinner = findViewById(R.id.c01);
        final String typeString0 = az.i11i1III();
        if (typeString0.equals(StringDecryptor.decrypt2(new byte[]{}, 48)))
            typeSpinner.setSelection(0);
        else typeSpinner.setSelection(1);

        regionSpinner = findViewById(R.id.occ);
        final String regionString0 = az.i1Ii1iI1();
        if (regionString0.equals(XorDecoder.decode(new byte[]{}, 51)))
            regionSpinner.setSelection(0);
        else regionSpinner.setSelection(1);

        networkSpinner = findViewById(R.id.awb);
        final String networkString0 = az.iiIi1i1i();
        if (networkString0.equals(StringDecryptor.decrypt2(new byte[]{}, 183)))
            networkSpinner.setSelection(0);
        else networkSpinner.setSelection(1);

        imeiEdit = findViewById(R.id.t78);
        imeiEdit.setText(az.yxBTDd());

        brandSpinner = findViewById(R.id.s4r);
        brandSpinner.setSelection(0, false); // the first item is selected now, so the listener hears only the user's choice
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                imeiEdit.setText(String.valueOf(brandSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addressEdit = findViewById(R.id.v86);
        addressEdit.setText(az.WLsQZACKjvz());

        modelSpinner = findViewById(R.id.ute);
        modelSpinner.setSelection(0, false); // the first item is selected now, so the listener hears only the user's choice
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addressEdit.setText(String.valueOf(modelSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        switchSpinner = findViewById(R.id.w_x);
        final int switchString0 = az.flAMbrIIfj();
        if (switchString0 == 1) {
            switchSpinner.setSelection(1);

            RequestOptions.Builder builder = new RequestOptions.Builder();
            builder.disableCache();
            builder.setLogEnabled(true);
            builder.disableCompress();
            RequestOptions options = builder.build();
            if (options != null) {
                Logger.getInstance().setEnabled(options.isLogEnabled());
            }
            AdBridge.instance().setLogEnabled(options.isLogEnabled());
        } else switchSpinner.setSelection(0);

        findViewById(R.id.mc7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                az.CBdtFEO(name);
                String email = emailEdit.getText().toString();
                az.mpTALDHnHUQuw(email);
                String mode = modeSpinner.getSelectedItem().toString();
                az.iiI11111(mode);
                String carrier = carrierSpinner.getSelectedItem().toString();
                az.ii11I1iI(carrier);
                String phone = phoneEdit.getText().toString();
                az.ii1iiiI1(phone);
                String type = typeSpinner.getSelectedItem().toString();
                az.iI1IIi11(type);
                String region = regionSpinner.getSelectedItem().toString();
                az.iI111I11(region);
                String network = networkSpinner.getSelectedItem().toString();
                az.iIIii1iI(network);
                String imei = imeiEdit.getText().toString();
                az.i1IiiiI1(imei);
                String address = addressEdit.getText().toString();
                az.iI1IIIiI(address);
                int switchItemPosition0 = switchSpinner.getSelectedItemPosition();
                az.sVdjZM(switchItemPosition0);
                Toast.makeText(SettingsActivity.this, StringDecryptor.decrypt2(new byte[]{}, 180), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.jpc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });


        codeEdit = findViewById(R.id.pd2);
        resultText = findViewById(R.id.zpc);
        findViewById(R.id.mm0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = KeyValueStore.check(codeEdit.getText().toString());
                resultText.setText(result + "");
            }
        });


        ((TextView) findViewById(R.id.cbt)).setText(az.HXwuwy());
        ((TextView) findViewById(R.id.go4)).setText(az.eZjbnWVDNdxToZCxQ());
        ((TextView) findViewById(R.id.xdz)).setText(az.vAhMWEbdYGcilqOKZMG());
        ((TextView) findViewById(R.id.h7b)).setText(az.FnAlfqXY());
        ((TextView) findViewById(R.id.t_5)).setText(az.rDzcuB());
        ((TextView) findViewById(R.id.ss6)).setText(az.i1());
        ((TextView) findViewById(R.id.b94)).setText(az.kiln());
        ((TextView) findViewById(R.id.i7x)).setText(az.sSAOBCyGjRVSfx());

        ((TextView) findViewById(R.id.tjp)).setText(az.kQISFyUVLSED() + XorDecoder.decode(new byte[]{}, 145) + az.i11iii1I());

        ((TextView) findViewById(R.id.mf0)).setText(az.LnQrCEFDwyLAM(StringDecryptor.decrypt2(new byte[]{}, 137), StringDecryptor.decrypt2(new byte[]{}, 18)));

        ((TextView) findViewById(R.id.ezb)).setText(AdBridge.instance().getConfig() + "");
        ((TextView) findViewById(R.id.upc)).setText(AdBridge.instance().getRemoteConfig() + "");

        ((TextView) findViewById(R.id.gkj)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 56)) + "");
        ((TextView) findViewById(R.id.wse)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 37)) + "");
        ((TextView) findViewById(R.id.jw3)).setText(KeyValueStore.check(XorDecoder.decode(new byte[]{}, 5)) + "");
        ((TextView) findViewById(R.id.nvc)).setText(KeyValueStore.check(XorDecoder.decode(new byte[]{}, 190)) + "");
        ((TextView) findViewById(R.id.ssi)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 31)) + "");
        ((TextView) findViewById(R.id.um3)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 38)) + "");
        ((TextView) findViewById(R.id.p3e)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 132)) + "");
        ((TextView) findViewById(R.id.xsm)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 102)) + "");
        ((TextView) findViewById(R.id.ujv)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 12)) + "");
        ((TextView) findViewById(R.id.ght)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 119)) + "");
        ((TextView) findViewById(R.id.uhq)).setText(KeyValueStore.check(XorDecoder.decode(new byte[]{}, 80)) + "");
        ((TextView) findViewById(R.id.tuh)).setText(KeyValueStore.check(StringDecryptor.decrypt2(new byte[]{}, 7)) + "");

    }


}
