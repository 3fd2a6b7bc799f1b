// Stand-in for the tasks of Google Play services, which carry the results of the other Play
// services stand-ins.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
