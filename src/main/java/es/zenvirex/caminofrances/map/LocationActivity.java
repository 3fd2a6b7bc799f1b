/*
 * Shows one stage of the route on a Google map centred on an albergue passed in the starting
 * intent together with the stage name, and lets the user open details for any albergue on that
 * stage. onCreate reads the intent, the permission flags and the detour preferences. onStart
 * builds the location client when permission is held, asks for the map asynchronously and wires up
 * the tracking button, and onMapReady then adds the markers, the map style and the route. Fixes
 * flow from the fused provider into locationCallback, through fetchLastLocation and
 * onLocationChanged, to the listener the map handed over in activate, and the camera follows them.
 * gpsFixed holds the tracking button's state and is reset on pause and stop, which also end
 * updates and disconnect the client.
 */
package es.zenvirex.caminofrances.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.activities.AlbByLocationActivity;
import es.zenvirex.caminofrances.activities.AlbergueDataActivity;
import es.zenvirex.caminofrances.route.Albergue;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.RouteDrawer;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the map's LocationSource as well as the callback target for the client and for the map,
 * so the blue dot shows only the positions this class forwards, not those of the map's built-in
 * provider.
 */
public class LocationActivity
        extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, LocationSource, OnMapReadyCallback {
    private String albergueName;
    private String placeTitle;
    private String etapa;
    private RelativeLayout bottomSheetLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The listener the map passes to activate. It is null before that and again after deactivate
     * or after tracking is turned off, and onLocationChanged does nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener = null;
    /**
     * True only when both fine and coarse location are denied. It decides whether the permission
     * request is made and stops startLocationUpdates and fetchLastLocation early.
     */
    private Boolean noPermission;
    /**
     * True only when both permissions are granted. It is unboxed in onStart, onResume, onPause,
     * onStop and onMapReady, so onCreate must set it before any of those run.
     */
    private Boolean hasLocationPermission;
    private SharedPreferences prefs;
    /**
     * Route detour choices, read from preferences in onCreate and handed to RouteDrawer in
     * drawRoute.
     */
    private Boolean valcarlosDetour;
    private Boolean mazarifeDetour;
    private Boolean samosDetour;


    //----------- Google Location Services -----------------
    protected LocationRequest locationRequest;
    protected Boolean gpsEnabled;
    protected Location lastLocation;
    protected LocationSettingsRequest settingsRequest;
    private GoogleApiClient apiClient;
    private FloatingActionButton locationFab;
    /**
     * Tracking button state: each tap flips it, and it is set to false on pause, on stop and when
     * the location settings check fails without a resolution.
     */
    private Boolean gpsFixed = false;
    private GoogleMap map;
    /**
     * Position of the albergue from the intent and the first camera target in onMapReady.
     */
    private LatLng albergueLatLng;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Receives the periodic updates requested in startLocationUpdates, keeps the newest fix in
     * lastLocation, then has fetchLastLocation forward the provider's last known location to the
     * map.
     */
    private final LocationCallback locationCallback =
            new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    lastLocation = locationResult.getLastLocation();
                    fetchLastLocation();
                }
            };


    static {
        // Lets AppCompat inflate vector drawables that resources refer to. It is set once when the
        // class loads, before any view of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    /**
     * Turns the repository's price code into display text: "D" becomes the localised donative
     * string, and any other value, for example "10", is shown as given.
     */
    private String formatPrice(String precio) {
        if (precio.equals("D")) {
            return getResources().getString(R.string.donative);
        }
        return precio;
    }


    /**
     * Tints the ic_places drawable with the given ARGB colour and paints it into a bitmap of the
     * drawable's intrinsic size. The bounds must be set to the canvas size before draw, or the
     * drawable keeps empty bounds and paints nothing.
     */
    private BitmapDescriptor createMarkerIcon(int color) {
        android.graphics.drawable.Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_places, null);
        assert background != null;

        android.graphics.Bitmap source = android.graphics.Bitmap.createBitmap(
                background.getIntrinsicWidth(),
                background.getIntrinsicHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);

        android.graphics.Canvas canvas = new android.graphics.Canvas(source);
        background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        DrawableCompat.setTint(background, color);
        background.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(source);

    }


    /**
     * Asks the fragment for its GoogleMap only while none is held, and the map arrives later in
     * onMapReady. A missing fragment or an inflate error is ignored, which leaves map null.
     */
    private void initMap() {
        if (map == null) {
            try {
                final SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_map));
                mapFragment.getMapAsync(this);
            } catch (NullPointerException | InflateException ignored) {
            }
        }
    }

    /**
     * Sets both permission flags and, only when neither permission is held, asks for fine location
     * with request code 1, which onRequestPermissionsResult answers. With both denied,
     * noPermission is true and hasLocationPermission false; with both granted, it is the other way
     * round.
     */
    private void requestLocationPermission() {

        noPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED;

        hasLocationPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;

        // Request fine location permission if no location permission has been granted.
        if (noPermission) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Reads the darkMap preference, which is false when unset.
     */
    private Boolean isDarkMapEnabled() {
        return prefs.getBoolean("darkMap", false);
    }

    /**
     * Adds one marker for each albergue of the current stage, then sets the marker and map click
     * handlers, which share the albergues list read here.
     */
    private void addAlbergueMarkers() {

        final AlbergueRepository albergueRepository = AlbergueRepository.getInstance(this);
        final ArrayList<Albergue> albergues = albergueRepository.getAlbergues(etapa);

        // The three icons are built once and reused for every marker: iconS for other albergues in
        // the same place as the selected one, icon for all the rest and current_icon for the
        // selected albergue.
        BitmapDescriptor iconS = createMarkerIcon(ContextCompat.getColor(getApplicationContext(), R.color.markeri));
        BitmapDescriptor icon = createMarkerIcon(ContextCompat.getColor(getApplicationContext(), R.color.markere));
        BitmapDescriptor current_icon = createMarkerIcon(ContextCompat.getColor(getApplicationContext(), R.color.marker));

        for (Albergue albergue : albergues) {

            String place = albergue.getPlace();
            // The selected albergue is recognised by name and its neighbours by place. The
            // selected one gets zIndex 1, so it draws above any marker at the same spot.
            if (!albergue.getName().equals(albergueName)) {
                if (place.equals(placeTitle)) {
                    map.addMarker(new MarkerOptions()
                            .icon(iconS)
                            .position(albergue.getLatLng())

                    );
                } else {
                    map.addMarker(new MarkerOptions()
                            .icon(icon)
                            .position(albergue.getLatLng()));

                }
            } else {

                map.addMarker(new MarkerOptions()
                        .icon(current_icon)
                        .position(albergue.getLatLng())
                        .zIndex(1.0F));

            }
        }

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {


                // Centres the camera on a screen point 130 px below the marker, or 100 px in
                // landscape, so the marker ends up that far above the middle of the map. For a
                // marker at screen (540, 800) in portrait, the camera moves to the map point under
                // (540, 930).
                Point mapPoint = map.getProjection().toScreenLocation(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                if (getResources().getBoolean(R.bool.is_landscape)) {
                    mapPoint.set(mapPoint.x, mapPoint.y + 100);
                } else {
                    mapPoint.set(mapPoint.x, mapPoint.y + 130);
                }
                map.animateCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(mapPoint)));


                // Finds the albergue whose LatLng equals the marker position. The first match
                // fills the sheet and ends the loop, so of two albergues at one position the first
                // is always shown.
                for (final Albergue albergue : albergues) {
                    if (albergue.getLatLng().equals(marker.getPosition())) {
                        // Dims the clicked marker, and the alpha stays for the life of this map.
                        marker.setAlpha(0.75f);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        TextView bottomAlberguename = bottomSheetLayout.findViewById(R.id.bottomTitle);
                        TextView bottomalbergueplace = bottomSheetLayout.findViewById(R.id.bottomText);
                        TextView bottomalberguePlazas = bottomSheetLayout.findViewById(R.id.bottomalberguePlazas);
                        TextView precio = bottomSheetLayout.findViewById(R.id.precio);

                        bottomAlberguename.setText(albergue.getName());
                        bottomalbergueplace.setText(albergue.getPlace());
                        bottomalberguePlazas.setText(albergue.getPlazas());
                        precio.setText(formatPrice(albergue.getPrice())
                        );

                        // These listeners are replaced on every marker click, so a tap on the
                        // title or the place always acts on the albergue shown last.
                        bottomAlberguename.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent();
                                i.setClass(getApplicationContext(), AlbergueDataActivity.class);
                                // The Albergue goes across as a Parcelable, the same way onCreate
                                // reads it back.
                                i.putExtra("albergue", albergue);
                                i.putExtra("etapa", etapa);

                                startActivity(i);
                            }
                        });

                        bottomalbergueplace.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent();
                                i.setClass(LocationActivity.this, AlbByLocationActivity.class);
                                i.putExtra("currentetapa", etapa);
                                i.putExtra("placeselected", albergue.getPlace());

                                startActivity(i);
                            }
                        });
                        break;
                    }
                }
                // Returning true consumes the click, so the map's default of centring on the
                // marker and opening an info window does not run, and only the offset move above
                // applies.
                return true;
            }


        });

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Any tap on the map away from a marker hides the sheet.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

    }

    /**
     * Draws the stage's path with the detour choices from onCreate. Reading errors from
     * RouteDrawer propagate to onMapReady.
     */
    private void drawRoute() throws IOException, XmlPullParserException {
        final RouteDrawer rd = new RouteDrawer(etapa, map, getApplicationContext());
        rd.setUseAltStart(valcarlosDetour);
        rd.setUseAltPath20(mazarifeDetour);
        rd.setUseAltPath27(samosDetour);
        rd.drawStage();
    }

    @Override
    public void deactivate() {
        // The map calls this when its location layer stops, and onLocationChanged drops any fix
        // that arrives afterwards.
        locationListener = null;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client at once, whatever the cause code.
        apiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {

        // Passes each fix to the blue dot and moves the camera to it at the current zoom.
        if (locationListener != null) {
            final LatLng newLocation = new LatLng(location.getLatitude(), location.getLongitude());
            locationListener.onLocationChanged(location);
            final float zoom = map.getCameraPosition().zoom;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(newLocation, zoom));
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // lastLocation stays null until locationCallback has run, and until then the camera stays
        // on the albergue; after that it jumps to the fix at zoom 12.
        if (lastLocation != null) {
            LatLng location = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows a short error toast, and no retry is made.
        String noDataError = getResources().getString(R.string.err_no_data);
        Toast.makeText(getApplicationContext(), noDataError, Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap map) {
        // Called once the fragment's map is ready, which follows initMap in onStart.
        this.map = map;
        if (this.map != null) {
            // setMyLocationEnabled needs a granted location permission, and the
            // hasLocationPermission check provides it.
            if (hasLocationPermission) {
                this.map.setMyLocationEnabled(true);
                // Makes this activity the blue dot's source, so the map hands its listener to
                // activate.
                this.map.setLocationSource(this);
                this.map.getUiSettings().setMyLocationButtonEnabled(true);
                this.map.getUiSettings().setMapToolbarEnabled(false);
            }
            // Starts at zoom 14 on the selected albergue, before the markers and the route are
            // added.
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(albergueLatLng, 14));

            addAlbergueMarkers();

            try {
                // Style and route share one try block, so a failed style load also skips
                // drawRoute, while the markers already added stay.
                if (!isDarkMapEnabled()) this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
                else this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_dark));
                drawRoute();
            } catch (IOException | XmlPullParserException | Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the listener the map hands over, and fixes reach the blue dot only while it is
        // held.
        locationListener = listener;
    }

    //---- Google Play Services

    protected void buildSettingsRequest() {
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    /**
     * Asks the system whether the current settings satisfy locationRequest. Success starts
     * updates; on failure, the status code decides what happens next.
     */
    protected void checkLocationSettings() {
        final LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);

        LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build())
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(Task<LocationSettingsResponse> task) {
                        try {
                            LocationSettingsResponse response =
                                    task.getResult(ApiException.class);

                            startLocationUpdates();

                        } catch (ApiException exception) {
                            // RESOLUTION_REQUIRED asks the user to turn location on. Any other
                            // failing status code turns tracking off and says so.
                            switch (exception.getStatusCode()) {
                                case CommonStatusCodes.RESOLUTION_REQUIRED:
                                    buildSettingsRequest();
                                    try {

                                        ResolvableApiException resolvable =
                                                (ResolvableApiException) exception;
                                        // Request code 1 sends the dialog's answer to
                                        // onActivityResult.
                                        resolvable.startResolutionForResult(LocationActivity.this, 1);
                                    } catch (IntentSender.SendIntentException | ClassCastException ignored) {
                                    }
                                    break;
                                default:
                                    gpsFixed = false;
                                    locationFab.setImageResource(R.drawable.ic_gps_off);
                                    Toast.makeText(getApplicationContext(), R.string.err_no_data, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @android.annotation.SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
        // Returns without requesting anything when no location permission is held.
        if (noPermission) return;
        // Updates are delivered on the calling thread's looper, and the callers here run on the
        // main thread.
        Looper looper = Looper.myLooper();

        // Needs locationRequest, which only createLocationRequest sets, so buildGoogleApiClient
        // must have run first.
        fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                looper);

    }

    protected void stopLocationUpdates() {
        // Skips when there is no client. The completion listener is tied to this activity's
        // lifecycle.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(LocationActivity.this, new OnCompleteListener<Void>() {

                        @Override
                        public void onComplete(Task<Void> task) {
                            gpsEnabled = false;
                        }
                    });
        }
    }

    /**
     * Builds a new client and a new location request on each call, without connecting.
     */
    protected synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        createLocationRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1 is the settings dialog started in checkLocationSettings.
        if (requestCode == 1) {
            switch (resultCode) {
                // A cancelled settings dialog turns GPS tracking off and resets the button icon.
                // With location turned on, tracking starts, and the toggle that the pause reset is
                // on again. Any other result leaves state unchanged.
                case Activity.RESULT_CANCELED:
                    gpsEnabled = false;
                    locationFab.setImageResource(R.drawable.ic_gps_off);
                    break;

                case Activity.RESULT_OK:
                    gpsFixed = true;
                    locationFab.setImageResource(R.drawable.ic_gps_fixed);
                    startLocationUpdates();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs first so that both permission flags exist before onStart and onMapReady unbox them.
        requestLocationPermission();

        setContentView(R.layout.map);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();

        // The starting intent must carry an Albergue under albergueObj and a stage name under
        // etapa, and getName throws if the albergue is missing.
        final Albergue albergue = intent.getParcelableExtra("albergueObj");
        albergueName = albergue.getName();
        placeTitle = albergue.getPlace();
        etapa = extras.getString("etapa");
        albergueLatLng = albergue.getLatLng();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        assert toolbar != null;
        
        // The toolbar title is the albergue's place, not its name.
        toolbar.setTitle(placeTitle);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final TextView textEtapa = findViewById(R.id.txMapEtapa);
        textEtapa.setText(etapa);

        // Created whatever the permission state, so stopLocationUpdates and fetchLastLocation have
        // a client even when no GoogleApiClient is built.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        bottomSheetLayout = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);

        // The sheet starts hidden and opens only on a marker click.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        // The detour flags are read once per creation and passed to RouteDrawer in drawRoute.
        prefs = getSharedPreferences(getString(R.string.prefs), Context.MODE_PRIVATE);
        valcarlosDetour = prefs.getBoolean("desvio_valcarlos", false);
        mazarifeDetour = prefs.getBoolean("desvio_mazarife", false);
        samosDetour = prefs.getBoolean("desvio_samos", false);


        gpsEnabled = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mapmenu, menu);
        // Returning true shows the menu inflated from mapmenu.
        return true;
    }

    /**
     * Switches the map type for the hybrid, map and satellite items and marks the chosen one as
     * checked, ignoring any other id. map must already be set by onMapReady.
     */
    public void onGroupItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.hybrid_view:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                item.setChecked(true);
                break;
            case R.id.map_view:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                item.setChecked(true);
                break;
            case R.id.sat_view:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                item.setChecked(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow is handled here and acts like back; every other item goes to
        // the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen turns tracking off, and the next onStart shows the off icon again.
        gpsFixed = false;
        if (hasLocationPermission) {
            // Updates are stopped and the client disconnected only with permission, the only case
            // in which onStart builds the client.
            stopLocationUpdates();

            if (apiClient != null && apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if (requestCode == 1) {
            // On grant, the permission flags are read again, the location client is built and the
            // location button shown. The client connects on the next onStart, and the map's
            // location layer is set up if the map is already there.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                if (map != null && hasLocationPermission) map.setMyLocationEnabled(true);
                buildGoogleApiClient();
                findViewById(R.id.fab_location).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        if(hasLocationPermission){
            gpsEnabled = false;
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        if (hasLocationPermission) {
            // A new client is built on every start while permission is held, and it is connected
            // just below.
            buildGoogleApiClient();
        }

        initMap();

        if (apiClient != null) {
            // onConnected follows if the connection succeeds, onConnectionFailed if it does not.
            apiClient.connect();
        }

        locationFab = findViewById(R.id.fab_location);
        // The button always starts in the off state, matching gpsFixed, which onPause and onStop
        // reset to false. It shows only where a location client is built.
        locationFab.setImageResource(R.drawable.ic_gps_off);
        if (!hasLocationPermission)
            findViewById(R.id.fab_location).setVisibility(View.GONE);

        locationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap toggles tracking. Turning it on hands the map's location listener over
                // again and checks location settings. Turning it off stops updates and detaches
                // that listener.
                gpsFixed = !gpsFixed;

                locationFab.setImageResource(gpsFixed ? R.drawable.ic_gps_fixed : R.drawable.ic_gps_off);

                if (gpsFixed) {
                    map.setLocationSource(LocationActivity.this);
                    checkLocationSettings();
                } else {
                    stopLocationUpdates();
                    // apiClient exists here because the button is only visible when
                    // hasLocationPermission is true, and in that case onStart builds the client.
                    apiClient.disconnect();
                    gpsEnabled = false;
                    locationListener = null;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the onPause teardown once the activity is no longer visible.
        gpsFixed = false;
        if (hasLocationPermission) {
            stopLocationUpdates();

            if (apiClient != null && apiClient.isConnected()) {
                stopLocationUpdates();
                apiClient.disconnect();
            }
        }
    }

    protected void createLocationRequest() {
        // Asks for high-accuracy fixes about every 20 s, and accepts them as often as every 10 s
        // when they are available sooner.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(20000L);
        locationRequest.setFastestInterval(10000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @android.annotation.SuppressLint("MissingPermission")
    public void fetchLastLocation() {

        // Forward the last known device location to onLocationChanged.
        if (noPermission) return;
        // getLastLocation gives null when no fix is known; such results are dropped, and failures
        // are only printed.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(android.location.Location location) {
                        if (location != null) {
                            onLocationChanged(location);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
