// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): an area on the map. The app draws none; the KML layer's click listener names it.
package com.google.android.gms.maps.model;

/**
 * Empty here, unlike the Maps API's Polygon, which has getters and setters.
 */
public final class Polygon {
}
