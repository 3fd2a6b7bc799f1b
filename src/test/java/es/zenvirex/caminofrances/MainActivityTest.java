/*
 * Checks that the main screen reaches every other screen: three shortcut views, the home icon that
 * opens the navigation drawer, and each drawer item. Every click is followed by started(), which
 * takes the next intent from Robolectric's queue of started activities. Clicks and checks must
 * therefore alternate one to one, or a check would read an earlier screen's intent.
 */
package es.zenvirex.caminofrances;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import es.zenvirex.caminofrances.activities.CalculatorActivity;
import es.zenvirex.caminofrances.activities.DistancesFragmentActivity;
import es.zenvirex.caminofrances.activities.ElevationListViewActivity;
import es.zenvirex.caminofrances.activities.EtapasFragmentActivity;
import es.zenvirex.caminofrances.activities.LibrariesActivity;
import es.zenvirex.caminofrances.activities.MainActivity;
import es.zenvirex.caminofrances.activities.PlacesActivity;
import es.zenvirex.caminofrances.activities.SettingsActivity;
import es.zenvirex.caminofrances.activities.UpdateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resolves the class named by the next started intent; if nothing was started the intent is
     * null and this throws a NullPointerException.
     */
    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutsHomeIconAndDrawerOpenEveryScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer layout is the root searched, so the title text is found anywhere in the
        // screen's views.
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.drawer_layout)).contains("The French Way to Santiago"));

        activity.findViewById(R.id.flat_albergues).performClick();
        assertEquals(EtapasFragmentActivity.class, started(activity));
        activity.findViewById(R.id.flat_places).performClick();
        assertEquals(PlacesActivity.class, started(activity));
        activity.findViewById(R.id.flat_distances).performClick();
        assertEquals(DistancesFragmentActivity.class, started(activity));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The home item must report that it was handled and open the drawer at the start edge.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // settle() runs before the drawer state is read, so the state is checked only after
        // settle() returns.
        AppTestSupport.settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // items and screens are parallel arrays: items[i] must start screens[i], so a new entry
        // goes into both at the same index.
        int[] items = {R.id.navigation_item_1, R.id.navigation_item_2, R.id.navigation_item_3, R.id.elevation,
                R.id.calculator, R.id.update, R.id.settings, R.id.credits};
        Class<?>[] screens = {EtapasFragmentActivity.class, PlacesActivity.class, DistancesFragmentActivity.class,
                ElevationListViewActivity.class, CalculatorActivity.class, UpdateActivity.class, SettingsActivity.class,
                LibrariesActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the item was handled.
            assertTrue(navigation.getMenu().performIdentifierAction(items[i], 0));
            assertEquals(screens[i], started(activity));
        }
        // After the selections the drawer must have closed again.
        AppTestSupport.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
