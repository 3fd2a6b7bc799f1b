// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
