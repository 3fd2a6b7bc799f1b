/*
 * Shows a fixed credits screen: onCreate inflates the layout, sets up the toolbar with an up arrow
 * and looks up the text views, and onStart fills them from string resources. Tapping the license
 * line opens a dialog that shows the license summary with tappable links, and the up arrow closes
 * the screen.
 */
package es.zenvirex.caminofrances.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;

/**
 * Program information
 */
public class LibrariesActivity extends AppCompatActivity {

    /**
     * These views are looked up once in onCreate, and onStart depends on them being set, which
     * holds because onCreate always runs before onStart.
     */
    private TextView libraryName;
    private TextView libraryCreator;
    private TextView libraryDescription;
    private TextView disclaimer;
    private TextView disclaimerText;
    private TextView license;
    private TextView openStreetMap;
    private TextView openMapDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libraries);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(" " + getResources().getString(R.string.licenses));
        setSupportActionBar(toolbar);
        // The assert is checked only when assertions are enabled; it is setSupportActionBar just
        // above that installs the toolbar as the action bar.
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        libraryName = (TextView) findViewById(R.id.libraryname);
        libraryCreator = (TextView) findViewById(R.id.librarycreator);
        libraryDescription = (TextView) findViewById(R.id.librarydescription);
        license = (TextView) findViewById(R.id.license);
        openStreetMap = (TextView) findViewById(R.id.openstreetmap);
        openMapDescription = (TextView) findViewById(R.id.openmapdescription);
        disclaimer = (TextView) findViewById(R.id.disclaimer);
        disclaimerText = (TextView) findViewById(R.id.disclaimer_text);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen with finish instead of starting a parent screen, and the
        // call still falls through to super for the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The texts are set here rather than in onCreate, so they are applied again every time the
     * screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // MPAndroidChart
        libraryName.setText(R.string.mpandroidchart);
        libraryCreator.setText(R.string.library_author);
        libraryDescription.setText(R.string.mpandroidchart_description);
        license.setText(R.string.license_Apache_2_0_licenseName);
        final TextView textMessage = new TextView(this);
        textMessage.setMovementMethod(LinkMovementMethod.getInstance());
        textMessage.setText(R.string.license_Apache_2_0_licenseShortDescription);

        // Each tap builds a new dialog and a new message view, because a view can have only one
        // parent and could not be placed in a second dialog.
        license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder licenseDialog = new AlertDialog.Builder(
                        LibrariesActivity.this,
                        R.style.AppCompatAlertDialogStyle);
                TextView textMessage = new TextView(LibrariesActivity.this);
                // LinkMovementMethod makes the links in the license text respond to taps inside
                // the dialog.
                textMessage.setMovementMethod(LinkMovementMethod.getInstance());
                textMessage.setText(R.string.license_Apache_2_0_licenseShortDescription);
                textMessage.setTextColor(getResources().getColor(R.color.ColorPrimaryDark));
                // Padding is given in pixels, 32 on the left and right and 16 on the top and
                // bottom, so it is not scaled for screen density.
                textMessage.setPadding(32,16,32,16);
                licenseDialog.setView(textMessage);
                licenseDialog.setTitle(R.string.license_Apache_2_0_licenseName)
                        .setPositiveButton(R.string.OK,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int wich) {
                                        // Pressing OK only dismisses the dialog.
                                        dialog.cancel();
                                    }
                                });
                licenseDialog.create().show();
            }
        });

        // OpenStreetMap
        openStreetMap.setText(R.string.openmaplibrary);
        openMapDescription.setText(getString(R.string.openmapdescription));

        disclaimer.setText(R.string.disclaimer);
        disclaimerText.setText(R.string.disclaimer_text);
    }
}
