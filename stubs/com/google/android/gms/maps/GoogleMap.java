// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here). The map renderer is not rebuilt: markers, lines, camera, projection, map type,
// clicks and the location layer are real state, and SupportMapFragment's view draws them plainly.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** The KML layer's click listeners: the app sets none, so the map calls none. */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** The KML layer's info windows: the stand-in shows none. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private Location myLocation;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Marker> getMarkers() { return markers; }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public List<Polyline> getPolylines() { return polylines; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, view.getWidth(), view.getHeight());
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        view.invalidate();
    }

    /** Animates the camera: the stand-in moves it at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        // Always true, and the style is only stored and never drawn, whereas Play services returns
        // false when it cannot parse the style.
        return true;
    }

    public MapStyleOptions getMapStyle() { return style; }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() { return mapType; }

    public void setMyLocationEnabled(boolean enabled) {
        // Turning the layer off never calls the source's deactivate here, unlike Play services.
        myLocationEnabled = enabled;
        activateLocationSource();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateLocationSource();
    }

    public Location getMyLocation() { return myLocation; }

    private void activateLocationSource() {
        // With no location source set, nothing feeds the layer, whereas Play services falls back
        // to its own location provider.
        if (!myLocationEnabled || locationSource == null) return;
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
                view.invalidate();
            }
        });
    }

    /** The markers in the order they are drawn: by z-index, then in the order they were added. */
    List<Marker> markersInDrawOrder() {
        List<Marker> sorted = new ArrayList<>(markers);
        java.util.Collections.sort(sorted, new java.util.Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return sorted;
    }

    /**
     * A tap at a pixel of the view: on a marker it is the click of the marker drawn on top there,
     * else the map's.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float dot = 6 * view.getResources().getDisplayMetrics().density;
        List<Marker> drawn = markersInDrawOrder();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            Marker marker = drawn.get(i);
            android.graphics.Point point = projection.toScreenLocation(marker.getPosition());
            // The area the view draws the marker on: its icon above the point, or a dot round it.
            android.graphics.Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float halfWidth = icon == null ? dot : icon.getWidth() / 2f;
            float above = icon == null ? dot : icon.getHeight(), below = icon == null ? dot : 0;
            if (Math.abs(point.x - x) <= halfWidth && y - point.y <= below && point.y - y <= above) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The default here only centres the camera on the marker, whereas Play
                    // services also opens the marker's info window.
                    moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }
}
