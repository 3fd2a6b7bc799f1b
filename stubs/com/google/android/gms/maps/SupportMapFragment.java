// Stand-in for the Google Maps API (the real one draws through the Google Play services app, which
// is not here): the fragment's view draws the map type as a background, the lines, the markers and
// the device's position, and turns taps into marker and map clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        map = new GoogleMap(view);
        view.map = map;
        for (OnMapReadyCallback callback : pending) callback.onMapReady(map);
        pending.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) callback.onMapReady(map);
        else pending.add(callback);
    }

    static final class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GoogleMap map;

        MapView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every lifted finger counts as a tap here and no drag or pinch pans or zooms, unlike
            // the real map view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                map.onTap(event.getX(), event.getY());
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            // Each map type is one flat colour, and no tiles, roads or imagery are drawn.
            switch (map.getMapType()) {
                case GoogleMap.MAP_TYPE_SATELLITE:
                    canvas.drawColor(Color.rgb(0x3E, 0x5B, 0x36));
                    break;
                case GoogleMap.MAP_TYPE_HYBRID:
                    canvas.drawColor(Color.rgb(0x55, 0x6B, 0x4A));
                    break;
                default:
                    canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
            }
            Projection projection = map.getProjection();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * density);
            // Every line gets this one colour and width, whatever its options hold, whereas Play
            // services draws each line with its own.
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            for (Polyline polyline : map.getPolylines()) {
                if (!polyline.isVisible()) continue;
                List<LatLng> line = polyline.getPoints();
                Path path = new Path();
                for (int i = 0; i < line.size(); i++) {
                    Point point = projection.toScreenLocation(line.get(i));
                    if (i == 0) path.moveTo(point.x, point.y); else path.lineTo(point.x, point.y);
                }
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : map.markersInDrawOrder()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
                paint.setAlpha((int) (marker.getAlpha() * 255));
                if (icon != null) {
                    float w = icon.getWidth(), h = icon.getHeight();
                    canvas.drawBitmap(icon, null, new android.graphics.RectF(point.x - w / 2, point.y - h, point.x + w / 2, point.y), paint);
                } else {
                    // A marker without an icon is a plain red dot here, where Play services draws
                    // its default pin.
                    paint.setColor(Color.RED);
                    canvas.drawCircle(point.x, point.y, 6 * density, paint);
                }
            }
            paint.setAlpha(255);
            if (map.getMyLocation() != null) {
                Point point = projection.toScreenLocation(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
                paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
                // No accuracy circle or bearing is drawn round the dot, unlike the Play services
                // location layer.
                canvas.drawCircle(point.x, point.y, 7 * density, paint);
            }
        }
    }
}
