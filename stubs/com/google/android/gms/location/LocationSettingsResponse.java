// Stand-in for Google Play services (not served by any registry): the device's settings satisfy the requests.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
