// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): Web Mercator between points and the map view's pixels, for the camera's target and
// zoom.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final double scale;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        // The world is 256 pixels wide at zoom 0 here, not 256 dp as in Play services, so on a
        // density-2 screen the map draws at half the real scale.
        this.scale = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        double x = (worldX(point.longitude) - worldX(target.longitude)) * scale + width / 2.0;
        double y = (worldY(point.latitude) - worldY(target.latitude)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(target.longitude) + (point.x - width / 2.0) / scale;
        double y = worldY(target.latitude) + (point.y - height / 2.0) / scale;
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, x * 360 - 180);
    }
}
