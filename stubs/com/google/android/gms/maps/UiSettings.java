// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): the map's buttons.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Only stored: the view draws no location button and no toolbar.
     */
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
}
