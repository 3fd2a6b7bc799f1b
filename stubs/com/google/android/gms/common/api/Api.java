// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here): names one API of the services.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
