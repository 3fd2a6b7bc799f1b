// Stand-in for the Google Maps API (not served by any registry): an area on the map. The app draws
// none; the KML layer's click listener names it.
package com.google.android.gms.maps.model;

public final class Polygon {
}
