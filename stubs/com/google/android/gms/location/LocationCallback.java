// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here): receives position updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
