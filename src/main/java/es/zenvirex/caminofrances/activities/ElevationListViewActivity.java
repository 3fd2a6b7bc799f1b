package es.zenvirex.caminofrances.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.adapters.ChartAdapter;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.ElevationProfile;
import es.zenvirex.caminofrances.route.Stage;

import java.util.ArrayList;

/**
 * Shows one elevation chart per stage in a list. Each chart uses the same units and deviation
 * preferences as the single-stage screen.
 */
public class ElevationListViewActivity extends AppCompatActivity {
    // Lista de etapas
    private ArrayList<Stage> stages;
    // Variable para determinar si usamos unidades métricas: km o imperiales: millas
    private Boolean imperialUnits;
    // Incluimos los desvíos en el gráfico
    private Boolean valcarlosDeviation;
    private Boolean mazarifeDeviation;
    private Boolean samosDeviation;

    /**
     * Builds the chart data for one stage, looked up by its name in the stages list. This is why
     * renaming the stages has to happen before this is called.
     */
    private LineData createDataSet(String stageName) {
        // Color para las etiquetas del gráfico
        int colorText = ContextCompat.getColor(this, R.color.textColorPrimary);
        // Color para la línea del gráfico
        int colorLine = ContextCompat.getColor(this, R.color.perfil);
        ElevationProfile perfil = new ElevationProfile();
        perfil.setStageName(stageName);
        perfil.setImperial(imperialUnits);
        perfil.setStages(stages);
        perfil.setAltStage0(valcarlosDeviation);
        perfil.setAltStage19(mazarifeDeviation);
        perfil.setAltStage26(samosDeviation);
        perfil.buildEntries();
        // Valores de la altitud en función de la distancia (o millas)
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
        set1.setDrawValues(false);
        return new LineData(set1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_chart);
        // Toolbar
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(" " + getString(R.string.elevation));
        setSupportActionBar(toolbar);
        // Necesario para que funcione el botón up
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView listView = findViewById(R.id.listViewChart);
        // Lista con todos los perfiles (etapas) para añadir al adapter
        ArrayList<LineData> dataSets = new ArrayList<>();
        // Cargar las etapas
        AlbergueRepository repository = AlbergueRepository.getInstance(this);
        stages = repository.getEtapas();
        // Inicializar la librería de gráficos con el contexto
        Utils.init(this.getApplicationContext());
        // Preferencias para si usamos unidades métricas o imperiales y 3 desvios
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefs), Context.MODE_PRIVATE);
        imperialUnits = prefs.getBoolean("units", false);
        valcarlosDeviation = prefs.getBoolean("desvio_valcarlos", false);
        mazarifeDeviation = prefs.getBoolean("desvio_mazarife", false);
        samosDeviation = prefs.getBoolean("desvio_samos", false);

        // Renombrar las etapas 20 y 21 si se elige el desvío por Mazarife
        if (mazarifeDeviation) {
            // Indices 19 and 20 are the twentieth and twenty-first stages. Renaming happens before
            // the loop, so both the profiles and the adapter get the new names.
            stages.get(19).setName("20: León → Villar de Mazarife");
            stages.get(20).setName("21: Villar de Mazarife → Astorga");
        }

        // Crear un perfil (etapa) por cada ítem del ListView
        for (Stage s : stages) {
            // dataSets follows the order of stages, so the adapter can pair chart i with stage i.
            dataSets.add(createDataSet(s.getName()));
        }
        listView.setAdapter(new ChartAdapter(getApplicationContext(), dataSets, stages, imperialUnits));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes this screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
