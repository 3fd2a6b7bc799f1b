/*
 * Tests the distance calculator screen. Two number pickers choose a start stop and an end stop,
 * and a text view shows the distance between them. The tests check that the picks survive both an
 * activity recreation and a fresh launch, that the "units" setting switches the result to miles,
 * and that the reset menu item restores the whole route.
 */
package es.zenvirex.caminofrances;

import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

import es.zenvirex.caminofrances.activities.CalculatorActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static void pick(CalculatorActivity activity, int pickerId, int value) {
        NumberPicker picker = activity.findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        // setValue does not fire the change listener, so the test calls it by hand with the old
        // and new values, as a user scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static String distance(CalculatorActivity activity) {
        return ((TextView) activity.findViewById(R.id.calculo_distancia)).getText().toString();
    }

    @Test
    public void distanceBetweenTwoPicksIsShownAndThePicksAreRemembered() {
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        CalculatorActivity activity = controller.get();
        NumberPicker start = activity.findViewById(R.id.localidad_inicio);
        List<String> stops = Arrays.asList(start.getDisplayedValues());
        assertEquals("Saint Jean Pied de Port", stops.get(0));
        assertEquals("Santiago de Compostela", stops.get(stops.size() - 1));
        // With no saved picks, the pickers span the whole route: 767.7 km.
        assertEquals("767.7", distance(activity));

        int roncesvalles = stops.indexOf("Roncesvalles"), pamplona = stops.indexOf("Pamplona");
        pick(activity, R.id.localidad_inicio, roncesvalles);
        pick(activity, R.id.localidad_final, pamplona);
        assertEquals("41.9", distance(activity));
        pick(activity, R.id.localidad_inicio, pamplona + 1);
        // A start placed after the end shows a message instead of a number.
        assertEquals("The start must not come after the end", distance(activity));
        pick(activity, R.id.localidad_inicio, roncesvalles);

        // recreate() exercises saved instance state; the fresh launch after destroy then shows
        // that the picks were also kept beyond the activity.
        controller.recreate();
        activity = controller.get();
        assertEquals("41.9", distance(activity));
        assertEquals(roncesvalles, ((NumberPicker) activity.findViewById(R.id.localidad_inicio)).getValue());

        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        assertEquals(roncesvalles, ((NumberPicker) activity.findViewById(R.id.localidad_inicio)).getValue());
        assertEquals(pamplona, ((NumberPicker) activity.findViewById(R.id.localidad_final)).getValue());
        assertEquals("41.9", distance(activity));
    }

    @Test
    public void milesAndTheResetToTheWholeRoute() {
        // With "units" on, picker indexes 4 and 9 give 22.0 km, and 22.0 × 0.62137 ≈ 13.67 miles.
        AppTestSupport.prefs().edit().putBoolean("units", true).putInt("principioCamino", 4).putInt("finalCamino", 9).commit();
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // 2 + 4.4 + 6.1 + 1.8 + 7.7 km from Roncesvalles to Zubiri
        assertEquals("13.67", distance(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.reset));
        // After reset, the whole route in miles is 767.7 × 0.62137 ≈ 477.03, shown as "477".
        assertEquals("477", distance(activity));
        NumberPicker end = activity.findViewById(R.id.localidad_final);
        assertEquals(0, ((NumberPicker) activity.findViewById(R.id.localidad_inicio)).getValue());
        assertEquals(end.getMaxValue(), end.getValue());
    }
}
