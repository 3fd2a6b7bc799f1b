package es.zenvirex.caminofrances.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.ElevationProfile;
import es.zenvirex.caminofrances.route.Stage;

import java.util.ArrayList;

/**
 * Shows the elevation profile of one stage, named by the "etapa" extra. Distances are in km or
 * miles and heights follow the "units" preference.
 */
public class ElevationActivity extends AppCompatActivity {

    private LineChart chart;
    private ArrayList<Stage> stages;

    // Etapa a describir
    private String stageName;
    // Variable para determinar si usamos unidades métricas: km o imperiales: millas
    private Boolean imperialUnits;
    // Incluimos los desvíos en el gráfico
    private Boolean valcarlosDeviation;
    private Boolean mazarifeDeviation;
    private Boolean samosDeviation;

    // Cargar datos simples en el gráfico
    private void setChartData() {
        int colorLine = ContextCompat.getColor(this, R.color.perfil);
        int colorText = ContextCompat.getColor(this, R.color.textColorPrimary);

        ElevationProfile perfil = new ElevationProfile();
        perfil.setImperial(imperialUnits);
        perfil.setStageName(stageName);
        perfil.setStages(stages);
        // Each deviation preference maps to one fixed stage index: Valcarlos to 0, Mazarife to 19,
        // Samos to 26.
        perfil.setAltStage0(valcarlosDeviation);
        perfil.setAltStage19(mazarifeDeviation);
        perfil.setAltStage26(samosDeviation);
        // All options are set before buildEntries(), so the entries reflect the current units and
        // deviations.
        perfil.buildEntries();

        ArrayList<Entry> values = perfil.getEntries();

        LineDataSet set1 = new LineDataSet(values, null);

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.1F);
        set1.setDrawCircles(false);
        set1.setLineWidth(3F);
        set1.setCircleColor(colorText);
        set1.setColor(colorText);
        set1.setFillColor(colorLine);
        set1.setDrawFilled(true);

        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setDrawValues(false);

        // set data
        chart.setData(data);
    }

    private void setupChart() {
        Description description = new Description();
        description.setTextSize(18f);
        // Referencia al gráfico
        chart = findViewById(R.id.chart1);
        // The description names the unit: kilometros_chart when metric, pies when imperial.
        description.setText(getString(!imperialUnits ? R.string.kilometros_chart : R.string.pies));
        chart.setDescription(description);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.animateX(2500, Easing.EasingOption.EaseInOutExpo);
        // Hay dos ejes pero solamente voy a usar el izquierdo que es el de altura
        chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        int color = ContextCompat.getColor(this, R.color.gris_claro);
        leftAxis.setGridColor(color);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setGridColor(color);
        // Muestra el dibujo del gráfico
        chart.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elevation);
        // Hacer activity full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Capturar la etapa a mostrar
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras that include "etapa". Without extras, bundle is
        // null.
        stageName = bundle.getString("etapa");
        // Toolbar con el nombre de la etapa
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(stageName);
        setSupportActionBar(toolbar);
        // Necesario para que funcione el botón up
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Cargar las etapas
        AlbergueRepository repository = AlbergueRepository.getInstance(this);
        stages = repository.getEtapas();
        // Preferencias: unidades, desvio Valcarlos
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefs), Context.MODE_PRIVATE);
        imperialUnits = prefs.getBoolean("units", false);
        valcarlosDeviation = prefs.getBoolean("desvio_valcarlos", false);
        mazarifeDeviation = prefs.getBoolean("desvio_mazarife", false);
        samosDeviation = prefs.getBoolean("desvio_samos", false);

        // Preferences are loaded before these calls because both use imperialUnits. setupChart
        // runs first because it assigns chart, which setChartData uses.
        setupChart();
        setChartData();
    }
}
