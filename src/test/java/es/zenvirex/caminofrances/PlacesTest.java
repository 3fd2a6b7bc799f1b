/*
 * Robolectric tests that drive the places screen and the screen that lists one place's albergues.
 * Typing in the search box filters PlacesActivity's list, which the tests check by polling its row
 * count. Tapping a row hands the place and a stage name to AlbByLocationActivity through intent
 * extras, and the test builds that activity from the very intent Robolectric recorded. That screen
 * lists the place's albergues, opens AlbergueDataActivity with the chosen Albergue, and its
 * drawer, like the one on the places screen, leads to EtapasFragmentActivity. Other tests check
 * row texts, one row per place and LocationAdapter's province sections, each after restarting the
 * repository.
 */
package es.zenvirex.caminofrances;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import es.zenvirex.caminofrances.activities.AlbByLocationActivity;
import es.zenvirex.caminofrances.activities.AlbergueDataActivity;
import es.zenvirex.caminofrances.activities.EtapasFragmentActivity;
import es.zenvirex.caminofrances.activities.PlacesActivity;
import es.zenvirex.caminofrances.adapters.LocationAdapter;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.LocalityCount;

import static es.zenvirex.caminofrances.AppTestSupport.clickRow;
import static es.zenvirex.caminofrances.AppTestSupport.rowTexts;
import static es.zenvirex.caminofrances.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * The stage name the places screen sends with a tapped place in these tests, where no stage is
     * chosen beforehand, and the name the albergue screens then show.
     */
    private static final String STAGE_3 = "3: Larrasoaña \u2192 Cizur Menor";

    /**
     * Builds an albergue list for a place and runs it through setup, with the same two extras the
     * places screen puts in its intent.
     */
    private static AlbByLocationActivity openPlace(String place, String stage) {
        Intent intent = new Intent().putExtra("placeselected", place).putExtra("currentetapa", stage);
        return Robolectric.buildActivity(AlbByLocationActivity.class, intent).setup().get();
    }

    @Test
    public void searchTapAPlaceThenAnAlbergue() throws Exception {
        AppTestSupport.restartRepository();
        PlacesActivity places = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        final ListView list = places.findViewById(R.id.s_listado);
        // Remembered so the test can check that clearing the search brings every row back.
        final int all = list.getAdapter().getCount();
        ((EditText) places.findViewById(R.id.inputSearch)).setText("pam");
        // The count is polled because the filtered list may arrive after setText returns.
        // Lowercase "pam" matching "Pamplona" shows the search ignores case, and the row reads
        // name, then province with a colon, then the albergue count.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("Pamplona", "Navarra :", "2 albergues"), rowTexts(list, 0));

        clickRow(list, 0);
        // Robolectric records the intent instead of starting the activity; it carries the place
        // and STAGE_3 under the keys openPlace also uses.
        Intent intent = shadowOf(places).getNextStartedActivity();
        assertEquals(AlbByLocationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pamplona", intent.getStringExtra("placeselected"));
        assertEquals(STAGE_3, intent.getStringExtra("currentetapa"));

        ((EditText) places.findViewById(R.id.inputSearch)).setText("");
        waitFor(() -> list.getAdapter().getCount() == all);

        // The recorded intent is reused to build the next screen, so its title, stage label and
        // rows come from exactly what PlacesActivity sent.
        AlbByLocationActivity albergues = Robolectric.buildActivity(AlbByLocationActivity.class, intent).setup().get();
        assertEquals("Pamplona", ((Toolbar) albergues.findViewById(R.id.tool_bar)).getTitle());
        assertEquals(STAGE_3, ((TextView) albergues.findViewById(R.id.txEtapa)).getText().toString());
        ListView rows = albergues.findViewById(R.id.listado);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second of Pamplona's two albergues. Its details screen gets the Albergue as
        // a parcelable and the stage under "etapa", a different key from "currentetapa".
        clickRow(rows, 1);
        Intent data = shadowOf(albergues).getNextStartedActivity();
        assertEquals(AlbergueDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals("Albergue Parroquial Pamplona", ((Albergue) data.getParcelableExtra("albergue")).getName());
        assertEquals(STAGE_3, data.getStringExtra("etapa"));

        // The home button returns true and opens the drawer; settle is called so the drawer's
        // state is read once it has opened.
        assertTrue(albergues.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        DrawerLayout drawer = albergues.findViewById(R.id.drawer_layout);
        AppTestSupport.settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView navigation = albergues.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the menu item's handler as a tap would. The first item
        // starts the stages screen from both the albergue screen and the places screen, which is
        // still alive.
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_1, 0);
        assertEquals(EtapasFragmentActivity.class.getName(), shadowOf(albergues).getNextStartedActivity().getComponent().getClassName());
        navigation = places.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.navigation_item_1, 0);
        assertEquals(EtapasFragmentActivity.class.getName(), shadowOf(places).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsCountsAndProvinceSections() throws Exception {
        AppTestSupport.restartRepository();
        PlacesActivity places = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        final ListView list = places.findViewById(R.id.s_listado);
        LocationAdapter adapter = (LocationAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // Place names are gathered from the adapter's items so that rows can be found by name for
        // rowTexts.
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).getPlaceName());

        // Burgos ends stage 12 and starts stage 13: one row counting the albergues of both.
        assertEquals(1, names.stream().filter("Burgos"::equals).count());
        assertEquals("3 albergues", rowTexts(list, names.indexOf("Burgos")).get(2));
        // Counts use the singular for one albergue and the plural otherwise.
        assertEquals("1 albergue", rowTexts(list, names.indexOf("Zubiri")).get(2));
        assertEquals(1, names.stream().filter("Pamplona"::equals).count());

        // Sections are province names, one each, with France first.
        assertArrayEquals(new String[]{"France", "Navarra", "La Rioja", "Burgos", "Palencia", "León", "Lugo", "A Coruña"},
                adapter.getSections());
        // For each section, the row that getPositionForSection gives must belong to that province
        // and the row before it to another, so the index points at the first row of that province.
        // For section 1 this is the first Navarra row, which follows a France row.
        for (int section = 0; section < adapter.getSections().length; section++) {
            int first = adapter.getPositionForSection(section);
            LocalityCount row = adapter.getItem(first);
            assertEquals(adapter.getSections()[section], row.getProvince());
            if (first > 0) assertTrue(!row.getProvince().equals(adapter.getItem(first - 1).getProvince()));
        }

        ((EditText) places.findViewById(R.id.inputSearch)).setText("zzz");
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void anUnknownPlaceListsNothing() throws Exception {
        AppTestSupport.restartRepository();
        // An unknown place still builds the screen and lists no albergues.
        ListView rows = openPlace("Nowhere", STAGE_3).findViewById(R.id.listado);
        assertEquals(0, rows.getAdapter().getCount());
    }
}
