// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here): the status codes the app reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
