/*
 * Robolectric tests for the albergue detail screen. Each test opens AlbergueDataActivity with an
 * Albergue and a stage name as extras, then reads the views or taps them and checks the Intent the
 * activity starts. The helper albergue() builds an albergue with every string field empty except
 * the coordinates, website, phone and price. The first and last tests instead take real rows from
 * the repository after resetting its singleton. The telephony feature is set on the package
 * manager before each launch, because what a phone tap does depends on it.
 */
package es.zenvirex.caminofrances;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import es.zenvirex.caminofrances.activities.AlbByLocationActivity;
import es.zenvirex.caminofrances.activities.AlbergueDataActivity;
import es.zenvirex.caminofrances.map.LocationActivity;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;

import static es.zenvirex.caminofrances.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbergueDataTest {
    /**
     * Used both to look up albergues and as the "etapa" extra, and the tests expect it back
     * unchanged in the subtitle and in forwarded intents.
     */
    private static final String STAGE_3 = "3: Larrasoaña \u2192 Cizur Menor";

    private static AlbergueDataActivity open(Albergue albergue, boolean telephony) {
        // Set before the activity is built so that its setup sees this feature state.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, telephony);
        Intent intent = new Intent(context(), AlbergueDataActivity.class)
                .putExtra("albergue", albergue).putExtra("etapa", STAGE_3);
        // setup() runs the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(AlbergueDataActivity.class, intent).setup().get();
    }

    private static String text(AlbergueDataActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent tap(AlbergueDataActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity returns and consumes the next started intent, or null when the
        // click started none; the tests use null to show that a tap did nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Albergue albergue(String website, String phone, String price) {
        Albergue albergue = new Albergue("Test");
        // Each name becomes a setter through reflection, so "Plazas" calls setPlazas(String). A
        // misspelt name throws NoSuchMethodException, which is rethrown as AssertionError so the
        // test fails. Empty strings keep every field non-null, and website is overwritten below.
        for (String field : new String[]{"Address", "Place", "Phone2", "Website", "Email", "Washing", "Bike", "Cook", "Wifi",
                "Booking", "OpenDate", "CloseDate", "ProvinceCode", "Facebook", "Twitter", "Google", "Plazas", "Winter",
                "Dates"}) {
            try {
                Albergue.class.getMethod("set" + field, String.class).invoke(albergue, "");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // The coordinates must parse as doubles, because getLatLng and compareTo parse them.
        albergue.setLatitude("42.5");
        albergue.setLongitude("-8.5");
        albergue.setWebsite(website);
        albergue.setPhone1(phone);
        albergue.setPrice(price);
        return albergue;
    }

    @Test
    public void showsEveryFieldAndStartsItsIntents() throws Exception {
        // Drops the cached repository so this test reads the albergues afresh.
        AppTestSupport.restartRepository();
        Albergue albergue = AlbergueRepository.getInstance(context()).getAlbergues(STAGE_3).get(0);
        AlbergueDataActivity activity = open(albergue, true);

        assertEquals("Albergue Municipal Pamplona", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals(STAGE_3, text(activity, R.id.subEtapa));
        assertEquals("54", text(activity, R.id.alberguePlazas));
        assertEquals("Calle Mayor 19", text(activity, R.id.address));
        assertEquals("Pamplona", text(activity, R.id.place));
        assertEquals("+34 600 006 042", text(activity, R.id.tfno1));
        assertEquals("info@albergue-pamplona.example", text(activity, R.id.mail));
        assertEquals("www.albergue-pamplona.example", text(activity, R.id.misc));
        assertEquals("Easter", text(activity, R.id.open));
        assertEquals("15 November", text(activity, R.id.close));
        assertEquals("1 November - 31 March", text(activity, R.id.fechas));
        assertEquals("20", text(activity, R.id.price));
        // Hidden here because this test does not turn on the winter setting, unlike the
        // winter-card test below.
        assertEquals(View.GONE, activity.findViewById(R.id.winter_card).getVisibility());

        // No washing machine, no kitchen; wifi, booking and bikes are there.
        assertEquals(0.3f, activity.findViewById(R.id.washing_m_icon).getAlpha(), 0);
        assertEquals(0.3f, activity.findViewById(R.id.cook_icon).getAlpha(), 0);
        assertEquals(0.3f, activity.findViewById(R.id.tw_icon).getAlpha(), 0);
        assertEquals(1f, activity.findViewById(R.id.wifi_icon).getAlpha(), 0);
        activity.findViewById(R.id.wifi_icon).performClick();
        // The snackbar appears through a posted message, so the main looper has to run before its
        // text view can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Wi-Fi", snackbar.getText().toString());

        Intent web = tap(activity, R.id.misc);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The label shows only the host, but the tap opens the full stored URL, path included.
        assertEquals("https://www.albergue-pamplona.example/es/inicio", web.getDataString());
        Intent mail = tap(activity, R.id.mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@albergue-pamplona.example", mail.getDataString());
        Intent dial = tap(activity, R.id.tfno1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+34 600 006 042", dial.getDataString());
        assertEquals("https://social.example/facebook/pamplona", tap(activity, R.id.fb_icon).getDataString());
        // The dimmed Twitter icon starts nothing when tapped.
        assertNull(tap(activity, R.id.tw_icon));

        Intent share = tap(activity, R.id.share_icon);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text carries the albergue's coordinates as a map query and ends with a
        // trailing space.
        assertEquals("I am at Albergue Municipal Pamplona https://maps.google.com/?q=42.8179,-1.6432 #ultreia ",
                send.getStringExtra(Intent.EXTRA_TEXT));

        Intent place = tap(activity, R.id.place);
        assertEquals(AlbByLocationActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(STAGE_3, place.getStringExtra("currentetapa"));
        assertEquals("Pamplona", place.getStringExtra("placeselected"));

        // The Home item opens the navigation drawer; settle lets the drawer finish sliding before
        // it is checked.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        AppTestSupport.settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Intent map = tap(activity, R.id.fab);
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Albergue Municipal Pamplona", ((Albergue) map.getParcelableExtra("albergueObj")).getName());
        assertEquals(STAGE_3, map.getStringExtra("etapa"));
    }

    @Test
    public void websiteIsShortenedToItsHostOrHiddenWhenEmpty() {
        assertEquals("host.example", text(open(albergue("http://host.example", "1", "5"), true), R.id.misc));
        assertEquals("www.host.example", text(open(albergue("https://www.host.example/a/b", "1", "5"), true), R.id.misc));
        // An empty website hides the link view entirely rather than showing blank text.
        assertEquals(View.GONE, open(albergue("", "1", "5"), true).findViewById(R.id.misc).getVisibility());
    }

    @Test
    public void emptyPhoneDonativeAndNoTelephony() {
        // A price of "D" is shown as "Donation", and an empty phone is shown as "Not available".
        AlbergueDataActivity activity = open(albergue("", "", "D"), true);
        assertEquals("Not available", text(activity, R.id.tfno1));
        assertEquals("Donation", text(activity, R.id.price));

        activity = open(albergue("", "600 111 222", "5"), false);
        // Without the telephony feature, tapping a valid number starts no dial intent.
        assertNull(tap(activity, R.id.tfno1));
    }

    @Test
    public void winterCardShowsOnlyWithTheWinterSettingAndDates() {
        // commit() writes synchronously, so the activity built next reads the setting.
        AppTestSupport.prefs().edit().putBoolean("winter", true).commit();
        Albergue withDates = albergue("", "1", "5");
        withDates.setDates("1 November - 31 March");
        assertEquals(View.VISIBLE, open(withDates, true).findViewById(R.id.winter_card).getVisibility());
        // With the setting on but empty dates, the card stays hidden, so it needs both.
        assertEquals(View.GONE, open(albergue("", "1", "5"), true).findViewById(R.id.winter_card).getVisibility());
    }

    @Test
    public void albergueSurvivesTheParcel() throws Exception {
        AppTestSupport.restartRepository();
        Albergue albergue = AlbergueRepository.getInstance(context()).getAlbergues(STAGE_3).get(1);
        Parcel parcel = Parcel.obtain();
        albergue.writeToParcel(parcel, 0);
        // The read position is rewound to the start before the copy reads what was just written.
        parcel.setDataPosition(0);
        Albergue copy = Albergue.CREATOR.createFromParcel(parcel);
        // Every instance field is compared by reflection, so a field left out of either side of
        // the parcel order fails here. Static fields are skipped, which leaves out CREATOR.
        for (java.lang.reflect.Field field : Albergue.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            assertEquals(field.getName(), field.get(albergue), field.get(copy));
        }
    }
}
