/*
 * Lets the user change route settings kept in SharedPreferences: winter season, bike, miles
 * instead of kilometres, three route variants and the starting place. Changes to switches and to
 * the picker are written to preferences straight away. The values read when the screen opens stay
 * in fields and are saved across recreation. Leaving by back or by the home button compares those
 * opening values with what is stored now, and if anything differs a dialog asks the user to
 * restart, with a restart button that ends the process.
 */
package es.zenvirex.caminofrances.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.Itinerary;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class controls some of the settings with switchCompat widgets:
 * set the distance units, mark winter days...
 * and eventually restart the app...
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Values read from preferences when the screen first opens, kept through a recreation such as
     * a rotation. onBackPressed and the home button compare them with the stored values to tell
     * whether anything changed on this screen.
     */
    private Boolean winter;
    private Boolean units;
    private Boolean bike;
    private Boolean desvioValcarlos;
    private Boolean desvioMazarife;
    private Boolean desvioSamos;
    private String startOn;

    /**
     * Name of the preferences file, taken from the prefs string resource; every read and write
     * here uses it, so prefs sees the commits made through the editors.
     */
    private String prefsName;
    private SharedPreferences prefs;
    /**
     * Shown only while the winter switch is on; onCheckedChanged and onCreate always show or hide
     * both views together.
     */
    private TextView winterWarning;
    private ImageView warningIcon;

    /**
     * Displays an AlertDialog asking the user to restart the app.
     */
    private void showRestartDialog() {
        // Restart ends the process; cancel starts MainActivity on top of this screen without
        // undoing settings already written.
        AlertDialog.Builder restartDialog = new AlertDialog.Builder(
                SettingsActivity.this,
                R.style.AppCompatAlertDialogStyle);
        restartDialog.setTitle(getString(R.string.changes));
        restartDialog.setMessage(getString(R.string.please_restart));
        restartDialog.setPositiveButton(getString(R.string.restart),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int wich) {
                        restartApp();
                    }
                }
        );
        restartDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int wich) {
                        Intent cancel = new Intent();
                        cancel.setClass(SettingsActivity.this, MainActivity.class);
                        SettingsActivity.this.startActivity(cancel);
                    }
                }
        );
        restartDialog.show();
    }

    private void restartApp() {

        // halt stops the Java runtime at once with status 0, without running shutdown hooks;
        // settings are already on disk because commit writes synchronously.
        Runtime.getRuntime().halt(0);
    }

    @Override
    public void onBackPressed ()  {

        // Each Boolean field is unboxed and compared with the stored boolean by value, and startOn
        // is compared with equals. For example, if winter was false on opening and the switch is
        // now on, the stored true differs and the dialog is shown.
        if(winter!=prefs.getBoolean("winter", false) ||
                bike!=prefs.getBoolean("bike", false) ||
                units!=prefs.getBoolean("units", false) ||
                desvioMazarife!=prefs.getBoolean("desvio_mazarife", false) ||
                desvioSamos!=prefs.getBoolean("desvio_samos", false) ||
                desvioValcarlos!=prefs.getBoolean("desvio_valcarlos", false) ||
                !startOn.equals(prefs.getString("startOn", "Saint Jean Pied de Port"))){

            showRestartDialog();
        } else {
            // Nothing changed, so the screen just closes; super.onBackPressed is not called, which
            // leaves finish as the only exit on this path.
            finish();
        }
        return;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Each call takes a fresh editor on the same file; the changes are written by the commit
        // inside the winter case or by the shared commit at the end.
        SharedPreferences librarypref = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor settings= librarypref.edit();

        switch (buttonView.getId()) {

            // The winter case commits and returns by itself so it can also show or hide the
            // warning; the other cases break out to the shared commit below.
            case R.id.invierno:
                if (isChecked==true) {
                    settings.putBoolean("winter", true);
                    settings.commit();
                    warningIcon.setVisibility(View.VISIBLE);
                    winterWarning.setVisibility(View.VISIBLE);
                }
                else {
                    settings.putBoolean("winter", false);
                    settings.commit();
                    warningIcon.setVisibility(View.GONE);
                    winterWarning.setVisibility(View.GONE);
                }
                return;

            case R.id.bicicleta:
                if (isChecked==false) {
                    settings.putBoolean("bike", false);
                }
                else {
                    settings.putBoolean("bike", true);
                }
                break;

            // Besides the flag, the unit label is stored as text under "unidades", taken from the
            // millas or kilometros string in the current language.
            case R.id.unidades:
                if (isChecked==true) {
                    settings.putBoolean("units", true);
                    settings.putString("unidades", getString(R.string.millas));
                }
                else {
                    settings.putBoolean("units", false);
                    settings.putString("unidades", getString(R.string.kilometros));
                }
                break;

            case R.id.desvio_valcarlos:
                if (isChecked==true) {
                    settings.putBoolean("desvio_valcarlos", true);
                }
                else {
                    settings.putBoolean("desvio_valcarlos", false);
                }
                break;

            case R.id.desvio_mazarife:
                if (isChecked==true) {
                    settings.putBoolean("desvio_mazarife", true);
                }
                else {
                    settings.putBoolean("desvio_mazarife", false);
                }
                break;

            case R.id.desvio_samos:
                if (isChecked==true) {
                    settings.putBoolean("desvio_samos", true);
                }
                else {
                    settings.putBoolean("desvio_samos", false);
                }
                break;

            default:
                // An unknown switch id writes nothing and commits nothing.
                return;
        }

        settings.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.settings));
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefsName=getResources().getString(R.string.prefs);
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        // These defaults must match the ones used in the back and home checks, or a key that was
        // never set would look changed.
        winter = prefs.getBoolean("winter", false);
        bike = prefs.getBoolean("bike", false);
        units = prefs.getBoolean("units", false);
        startOn = prefs.getString("startOn", "Saint Jean Pied de Port");
        desvioValcarlos = prefs.getBoolean("desvio_valcarlos", false);
        desvioMazarife = prefs.getBoolean("desvio_mazarife", false);
        desvioSamos = prefs.getBoolean("desvio_samos", false);
        // After a recreation the saved opening values replace the ones just read, because
        // preferences may already hold changes made before the rotation; without this the back
        // check would miss those changes.
        if (savedInstanceState != null) {
            winter = savedInstanceState.getBoolean("winter");
            bike = savedInstanceState.getBoolean("bike");
            units = savedInstanceState.getBoolean("units");
            startOn = savedInstanceState.getString("startOn");
            desvioValcarlos = savedInstanceState.getBoolean("desvio_valcarlos");
            desvioMazarife = savedInstanceState.getBoolean("desvio_mazarife");
            desvioSamos = savedInstanceState.getBoolean("desvio_samos");
        }

        warningIcon = (ImageView) findViewById(R.id.warning_icon);
        warningIcon.setImageResource(R.drawable.ic_alert);
        winterWarning = (TextView) findViewById(R.id.winter_warning);
        winterWarning.setText(getString(R.string.winterwarning));

        NumberPicker startingLocationNumberPicker = (NumberPicker)
                findViewById(R.id.localidad_inicio);

        final SwitchCompat winterSwitch =
                (SwitchCompat)findViewById(R.id.invierno);

        final SwitchCompat bikeSwitch =
                (SwitchCompat)findViewById(R.id.bicicleta);

        final SwitchCompat milesSwitch =
                (SwitchCompat)findViewById(R.id.unidades);

        final SwitchCompat desvioValcarlosSwitch =
                (SwitchCompat)findViewById(R.id.desvio_valcarlos);

        final SwitchCompat desvioMazarifeSwitch =
                (SwitchCompat)findViewById(R.id.desvio_mazarife);

        final SwitchCompat desvioSamosSwitch =
                (SwitchCompat)findViewById(R.id.desvio_samos);


        // The listeners are added before setChecked, so setting a switch calls onCheckedChanged
        // whenever the value differs from the switch's current state, and that writes the value to
        // preferences; with winter on, it also shows the warning.
        winterSwitch.setOnCheckedChangeListener(this);
        bikeSwitch.setOnCheckedChangeListener(this);
        milesSwitch.setOnCheckedChangeListener(this);
        desvioValcarlosSwitch.setOnCheckedChangeListener(this);
        desvioMazarifeSwitch.setOnCheckedChangeListener(this);
        desvioSamosSwitch.setOnCheckedChangeListener(this);


        winterSwitch.setChecked(winter);
        bikeSwitch.setChecked(bike);
        milesSwitch.setChecked(units);
        desvioValcarlosSwitch.setChecked(desvioValcarlos);
        desvioMazarifeSwitch.setChecked(desvioMazarife);
        desvioSamosSwitch.setChecked(desvioSamos);


        // With winter off and the switch already off, no listener call happens, so the warning
        // views are hidden here.
        if(winter==false) {
            warningIcon.setVisibility(View.GONE);
            winterWarning.setVisibility(View.GONE);
        }

        // The picker shows the stop names from Itinerary, and its selected index is the position
        // of startOn in that list.
        ArrayList<String> startOnList = new Itinerary(getApplicationContext()).getStopNames();

        final String[] pickerValues = startOnList.toArray(new String[startOnList.size()]);

        int position = Arrays.asList(pickerValues).indexOf(startOn);
        startingLocationNumberPicker.setMinValue(0);
        // The range 0 to size minus 1 maps each picker value to one array index, so onValueChange
        // can index pickerValues directly.
        startingLocationNumberPicker.setMaxValue(startOnList.size() - 1);
        startingLocationNumberPicker.setDisplayedValues(pickerValues);
        startingLocationNumberPicker.setValue(position);

        SharedPreferences librarypref = getSharedPreferences(prefsName, MODE_PRIVATE);
        // One editor is kept for the listener. It commits at once, like onCheckedChanged, so a
        // restart right after still finds the new place.
        final SharedPreferences.Editor settings = librarypref.edit();

        startingLocationNumberPicker.setOnValueChangedListener(new NumberPicker
                .OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only the stored value changes; the startOn field keeps the opening value, so the
                // back check counts a new place as a change.
                String displayedValue = pickerValues[newVal];
                settings.putString("startOn", displayedValue);
                settings.commit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the opening values rather than the switches' current states, so after a rotation
        // the back check still compares against what the screen started with.
        outState.putBoolean("winter", winter);
        outState.putBoolean("bike", bike);
        outState.putBoolean("units", units);
        outState.putString("startOn", startOn);
        outState.putBoolean("desvio_valcarlos", desvioValcarlos);
        outState.putBoolean("desvio_mazarife", desvioMazarife);
        outState.putBoolean("desvio_samos", desvioSamos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Same test as onBackPressed. On a change the dialog is shown and true is returned, so
            // the base class does nothing more. With no change, finish runs and the call still
            // goes on to super.
            if(winter!=prefs.getBoolean("winter", false) ||
                    bike!=prefs.getBoolean("bike", false) ||
                    units!=prefs.getBoolean("units", false) ||
                    desvioMazarife!=prefs.getBoolean("desvio_mazarife", false) ||
                    desvioSamos!=prefs.getBoolean("desvio_samos", false) ||
                    desvioValcarlos!=prefs.getBoolean("desvio_valcarlos", false) ||
                    !startOn.equals(prefs.getString("startOn", "Saint Jean Pied de Port"))){

                showRestartDialog();
                return true;

            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
