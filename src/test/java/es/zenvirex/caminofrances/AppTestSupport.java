/*
 * Provides static helpers for the Robolectric tests: the application context and preferences, a
 * reset of the repository singleton, and ways to run the main looper and read what views show.
 * Rows and views are driven by direct calls rather than input events. Helpers that trigger UI work
 * idle the main looper afterwards, so that posted messages have run before a test asserts.
 */
package es.zenvirex.caminofrances;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.zenvirex.caminofrances.route.AlbergueRepository;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's preferences file. */
    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.prefs), Context.MODE_PRIVATE);
    }

    /** Drops the repository singleton, as a restart of the app does. */
    static void restartRepository() throws Exception {
        // Depends on the private static field being named "instance"; if it is renamed, this
        // throws NoSuchFieldException.
        Field instance = AlbergueRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        // Advances the looper's clock by two seconds, running delayed messages that fall due in
        // that time as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Tries up to 200 times at 50 ms each, about ten seconds of real time, before failing with
        // "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Lets a view's running animation finish, as drawing frames does. */
    static void settle(View view) {
        // No frames are drawn in these tests, so computeScroll is called by hand to move any
        // running scroll animation forward.
        for (int i = 0; i < 3; i++) {
            idle();
            view.computeScroll();
        }
        idle();
    }

    /** The view's bounds on the screen. */
    static android.graphics.Rect screenRect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Width and height are zero until the view has been laid out.
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Clicks the list row at the position, as a tap does. */
    static void clickRow(ListView list, int position) {
        // A row built with a null convertView is passed along with the adapter's item id, so the
        // click listener gets the same arguments as from a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are invisible or gone are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts of one list row as its adapter builds it. */
    static List<String> rowTexts(ListView list, int position) {
        // The row is built fresh from the adapter and not attached to the list, so it reflects
        // only what the adapter set.
        return texts(list.getAdapter().getView(position, null, list));
    }
}
