/*
 * Drives the stage screens in Robolectric and checks the stage data behind them. The portrait test
 * picks a stage and sees its albergues replace the stage list in the single frame. It then
 * recreates the activity and goes Back. The landscape test finds both lists side by side in master
 * and detail frames. The last two tests read the repository and the StageAdapter directly. Every
 * test restarts the repository before reading anything, and the adapter test commits its
 * preferences before that restart, so the stages it gets are built under miles and all three
 * detours.
 */
package es.zenvirex.caminofrances;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import es.zenvirex.caminofrances.activities.EtapasFragmentActivity;
import es.zenvirex.caminofrances.adapters.StageAdapter;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.Stage;

import static es.zenvirex.caminofrances.AppTestSupport.clickRow;
import static es.zenvirex.caminofrances.AppTestSupport.context;
import static es.zenvirex.caminofrances.AppTestSupport.idle;
import static es.zenvirex.caminofrances.AppTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EtapasTest {
    /**
     * Title of the third stage (row index 2), expected on the toolbar after that row is picked in
     * either orientation.
     */
    private static final String STAGE_3 = "3: Larrasoaña \u2192 Cizur Menor";

    @Test
    public void pickingAStageListsItsAlberguesAndBackRestoresTheTitle() throws Exception {
        AppTestSupport.restartRepository();
        // setup() takes the activity through create, start and resume, so the stage list exists
        // before it is read.
        ActivityController<EtapasFragmentActivity> controller = Robolectric.buildActivity(EtapasFragmentActivity.class).setup();
        EtapasFragmentActivity activity = controller.get();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // In portrait one frame holds whichever list is current; android.R.id.list is searched
        // inside it, so each lookup gets the list now shown.
        ListView stages = activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list);
        assertEquals(32, stages.getAdapter().getCount());
        // A stage row shows three texts: the numbered stage name, the distance followed by its
        // separator, and the albergue count.
        assertEquals(List.of("1: Saint Jean Pied de Port \u2192 Roncesvalles", "24 km  -  ", "2 albergues"), rowTexts(stages, 0));

        clickRow(stages, 2);
        assertEquals(STAGE_3, toolbar.getTitle());
        // The click swapped the frame's content, so the list is looked up again instead of reusing
        // the stage list.
        ListView albergues = activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list);
        assertEquals(3, albergues.getAdapter().getCount());
        List<String> row = rowTexts(albergues, 0);
        // Text 1 of an albergue row is its place and text 0 its name.
        assertEquals("Pamplona", row.get(1));
        assertTrue(row.get(0).startsWith("Albergue"));

        // A rotation keeps the albergues on screen, and Back still leads to the stages.
        controller.recreate();
        // recreate() builds a new activity instance, so the activity and every view must be
        // fetched again.
        activity = controller.get();
        idle();
        albergues = activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list);
        assertEquals(3, albergues.getAdapter().getCount());
        activity.onBackPressed();
        idle();
        // Back pops to the stage list, whose title is "Albergues" rather than a stage name.
        assertEquals("Albergues", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        assertEquals(32, ((ListView) activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheStageBesideItsAlbergues() throws Exception {
        AppTestSupport.restartRepository();
        EtapasFragmentActivity activity = Robolectric.buildActivity(EtapasFragmentActivity.class).setup().get();
        idle();
        // Landscape has separate master and detail frames, so the stage list keeps its 32 rows
        // while the detail frame fills.
        ListView stages = activity.findViewById(R.id.frameLayoutMaster).findViewById(android.R.id.list);
        clickRow(stages, 2);
        ListView albergues = activity.findViewById(R.id.frameLayoutDetail).findViewById(android.R.id.list);
        assertEquals(3, albergues.getAdapter().getCount());
        assertEquals(STAGE_3, ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        assertEquals(32, stages.getAdapter().getCount());
    }

    @Test
    public void stagesComeInOrdenAndAlberguesAlongTheRoute() throws Exception {
        AppTestSupport.restartRepository();
        AlbergueRepository repository = AlbergueRepository.getInstance(context());
        ArrayList<Stage> stages = repository.getEtapas();
        for (int i = 0; i < stages.size(); i++) {
            // Names are numbered from 1 in list order, so index i must start with i + 1 and a
            // colon; index 29 starts with "30: ".
            assertTrue(stages.get(i).getName(), stages.get(i).getName().startsWith((i + 1) + ": "));
        }
        // The data lists Arzúa first: east to west it comes last.
        List<String> places = new ArrayList<>();
        // Index 29 is stage 30, and its places must come back in walking order.
        for (Albergue albergue : repository.getAlbergues(stages.get(29).getName())) places.add(albergue.getPlace());
        assertEquals(List.of("Melide", "Ribadiso", "Arzúa"), places);
    }

    @Test
    public void stageAdapterScalesToMilesAndRenamesTheDetours() throws Exception {
        // Miles need both keys, "units" set and "unidades" equal to "mi"; all three detours are
        // switched on as well.
        AppTestSupport.prefs().edit().putBoolean("units", true).putString("unidades", "mi")
                .putBoolean("desvio_valcarlos", true).putBoolean("desvio_mazarife", true)
                .putBoolean("desvio_samos", true).commit();
        AppTestSupport.restartRepository();
        ArrayList<Stage> stages = AlbergueRepository.getInstance(context()).getEtapas();
        StageAdapter adapter = new StageAdapter(context(), stages);
        ListView list = new ListView(context());
        list.setAdapter(adapter);
        // 27.6 km through Valcarlos
        assertEquals("17.15 mi  -  ", rowTexts(list, 0).get(1));
        // With the Mazarife detour, stage 20 ends at Villar de Mazarife; 13.98 mi is about 22.5
        // km, since 22.5 / 1.609344 ≈ 13.98, just as 27.6 / 1.609344 ≈ 17.15 for stage 1.
        assertEquals(List.of("20: Le\u00f3n \u2192 Villar de Mazarife", "13.98 mi  -  ", "2 albergues"), rowTexts(list, 19));
        assertEquals("21: Villar de Mazarife \u2192 Astorga", stages.get(20).getName());
        // getKm still gives kilometres as text, "29.3", so the conversion to miles happens only in
        // the adapter's rows.
        assertEquals("29.3", stages.get(20).getKm());
        // Stage 27 (index 26) is given in whole kilometres, with no decimal part.
        assertEquals("25", stages.get(26).getKm());
        // 18.6 km, no detour on this stage
        assertEquals("11.56 mi  -  ", rowTexts(list, 3).get(1));
    }
}
