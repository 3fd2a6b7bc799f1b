// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here): the device's settings satisfy the requests.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
