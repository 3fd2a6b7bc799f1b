// Stand-in for the Google Maps API (not served by any registry): the map's buttons.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;

    /** Shows or hides the map toolbar. */
    public void a(boolean enabled) { mapToolbarEnabled = enabled; }

    /** Shows or hides the my-location button. */
    public void b(boolean enabled) { myLocationButtonEnabled = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }

    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
}
