// Stand-in for Google Play services (not served by any registry): the status codes the app reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
