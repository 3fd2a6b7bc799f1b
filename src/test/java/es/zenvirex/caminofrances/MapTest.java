/*
 * Opens the map screen of a chosen stage in Robolectric with native graphics and checks what it
 * draws and how it reacts. open() loads the stage and albergue from the repository and starts
 * LocationActivity with them. It keeps the activity, its controller and the GoogleMap in fields
 * that every helper then uses, so each test calls open() first. tapMap sends touches to the map
 * view and moveDevice feeds the GPS provider. routeFiles names each drawn polyline by matching its
 * points with a raw KML file.
 */
package es.zenvirex.caminofrances;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import es.zenvirex.caminofrances.activities.AlbByLocationActivity;
import es.zenvirex.caminofrances.activities.AlbergueDataActivity;
import es.zenvirex.caminofrances.map.LocationActivity;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;

import static es.zenvirex.caminofrances.AppTestSupport.context;
import static es.zenvirex.caminofrances.AppTestSupport.idle;
import static es.zenvirex.caminofrances.AppTestSupport.screenRect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
    /**
     * Set by open() and replaced on every call, so after a second open() these refer only to the
     * newest activity.
     */
    private ActivityController<LocationActivity> controller;
    private LocationActivity activity;
    private GoogleMap map;
    private List<Albergue> albergues;
    private String stage;

    private void open(int stageIndex, boolean permission) throws Exception {
        // Shows the first albergue of the stage.
        open(stageIndex, 0, permission);
    }

    private void open(int stageIndex, int albergueIndex, boolean permission) throws Exception {
        // Permissions are granted on the shared application and stay granted for later open()
        // calls in the same test.
        if (permission) {
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        AppTestSupport.restartRepository();
        AlbergueRepository repository = AlbergueRepository.getInstance(context());
        // stageIndex counts from 0, so 1 opens stage 2.
        stage = repository.getEtapas().get(stageIndex).getName();
        albergues = repository.getAlbergues(stage);
        // The albergue goes in as a Parcelable under "albergueObj" and the stage name under
        // "etapa".
        Intent intent = new Intent().putExtra("albergueObj", albergues.get(albergueIndex)).putExtra("etapa", stage);
        controller = Robolectric.buildActivity(LocationActivity.class, intent).setup();
        activity = controller.get();
        idle();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.location_map);
        final GoogleMap[] ready = new GoogleMap[1];
        // ready[0] is read right after getMapAsync, so the callback must already have run by then;
        // otherwise map stays null and every later map call throws.
        fragment.getMapAsync(m -> ready[0] = m);
        map = ready[0];
    }

    /**
     * The point is in the map view's own pixels, as toScreenLocation returns them.
     */
    private void tapMap(Point point) {
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.location_map).getView();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same spot make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        idle();
    }

    /** The device reports a new position. */
    private static void moveDevice(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The position carries the current time, and simulateLocation hands it to the
        // LocationManager's listeners as a GPS update.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The route files whose lines the map draws, in the order they were drawn. */
    private List<String> routeFiles() throws Exception {
        Map<List<LatLng>, String> files = new HashMap<>();
        // Every raw resource whose name starts with "path" is read; other raw files are ignored.
        for (Field file : R.raw.class.getFields()) {
            if (!file.getName().startsWith("path")) continue;
            List<LatLng> points = new ArrayList<>();
            try (InputStream in = context().getResources().openRawResource(file.getInt(null))) {
                // The \A delimiter makes next() return the whole stream as one token.
                String kml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                // Only the first coordinates element of a file is read; 13 is the length of
                // "<coordinates>", so the substring starts right after the opening tag.
                String coordinates = kml.substring(kml.indexOf("<coordinates>") + 13, kml.indexOf("</coordinates>"));
                for (String tuple : coordinates.trim().split("\\s+")) {
                    String[] values = tuple.split(",");
                    // KML tuples are longitude, latitude and maybe altitude, so values[1] becomes
                    // the latitude, values[0] the longitude, and any altitude is dropped.
                    points.add(new LatLng(Double.parseDouble(values[1]), Double.parseDouble(values[0])));
                }
            }
            // Keys are whole point lists compared by value; two files with identical points would
            // keep only the later name.
            files.put(points, file.getName());
        }
        List<String> names = new ArrayList<>();
        // A polyline whose points match no file exactly adds null, which then fails the caller's
        // equality check.
        for (Polyline line : map.getPolylines()) names.add(files.get(line.getPoints()));
        return names;
    }

    private static int centreColour(Marker marker) {
        android.graphics.Bitmap icon = marker.getIcon().getBitmap();
        // The centre pixel stands for the marker's fill and is compared with a colour resource.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void theMapOfAStageShowsItsAlberguesRouteAndFollowsTheDevice() throws Exception {
        open(1, true);
        assertEquals(albergues.get(0).getLatLng(), map.getCameraPosition().target);
        assertEquals(14f, map.getCameraPosition().zoom, 0);
        // Stage 2 draws its own path02 with path01a and path03 on either side, in exactly this
        // order.
        assertEquals(List.of("path01a", "path02", "path03"), routeFiles());
        // The map style is an empty JSON array.
        assertEquals("[]", map.getMapStyle().getJson().trim());
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        // The first marker's centre must be R.color.marker and the second's R.color.markere, so
        // the two are told apart by colour.
        assertEquals(context().getColor(R.color.marker), centreColour(markers.get(0)));
        assertEquals(context().getColor(R.color.markere), centreColour(markers.get(1)));

        Albergue other = albergues.get(1);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        // Tapping the second albergue's marker expands the hidden bottom sheet and fills it with
        // that albergue's name, place and getPlazas text.
        tapMap(map.getProjection().toScreenLocation(other.getLatLng()));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals(other.getName(), text(R.id.bottomTitle));
        assertEquals(other.getPlace(), text(R.id.bottomText));
        assertEquals(other.getPlazas(), text(R.id.bottomalberguePlazas));
        // The title opens AlbergueDataActivity with the albergue under "albergue"; the place text
        // opens AlbByLocationActivity with the place under "placeselected".
        activity.findViewById(R.id.bottomTitle).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbergueDataActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(other.getName(), ((Albergue) details.getParcelableExtra("albergue")).getName());
        activity.findViewById(R.id.bottomText).performClick();
        Intent place = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbByLocationActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(other.getPlace(), place.getStringExtra("placeselected"));
        // A tap at (5, 5), away from the markers, hides the sheet again.
        tapMap(new Point(5, 5));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        // The map menu is inflated into a PopupMenu so its items can be triggered; each selection
        // must switch the map type checked next.
        PopupMenu popup = new PopupMenu(activity, activity.findViewById(R.id.tool_bar));
        activity.getMenuInflater().inflate(R.menu.mapmenu, popup.getMenu());
        popup.getMenu().performIdentifierAction(R.id.sat_view, 0);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        popup.getMenu().performIdentifierAction(R.id.hybrid_view, 0);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        popup.getMenu().performIdentifierAction(R.id.map_view, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        float zoom = map.getCameraPosition().zoom;
        // The first click starts following: the camera recentres on 42.9, -1.5 and keeps the zoom
        // it had.
        activity.findViewById(R.id.fab_location).performClick();
        moveDevice(42.9, -1.5);
        assertEquals(new LatLng(42.9, -1.5), map.getCameraPosition().target);
        assertEquals(zoom, map.getCameraPosition().zoom, 0);

        // The second click stops following, so the move to 43.0 leaves the camera where it was;
        // the third click resumes, and 43.1 is followed again.
        activity.findViewById(R.id.fab_location).performClick();
        moveDevice(43.0, -1.5);
        assertEquals(new LatLng(42.9, -1.5), map.getCameraPosition().target);
        activity.findViewById(R.id.fab_location).performClick();
        moveDevice(43.1, -1.5);
        assertEquals(new LatLng(43.1, -1.5), map.getCameraPosition().target);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aTapPicksTheMarkerDrawnOnTopAndTheLocationButtonLeavesTheSheetReadable() throws Exception {
        // Stage 12, opened on its second albergue, whose marker is expected to overlap the third
        // one.
        open(11, 1, true);
        Albergue posada = albergues.get(1);
        assertEquals("Albergue La Posada Burgos", posada.getName());
        Point anchor = map.getProjection().toScreenLocation(posada.getLatLng());
        Point neighbour = map.getProjection().toScreenLocation(albergues.get(2).getLatLng());
        int iconHeight = map.getMarkers().get(1).getIcon().getBitmap().getHeight();
        // The two anchors are less than half an icon height apart horizontally, so the icons
        // overlap on screen.
        assertTrue(Math.abs(anchor.x - neighbour.x) < iconHeight / 2);
        // Half an icon height above the anchor lies on the icon body where both markers overlap;
        // the sheet must still name the Posada.
        tapMap(new Point(anchor.x, anchor.y - iconHeight / 2));
        assertEquals(posada.getName(), text(R.id.bottomTitle));
        // precio shows the donative string for this albergue.
        assertEquals(context().getString(R.string.donative), text(R.id.precio));

        // A device places the anchored button on the frame after the sheet moves.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        // Once the layout has been updated, the location button and the price text must not
        // overlap on screen.
        assertFalse(Rect.intersects(screenRect(activity.findViewById(R.id.fab_location)), screenRect(activity.findViewById(R.id.precio))));
    }

    /** Fails where a drawn route turns back on itself. */
    private void assertNoRouteDoublesBack() {
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            for (int i = 1; i + 1 < points.size(); i++) {
                double ax = points.get(i).longitude - points.get(i - 1).longitude, ay = points.get(i).latitude - points.get(i - 1).latitude;
                double bx = points.get(i + 1).longitude - points.get(i).longitude, by = points.get(i + 1).latitude - points.get(i).latitude;
                // Segments are taken in degrees of longitude and latitude, and the dot product
                // must exceed -0.5 times their lengths, so the turn's cosine must stay above -0.5
                // and a reversal of 120° or more fails. For example (1, 0) then (-1, 1) gives -1
                // against -0.5 × 1 × 1.414 ≈ -0.71, which fails. A repeated point makes a
                // zero-length segment and 0 > 0 is false, so duplicates fail too.
                assertTrue("a route turns back at point " + i, ax * bx + ay * by > -0.5 * Math.hypot(ax, ay) * Math.hypot(bx, by));
            }
        }
    }

    @Test
    public void withLocationOffTheSettingsScreenIsAskedAndItsAnswerSetsTheButton() throws Exception {
        LocationManager locations = (LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE);
        // GPS is disabled before open(), so the activity starts with location off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(1, true);
        ImageView fab = activity.findViewById(R.id.fab_location);
        // The click switches the icon to ic_gps_fixed at once and asks for the location settings
        // screen for a result.
        fab.performClick();
        assertEquals(R.drawable.ic_gps_fixed, shadowOf(fab.getDrawable()).getCreatedFromResId());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        // Pause, result and resume mirror a return from the settings screen; a cancel with GPS
        // still off turns the icon to ic_gps_off.
        controller.pause();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertEquals(R.drawable.ic_gps_off, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // Location turned on there: tracking starts, and the next tap stops it.
        fab.performClick();
        asked = shadowOf(activity).getNextStartedActivityForResult();
        controller.pause();
        // The provider is enabled before the result arrives, so on resume tracking starts and a
        // new position moves the camera.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        controller.resume();
        assertEquals(R.drawable.ic_gps_fixed, shadowOf(fab.getDrawable()).getCreatedFromResId());
        moveDevice(42.9, -1.5);
        assertEquals(new LatLng(42.9, -1.5), map.getCameraPosition().target);
        // One more click while tracking stops it and shows ic_gps_off.
        fab.performClick();
        assertEquals(R.drawable.ic_gps_off, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutPermissionTheLocationButtonIsHiddenUntilItIsGranted() throws Exception {
        open(1, false);
        // Without permission the button is gone and the map has no own location.
        assertEquals(View.GONE, activity.findViewById(R.id.fab_location).getVisibility());
        assertNull(map.getMyLocation());

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is delivered through the activity's permission callback with request code 1;
        // the button must then appear and tracking must work.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_location).getVisibility());
        activity.findViewById(R.id.fab_location).performClick();
        moveDevice(42.9, -1.5);
        assertEquals(new LatLng(42.9, -1.5), map.getCameraPosition().target);

        // Approximate location alone gives no tracking, so no button.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only fine location is denied; coarse stays granted from above, and the newly opened map
        // must still hide the button.
        open(1, false);
        assertEquals(View.GONE, activity.findViewById(R.id.fab_location).getVisibility());
    }

    @Test
    public void theDetourSettingsPickTheRouteFiles() throws Exception {
        // Stage 1 with no detours draws path01a and path02.
        open(0, true);
        assertEquals(List.of("path01a", "path02"), routeFiles());
        // The preferences are committed before the next open(), which restarts the repository;
        // stage 1 then uses path01b in place of path01a.
        AppTestSupport.prefs().edit().putBoolean("desvio_valcarlos", true).putBoolean("desvio_mazarife", true)
                .putBoolean("desvio_samos", true).commit();
        open(0, true);
        assertEquals(List.of("path01b", "path02"), routeFiles());
        open(19, true);
        // Stage 20 with detours draws path20a, path21a and path19 in this order, which is not
        // sorted by name.
        assertEquals(List.of("path20a", "path21a", "path19"), routeFiles());
        open(26, true);
        assertEquals(List.of("path27a", "path26", "path28"), routeFiles());
        // The detour routes of stages 27 and 30 must have no sharp turn-backs.
        assertNoRouteDoublesBack();
        open(29, true);
        assertEquals(List.of("path29", "path30", "path31"), routeFiles());
        assertNoRouteDoublesBack();
    }
}
