/*
 * Checks the credits screen. Its texts name the libraries and data sources, and the licence view
 * opens a dialog holding the licence text, which its positive button closes. The home item
 * finishes the activity.
 */
package es.zenvirex.caminofrances;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import es.zenvirex.caminofrances.activities.LibrariesActivity;

import static es.zenvirex.caminofrances.AppTestSupport.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    @Test
    public void creditsShowTheLibrariesAndTheLicenceDialog() {
        LibrariesActivity activity = Robolectric.buildActivity(LibrariesActivity.class).setup().get();
        List<String> texts = AppTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("MPAndroidChart", "Philipp Jahoda", "Apache License, Version 2.0",
                "OpenStreetMap", "Disclaimer")));

        activity.findViewById(R.id.license).performClick();
        // The dialog is taken from Robolectric's record of the last one shown, so this must follow
        // the click with no other dialog opened in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("Apache License, Version 2.0"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // The up arrow is simulated by a fake menu item carrying android.R.id.home; finishing is
        // the expected answer.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
