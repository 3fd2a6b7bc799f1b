/*
 * Tests the distances screen and the Itinerary behind it. In portrait, a region list fills one
 * frame, and tapping a region replaces the list with that region's stops. In landscape, the stops
 * appear in a second frame beside the regions. Itinerary is also tested directly: distanceBetween
 * sums the legs between two stop indexes, the detour settings swap in other branches, and
 * refreshStages fills Locality rows from the start place, the unit setting and the list of places
 * with albergues.
 */
package es.zenvirex.caminofrances;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import es.zenvirex.caminofrances.activities.AlbByLocationActivity;
import es.zenvirex.caminofrances.activities.DistancesFragmentActivity;
import es.zenvirex.caminofrances.route.Itinerary;
import es.zenvirex.caminofrances.route.Locality;

import static es.zenvirex.caminofrances.AppTestSupport.clickRow;
import static es.zenvirex.caminofrances.AppTestSupport.context;
import static es.zenvirex.caminofrances.AppTestSupport.idle;
import static es.zenvirex.caminofrances.AppTestSupport.rowTexts;
import static es.zenvirex.caminofrances.AppTestSupport.screenRect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistancesTest {

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast assumes the adapter holds Locality items; a missing name fails with that
            // name as the message.
            if (((Locality) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        throw new AssertionError(name);
    }

    @Test
    public void aRegionListsItsStopsAndATapOpensTheAlberguesOfAStop() throws Exception {
        // Resets the repository so that the regions and stops are read afresh.
        AppTestSupport.restartRepository();
        ActivityController<DistancesFragmentActivity> controller = Robolectric.buildActivity(DistancesFragmentActivity.class).setup();
        DistancesFragmentActivity activity = controller.get();
        idle();
        ListView regions = activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list);
        // Eight regions are listed, and row 1 is Navarra.
        assertEquals(8, regions.getAdapter().getCount());
        assertEquals(List.of("Navarra"), rowTexts(regions, 1));

        clickRow(regions, 1);
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertEquals("Navarra", toolbar.getTitle());
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.frameLayout)).containsAll(List.of("Place", "Done", "To next")));
        ListView stops = activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list);
        // The header row is the first child of the first child of the list's parent, and its
        // second and third cells must share right edges with the row's "done" and "to next" number
        // columns.
        android.view.ViewGroup header = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) stops.getParent())
                .getChildAt(0)).getChildAt(0);
        assertEquals(screenRect(stops.getChildAt(0).findViewById(R.id.idDone)).right, screenRect(header.getChildAt(1)).right);
        assertEquals(screenRect(stops.getChildAt(0).findViewById(R.id.idLeft)).right, screenRect(header.getChildAt(2)).right);
        // Roncesvalles is 24 km from the start, with 2 km to the next stop.
        assertEquals(List.of("Roncesvalles", "24", "2"), rowTexts(stops, 0));
        int pamplona = indexOf(stops, "Pamplona");
        assertEquals(List.of("Pamplona", "65.9", "3.3"), rowTexts(stops, pamplona));
        TextView name = stops.getAdapter().getView(pamplona, null, stops).findViewById(R.id.idPlace);
        // Pamplona's name is drawn bold, and, unlike Burguete below, tapping it opens the albergue
        // list.
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
        assertEquals("Viana", ((Locality) stops.getAdapter().getItem(stops.getAdapter().getCount() - 1)).getName());

        clickRow(stops, indexOf(stops, "Burguete"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickRow(stops, pamplona);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbByLocationActivity.class.getName(), intent.getComponent().getClassName());
        // The stage that holds Pamplona is passed on as "currentetapa", along with the place name.
        assertEquals("3: Larrasoaña \u2192 Cizur Menor", intent.getStringExtra("currentetapa"));
        assertEquals("Pamplona", intent.getStringExtra("placeselected"));

        // A rotation keeps the stops on screen, and Back still leads to the regions.
        controller.recreate();
        activity = controller.get();
        idle();
        stops = activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list);
        assertEquals("Viana", ((Locality) stops.getAdapter().getItem(stops.getAdapter().getCount() - 1)).getName());
        // Back returns from the stops to the region list and restores the "Distances" title.
        activity.onBackPressed();
        idle();
        assertEquals("Distances", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        assertEquals(8, ((ListView) activity.findViewById(R.id.frameLayout).findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheStopsBesideTheRegions() throws Exception {
        AppTestSupport.restartRepository();
        DistancesFragmentActivity activity = Robolectric.buildActivity(DistancesFragmentActivity.class).setup().get();
        idle();
        // Row 7 is the last region, so its stops end at Santiago.
        clickRow(activity.findViewById(R.id.frameLayoutMaster).findViewById(android.R.id.list), 7);
        ListView stops = activity.findViewById(R.id.frameLayoutDetail).findViewById(android.R.id.list);
        assertEquals("Santiago de Compostela", ((Locality) stops.getAdapter().getItem(stops.getAdapter().getCount() - 1)).getName());
    }

    @Test
    public void distanceSumsCountTheStartStopAndNotTheEndOnEachBranch() {
        Itinerary itinerary = new Itinerary(context());
        List<String> stops = itinerary.getStopNames();
        assertEquals("Saint Jean Pied de Port", stops.get(0));
        assertEquals("Uhart-Cize", stops.get(1));
        assertEquals("Santiago de Compostela", stops.get(stops.size() - 1));
        // From index 0 to index 2, the legs leaving stops 0 and 1 are counted and the leg leaving
        // stop 2 is not, giving 5.0 km.
        assertEquals(5.0, itinerary.distanceBetween(0, 2), 1e-9);
        assertEquals(24.0, itinerary.distanceBetween(0, stops.indexOf("Roncesvalles")), 1e-9);
        assertEquals(26.1, itinerary.distanceBetween(stops.indexOf("León"), stops.indexOf("San Martín del Camino")), 1e-9);
        // The same start and end index give 0.
        assertEquals(0.0, itinerary.distanceBetween(5, 5), 0);
        // Summing does not change the stop list.
        assertEquals(stops.size(), itinerary.getStopNames().size());

        // The detour settings are read when an Itinerary is built, so a new one is made.
        // Roncesvalles becomes 27.6 km instead of 24, and the other two branches change their sums
        // likewise.
        AppTestSupport.prefs().edit().putBoolean("desvio_valcarlos", true).putBoolean("desvio_mazarife", true)
                .putBoolean("desvio_samos", true).commit();
        itinerary = new Itinerary(context());
        stops = itinerary.getStopNames();
        assertEquals(27.6, itinerary.distanceBetween(0, stops.indexOf("Roncesvalles")), 1e-9);
        assertEquals(22.5, itinerary.distanceBetween(stops.indexOf("León"), stops.indexOf("Villar de Mazarife")), 1e-9);
        assertEquals(26.2, itinerary.distanceBetween(stops.indexOf("Triacastela"), stops.indexOf("Sarria")), 1e-9);
    }

    @Test
    public void stopsBeforeTheStartAreZeroedAndMilesConverted() {
        // Starting at Pamplona zeroes the stops before it, and "units" switches the rows to miles.
        AppTestSupport.prefs().edit().putString("startOn", "Pamplona").putBoolean("units", true).commit();
        ArrayList<Locality> rows = new ArrayList<>();
        ArrayList<String> withAlbergues = new ArrayList<>(List.of("Pamplona"));
        Itinerary itinerary = new Itinerary(context(), "Navarra", rows, withAlbergues);
        itinerary.refreshStages();
        int count = rows.size();
        // Asked again, after a sum over the whole route, the rows stay the same.
        itinerary.distanceBetween(0, 10);
        itinerary.refreshStages();
        assertEquals(count, rows.size());
        assertEquals("Roncesvalles", rows.get(0).getName());
        // Roncesvalles comes before the start, so both of its distances are 0.
        assertEquals(0.0, rows.get(0).getDistanceDone() + rows.get(0).getDistanceToNext(), 1e-6);
        Locality pamplona = rows.stream().filter(r -> r.getName().equals("Pamplona")).findFirst().get();
        assertTrue(pamplona.isActive());
        assertEquals(0.0, pamplona.getDistanceDone(), 1e-6);
        // The 3.3 km leg from Pamplona shows as 3.3 × 0.62137 ≈ 2.0505 miles.
        assertEquals(3.3 * 0.62137, pamplona.getDistanceToNext(), 1e-9);
        Locality cizur = rows.stream().filter(r -> r.getName().equals("Cizur Menor")).findFirst().get();
        // Cizur Menor's distance done is that one leg from the start, already in miles.
        assertEquals(3.3 * 0.62137, cizur.getDistanceDone(), 1e-6);
        // Cizur Menor is not in the list of places with albergues, so it is not active.
        assertTrue(!cizur.isActive());
    }
}
