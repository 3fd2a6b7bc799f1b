// Stand-in for Google Play services (not served by any registry): receives position updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
