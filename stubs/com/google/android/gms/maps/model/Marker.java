// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final BitmapDescriptor icon;
    private final LatLng position;
    private final float zIndex;
    private float alpha = 1f;

    public Marker(MarkerOptions options) {
        icon = options.icon;
        position = options.position;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getZIndex() { return zIndex; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public float getAlpha() { return alpha; }
}
