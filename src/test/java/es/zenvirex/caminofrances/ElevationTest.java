/*
 * Tests the elevation charts and the ElevationProfile that builds their data. A profile takes the
 * stage list, a stage name, the unit flag and three detour flags, then buildEntries turns that
 * stage into chart entries of distance against height. The tests check entry counts, heights and
 * axis scaling directly, then confirm that the chart screens show the same data and labels.
 */
package es.zenvirex.caminofrances;

import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import es.zenvirex.caminofrances.activities.ElevationActivity;
import es.zenvirex.caminofrances.activities.ElevationListViewActivity;
import es.zenvirex.caminofrances.activities.EtapasFragmentActivity;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.ElevationProfile;
import es.zenvirex.caminofrances.route.Stage;

import static es.zenvirex.caminofrances.AppTestSupport.context;
import static es.zenvirex.caminofrances.AppTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElevationTest {

    private static ArrayList<Stage> stages() throws Exception {
        // Resets the repository on every call, so each profile starts from a freshly read stage
        // list.
        AppTestSupport.restartRepository();
        return AlbergueRepository.getInstance(context()).getEtapas();
    }

    private static List<Entry> profile(ArrayList<Stage> stages, int stage, boolean imperial, boolean detours) {
        ElevationProfile profile = new ElevationProfile();
        profile.setStages(stages);
        profile.setStageName(stages.get(stage).getName());
        profile.setImperial(imperial);
        // All three detour flags are set together, and each one changes only the stages on its own
        // branch.
        profile.setAltStage0(detours);
        profile.setAltStage19(detours);
        profile.setAltStage26(detours);
        profile.buildEntries();
        return profile.getEntries();
    }

    private static float highest(List<Entry> entries) {
        float max = 0;
        // Starting from 0 is enough here, because the heights checked are all positive.
        for (Entry entry : entries) max = Math.max(max, entry.getY());
        return max;
    }

    @Test
    public void aStageChartHoldsThatStagesProfile() throws Exception {
        String stage = stages().get(0).getName();
        ElevationActivity activity = Robolectric.buildActivity(ElevationActivity.class,
                new Intent().putExtra("etapa", stage)).setup().get();
        LineChart chart = activity.findViewById(R.id.chart1);
        List<Entry> entries = chart.getData().getDataSets().get(0).getValues();
        // Stage 1 has 27 entries, one per kilometre, so the last one sits at x = 26.
        assertEquals(27, entries.size());
        assertEquals(165f, entries.get(0).getY(), 0);
        assertEquals(1436f, highest(entries), 0);
        assertEquals(26f, entries.get(26).getX(), 0);
        assertEquals("km / m", chart.getDescription().getText());
        // Up navigation from the chart leads back to the stage list.
        assertEquals(EtapasFragmentActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void everyStageHasAChartRowInOrder() throws Exception {
        AppTestSupport.prefs().edit().putBoolean("desvio_mazarife", true).commit();
        ElevationListViewActivity activity = Robolectric.buildActivity(ElevationListViewActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewChart);
        // With the Mazarife setting on, row 19 names the Mazarife stage, and its chart has the 22
        // entries of that branch.
        assertEquals(32, list.getAdapter().getCount());
        assertEquals("1: Saint Jean Pied de Port \u2192 Roncesvalles", rowTexts(list, 0).get(0));
        assertEquals("20: Le\u00f3n \u2192 Villar de Mazarife", rowTexts(list, 19).get(0));
        assertEquals("32: O Pedrouzo \u2192 Santiago de Compostela", rowTexts(list, 31).get(0));
        LineChart chart = list.getAdapter().getView(19, null, list).findViewById(R.id.listchart);
        assertEquals(22, chart.getData().getDataSets().get(0).getValues().size());
    }

    @Test
    public void imperialUnitsScaleBothAxesAndTheDescriptionSaysSo() throws Exception {
        AppTestSupport.prefs().edit().putBoolean("units", true).commit();
        List<Entry> entries = profile(stages(), 0, true, false);
        // x is scaled from km to miles by 0.621371, and y from metres to feet by 3.28084, so 1436
        // m becomes about 4711.3 ft.
        assertEquals(10 * 0.621371f, entries.get(10).getX(), 1e-4);
        assertEquals(1436 * 3.28084f, highest(entries), 1e-2);
        ElevationActivity activity = Robolectric.buildActivity(ElevationActivity.class,
                new Intent().putExtra("etapa", stages().get(0).getName())).setup().get();
        assertEquals("mi / ft", ((LineChart) activity.findViewById(R.id.chart1)).getDescription().getText());
    }

    @Test
    public void eachDetourFlagPicksTheOtherProfile() throws Exception {
        ArrayList<Stage> stages = stages();
        // Valcarlos: the lower road over Ibañeta
        assertEquals(27, profile(stages, 0, false, false).size());
        assertEquals(28, profile(stages, 0, false, true).size());
        // The Valcarlos profile adds one entry, and its highest point is 1057 m instead of 1436 m.
        assertEquals(1057f, highest(profile(stages, 0, false, true)), 0);
        // Villar de Mazarife: 20 gets shorter and 21 longer
        assertEquals(28, profile(stages, 19, false, false).size());
        assertEquals(22, profile(stages, 19, false, true).size());
        assertEquals(23, profile(stages, 20, false, false).size());
        // The Mazarife flag also changes the stage after it, at index 20, from 23 to 30 entries.
        assertEquals(30, profile(stages, 20, false, true).size());
        // Samos
        assertEquals(19, profile(stages, 26, false, false).size());
        assertEquals(26, profile(stages, 26, false, true).size());
    }

    @Test
    public void aNameOfNoStageLeavesTheEntriesEmpty() throws Exception {
        ElevationProfile profile = new ElevationProfile();
        profile.setStages(stages());
        // A name that matches no stage gives an empty entry list rather than an exception.
        profile.setStageName("33: Santiago \u2192 Finisterre");
        profile.setImperial(false);
        profile.buildEntries();
        assertTrue(profile.getEntries().isEmpty());
    }
}
