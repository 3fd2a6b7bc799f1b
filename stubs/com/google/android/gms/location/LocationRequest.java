// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here): how often the app wants positions.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** The wanted interval between positions, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        // Negative values are stored as given, whereas Play services rejects them with
        // IllegalArgumentException.
        interval = millis;
        return this;
    }

    /** The shortest interval between positions, in milliseconds. */
    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() { return interval; }

    public long getFastestInterval() { return fastestInterval; }

    public int getPriority() { return priority; }
}
