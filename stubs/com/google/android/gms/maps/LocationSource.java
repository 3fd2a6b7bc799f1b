// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): a source of the device's position for the map's location layer.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
