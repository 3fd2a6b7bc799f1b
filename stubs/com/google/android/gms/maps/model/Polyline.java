// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): a line on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * setClickable and setZIndex ignore their values here, unlike the Maps API's Polyline, which
 * applies them.
 */
public final class Polyline {
    private final List<LatLng> points;
    private boolean visible = true;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() { return points; }

    public void setClickable(boolean clickable) { }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }

    public void setZIndex(float zIndex) { }
}
