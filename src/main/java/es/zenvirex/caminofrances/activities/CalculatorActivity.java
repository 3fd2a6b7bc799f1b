package es.zenvirex.caminofrances.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.NumberPicker;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.Itinerary;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lets the user pick a start and an end locality and shows the distance between them. The chosen
 * pair is kept in the shared preferences under "principioCamino" and "finalCamino".
 */
public class CalculatorActivity extends AppCompatActivity {
    // Distancias entre localidades
    private Itinerary distances;
    private Double totalDistance;

    private TextView distanceView; //COn el tipo TextView puedo introducir txt o numeros
    private NumberPicker startPicker;
    private NumberPicker endPicker;

    private ArrayList<String> stageNames;
    private int startStage;
    private int endStage;

    // Factor de multiplicación: 1.0 para km
    // 0.62134 si el usuario ha elegido millas
    private static double distanceFactor = 1.0d;

    /**
     * Shows at most two decimals and drops trailing zeros. For example, 799.5 shows as "799.5" and
     * 12.0 shows as "12".
     */
    private final DecimalFormat distanceFormat = new DecimalFormat("###.##");

    private SharedPreferences prefs;
    private String prefsName;

    /**
     * Called from the Up button and from onStop. It stores the pickers' current values, not
     * startStage or endStage, so the next launch reopens on what was last on screen.
     */
    private void savePreferences() {
        // Guardamos las localidades elegidas por el usuario
        SharedPreferences.Editor prefsEdit =
                getSharedPreferences(getResources().getString(R.string.prefs),
                        MODE_PRIVATE).edit();
        prefsEdit.putInt("principioCamino", startPicker.getValue());
        prefsEdit.putInt("finalCamino", endPicker.getValue());
        prefsEdit.apply();
        totalDistance = 0.0;// Vuelvo a poner distancia total a 0 km
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_activity);

        prefsName = getResources().getString(R.string.prefs);
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        startStage = prefs.getInt("principioCamino", 0);
        // Definir el factor de conversión: km o millas
        Boolean imperialUnits = prefs.getBoolean("units", false);
        // Example: 100 km × 0.62134 = 62.134, which is shown as "62.13". The field is static, so
        // every onCreate rewrites the factor for all instances.
        distanceFactor = imperialUnits ? 0.62134d : 1.0d;

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.t_calculator);
        // Usar la toolbar como action bar con botón up
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Capturar capos de referencia
        startPicker = findViewById(R.id.localidad_inicio);
        endPicker = findViewById(R.id.localidad_final);
        distanceView = findViewById(R.id.calculo_distancia);

        distances = new Itinerary(getApplicationContext());
        stageNames = distances.getStopNames();
        String[] pueblos = stageNames.toArray(new String[stageNames.size()]);
        startStage = prefs.getInt("principioCamino", 0);
        // The default end is the last locality, so a first launch covers the whole route.
        endStage = prefs.getInt("finalCamino", stageNames.size() - 1);
        startPicker.setMinValue(0);
        // Picker values are indices into stageNames, and distanceBetween takes those same indices.
        startPicker.setMaxValue(stageNames.size() - 1);
        startPicker.setDisplayedValues(pueblos);
        startPicker.setValue(startStage);
        endPicker.setMinValue(0);
        endPicker.setMaxValue(stageNames.size() - 1);
        endPicker.setDisplayedValues(pueblos);
        endPicker.setValue(endStage);
        // When the start comes after the end, no distance is shown and the no_calculo text appears
        // instead.
        totalDistance = distances.distanceBetween(startStage, endStage);
        // Cargar la distancia en miles o millas en función de las preferencias
        distanceView.setText(startPicker.getValue() <= endPicker.getValue() ?
                distanceFormat.format(totalDistance * distanceFactor)
                : getString(R.string.no_calculo));

        // After a rotation, the saved picker values and the saved text replace those read from the
        // preferences, and the distance is not recomputed.
        if (savedInstanceState != null) {
            startPicker.setValue(savedInstanceState.getInt("localidadInicio"));
            endPicker.setValue(savedInstanceState.getInt("localidadFinal"));
            distanceView.setText(savedInstanceState.getString("distancia"));
        }
    }

    //Crear el menu desplegable de opciones en la toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reset, menu);
        return true;
    }

    // ------------------------------------------------------
    // Selección de opciones dentro del menu de la toolbar
    // ------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Botón up: se guardan las localidades y se cierra
            case android.R.id.home:
                savePreferences();
                finish();
                return true;
            case R.id.reset:
                // Si se presiona reset se calcula la distancia entre todos los albergues
                startPicker.setValue(0);
                endPicker.setValue(-1);
                // Reset always shows the whole route, from the first locality to the last.
                totalDistance = distances.distanceBetween(0, stageNames.size() - 1);
                Log.d("Suma distancias", totalDistance.toString());
                distanceView.setText(distanceFormat.format(totalDistance * distanceFactor));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    // -----------------------------------------------------------
    // Guardar los datos en caso de cambio de orientación
    // -----------------------------------------------------------
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("localidadInicio", startPicker.getValue());
        outState.putInt("localidadFinal", endPicker.getValue());
        outState.putString("distancia", (String) distanceView.getText());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each listener reads the other picker's current value, so the distance always matches the
        // pair on screen. A start after the end gives no_calculo.
        startPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {

                totalDistance = distances.distanceBetween(
                        newVal,
                        endPicker.getValue());
                distanceView.setText(newVal <= endPicker.getValue() ?
                        distanceFormat.format(totalDistance * distanceFactor) :
                        getString(R.string.no_calculo));
            }
        });

        endPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal, int newVal) {
                totalDistance = distances.distanceBetween(
                        startPicker.getValue(),
                        newVal);
                // Same rule as the start listener, seen from the end side: end >= start.
                distanceView.setText(newVal >= startPicker.getValue() ?
                        distanceFormat.format(totalDistance * distanceFactor) :
                        getString(R.string.no_calculo));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving here also keeps the chosen localities when the screen is left by Back or by the
        // home button.
        savePreferences();
    }
}
