// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
