// Stand-in for the Google Maps KML layer (not served by any registry): it reads the coordinates of
// the document's LineStrings, and b() draws them on the map as one line under the file's name.
package com.google.maps.android.a.b;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class f {
    private final GoogleMap map;
    private final List<LatLng> points = new ArrayList<>();
    private final String name;

    public f(GoogleMap map, int resourceId, Context context) throws IOException, XmlPullParserException {
        this.map = map;
        name = context.getResources().getResourceEntryName(resourceId);
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "coordinates".equals(tag)) {
                    for (String tuple : parser.getText().trim().split("\\s+")) {
                        String[] values = tuple.split(",");
                        if (values.length < 2) throw new XmlPullParserException("bad coordinates: " + tuple);
                        points.add(new LatLng(Double.parseDouble(values[1]), Double.parseDouble(values[0])));
                    }
                }
            }
        }
    }

    /** Puts the layer on the map. */
    public void b() {
        map.addPolyline(name, points);
    }
}
