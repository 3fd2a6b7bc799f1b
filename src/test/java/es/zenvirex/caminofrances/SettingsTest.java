/*
 * Robolectric tests of SettingsActivity and of how the preferences it writes change what
 * AlbergueRepository returns. Switches and the start-place picker write to shared preferences as
 * soon as they change. Leaving after a change, even across a recreate, shows a dialog whose
 * negative button starts MainActivity, while leaving with nothing changed just finishes. The data
 * tests write preferences first and then read through places or all, which restart the repository
 * so the new values apply, and compare what a bike, winter or detour setting drops or swaps.
 */
package es.zenvirex.caminofrances;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.zenvirex.caminofrances.activities.MainActivity;
import es.zenvirex.caminofrances.activities.SettingsActivity;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.Stage;

import static es.zenvirex.caminofrances.AppTestSupport.context;
import static es.zenvirex.caminofrances.AppTestSupport.idle;
import static es.zenvirex.caminofrances.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The places of a stage's albergues, read by a new repository as after a restart. */
    private static List<String> places(int stage) throws Exception {
        // The restart comes after the caller has written its preferences, so the new repository
        // reads them.
        AppTestSupport.restartRepository();
        AlbergueRepository repository = AlbergueRepository.getInstance(context());
        List<String> places = new ArrayList<>();
        for (Albergue albergue : repository.getAlbergues(repository.getEtapas().get(stage).getName())) places.add(albergue.getPlace());
        return places;
    }

    /**
     * Joins every stage's albergues, read after a restart as in places, so that a filter's effect
     * can be counted.
     */
    private static List<Albergue> all() throws Exception {
        AppTestSupport.restartRepository();
        AlbergueRepository repository = AlbergueRepository.getInstance(context());
        List<Albergue> all = new ArrayList<>();
        for (Stage stage : repository.getEtapas()) all.addAll(repository.getAlbergues(stage.getName()));
        return all;
    }

    @Test
    public void switchesAndStartPlaceAreSavedAndLeavingAsksToRestart() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // The winter warning stays hidden until the winter switch is turned on.
        assertEquals(View.GONE, activity.findViewById(R.id.winter_warning).getVisibility());
        // The units switch stores both a boolean and the unit text, which is "mi" once switched.
        activity.findViewById(R.id.unidades).performClick();
        activity.findViewById(R.id.desvio_mazarife).performClick();
        activity.findViewById(R.id.invierno).performClick();
        assertTrue(prefs().getBoolean("units", false));
        assertEquals("mi", prefs().getString("unidades", null));
        assertTrue(prefs().getBoolean("desvio_mazarife", false));
        assertTrue(prefs().getBoolean("winter", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.winter_warning).getVisibility());

        NumberPicker picker = activity.findViewById(R.id.localidad_inicio);
        // The picker's value is an index into its displayed stop names, and it starts at Saint
        // Jean Pied de Port.
        List<String> stops = Arrays.asList(picker.getDisplayedValues());
        assertEquals("Saint Jean Pied de Port", stops.get(picker.getValue()));
        int pamplona = stops.indexOf("Pamplona");
        picker.setValue(pamplona);
        // NumberPicker.setValue does not call the change listener, so the test calls it itself, as
        // a user's scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, pamplona);
        assertEquals("Pamplona", prefs().getString("startOn", null));

        // After a rotation the changes still count.
        controller.recreate();
        activity = controller.get();
        activity.onBackPressed();
        // With changes made, pressing back shows a dialog and keeps the activity open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a posted message, so idle runs the looper
        // before the started MainActivity is read.
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithNothingChangedJustCloses() {
        // units is saved before the screen opens, so a prompt here would mean saved values alone
        // trigger it; only changes made on the screen should.
        prefs().edit().putBoolean("units", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // No dialog was shown at all, since Robolectric clears its dialog record between tests.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bikeAndWinterFiltersDropAlbergues() throws Exception {
        // The unfiltered count is taken first so that each filter must drop at least one albergue.
        int everyOne = all().size();
        prefs().edit().putBoolean("bike", true).commit();
        List<Albergue> bikes = all();
        assertTrue(bikes.size() < everyOne);
        // hasBike returns a string; every kept albergue has "y".
        for (Albergue albergue : bikes) assertEquals("y", albergue.hasBike());
        // bike is turned off in the same edit, so the winter count reflects winter alone.
        prefs().edit().putBoolean("bike", false).putBoolean("winter", true).commit();
        List<Albergue> winter = all();
        assertTrue(winter.size() < everyOne);
        for (Albergue albergue : winter) assertEquals("y", albergue.getWinter());
    }

    @Test
    public void eachDetourSwapsTheAlberguesOfItsPlaces() throws Exception {
        // Without detours, stage 0 starts at Orisson, stage 19 runs through Villadangos del Páramo
        // and San Martín del Camino, and stage 26 passes San Xil.
        assertEquals(List.of("Orisson", "Roncesvalles"), places(0));
        assertEquals(List.of("La Virgen del Camino", "Villadangos del Páramo", "San Martín del Camino"), places(19));
        assertEquals(List.of("San Xil", "Sarria"), places(26));
        // With all three detours on, each one replaces the places it bypasses and keeps the
        // others, such as each stage's last place.
        prefs().edit().putBoolean("desvio_valcarlos", true).putBoolean("desvio_mazarife", true)
                .putBoolean("desvio_samos", true).commit();
        assertEquals(List.of("Valcarlos", "Roncesvalles"), places(0));
        assertEquals(List.of("La Virgen del Camino", "Villar de Mazarife"), places(19));
        assertEquals(List.of("Samos", "Sarria"), places(26));
    }
}
