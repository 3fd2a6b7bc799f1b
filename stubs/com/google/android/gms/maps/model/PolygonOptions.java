// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): what a new area looks like. The KML layer makes one for its default style; the app
// draws no areas.
package com.google.android.gms.maps.model;

/**
 * Empty, without the Maps API's builder methods such as add and fillColor.
 */
public final class PolygonOptions {
}
