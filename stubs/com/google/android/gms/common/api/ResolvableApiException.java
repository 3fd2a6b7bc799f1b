// Stand-in for Google Play services (the real one runs through the Google Play services app, which
// is not here): a failure the user can resolve on the system screen that the intent opens.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    private final Intent resolution;

    public ResolvableApiException(int statusCode, Intent resolution) {
        super(statusCode);
        this.resolution = resolution;
    }

    /** Opens the resolution screen; its outcome reaches the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts a plain activity for the intent, where Play services sends the status's
        // PendingIntent instead.
        activity.startActivityForResult(resolution, requestCode);
    }
}
