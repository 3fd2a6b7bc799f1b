// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): what a new marker looks like.
package com.google.android.gms.maps.model;

/**
 * Keeps only icon, position and z-index, without the Maps API's getters or other options.
 */
public final class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;
    float zIndex;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The marker's z-index: higher ones are drawn on top. */
    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
