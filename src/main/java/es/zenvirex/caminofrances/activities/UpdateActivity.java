/*
 * Runs the data update screen. It asks for permission to write to external storage. When the check
 * button is pressed, it measures the stored "ztest" copy, or the bundled raw resource if there is
 * none, and hands that size to a DataDownloader. The downloader compares the size with the
 * server's copy and fetches ".updatedData" when they differ. Progress comes back through the
 * static percentage text and the progress bar set in onCreate. Leaving during a download asks for
 * confirmation, then cancels the task and deletes both files.
 */
package es.zenvirex.caminofrances.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.download.DataDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateActivity extends AppCompatActivity {
    private DataDownloader downloader;
    /**
     * Static so that DataDownloader.updateProgress can reach it without a reference to the
     * activity; it is null until onCreate has run.
     */
    private static TextView percentText;
    private ProgressBar progressBar;
    private Drawable progressDrawable;
    private Button checkButton;

    /**
     * Returns whether the directory already existed before this call, and creates it either way,
     * so after a false result the directory is still present.
     */
    private boolean ensureDirectory(String path) {
        boolean dirExists = true;
        File extFileDir = new File(path);
        if (!(extFileDir.exists() && extFileDir.isDirectory()))
            dirExists = false;
        createDirectory(path);
        return dirExists;
    }

    private boolean fileExists(String filePath) {
        File interFile = new File(filePath);
        if (interFile.exists())
            return true;
        else
            return false;
    }

    /**
     * Called from DataDownloader on the UI thread with a percentage from 0 to 100.
     */
    public static void setPercentText(int i) {
        percentText.setText(String.valueOf(i));
    }

    private void createDirectory(String path) {
        File filesDirec = new File(path);
        if (!filesDirec.exists()) {
            filesDirec.mkdirs();
        }
    }

    private int getUpdateFileSize() throws IOException {
        int fileSize = 0;
        // Joins the external storage root with the app's files directory, in the same way as
        // DataDownloader's dataDirPath, so both classes use the same file names; for example
        // "/sdcard" and "/data/x/files" give "/sdcard/data/x/files/".
        String ruta = "" + Environment.getExternalStorageDirectory() + this.getApplicationContext().getFilesDir() + File.separator;
        // The non-short-circuit & makes ensureDirectory run even when its result is false, so the
        // directory exists before any download writes into it. A "ztest" left by an earlier check
        // is measured; otherwise the bundled resource is.
        if (ensureDirectory(ruta) & fileExists(ruta + "ztest")) {
            File internFile = new File(ruta + "ztest");
            InputStream inputStream = new FileInputStream(internFile);
            // The size is the count that available() reports on the freshly opened stream.
            fileSize = inputStream.available();
            inputStream.close();
        } else {
            InputStream inputStream = getResources().openRawResource(R.raw.ztest);
            fileSize = inputStream.available();
            inputStream.close();
        }
        return fileSize;
    }

    /**
     * Returns false when there is no connectivity service, no active network, or the active
     * network is not connected.
     */
    private boolean isNetworkAvailable() {
        boolean networkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                networkAvailable = true;
            }
        }
        return networkAvailable;
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setIcon(R.drawable.ic_wifi_off);
        builder.setTitle(getString(R.string.internet));
        builder.setMessage(getString(R.string.no_internet_connection));
        builder.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog offers only this button, which opens the system Wi-Fi settings.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        });
        builder.show();
    }

    private void showCancelDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.changes));
        builder.setMessage(getString(R.string.canceldownload));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel(true) interrupts the task; downloadFile stops its read loop on
                // isCancelled, and the downloader's onCancelled then also deletes both files and
                // opens MainActivity.
                downloader.cancel(true);
                // Delete previously downloaded files
                String dataDirPath = Environment.getExternalStorageDirectory().getPath() + getApplicationContext().getFilesDir().getPath() + File.separator;
                File file = new File(dataDirPath + "ztest");
                file.delete();
                File updateFile = new File(dataDirPath + ".updatedData");
                updateFile.delete();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code 112 must match the case handled in onRequestPermissionsResult.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
    }

    @Override
    public void onBackPressed() {
        // downloader is created in onCreate, so it is never null here; this is the same check as
        // for the toolbar arrow.
        if (downloader.getStatus() == AsyncTask.Status.RUNNING)
            showCancelDownloadDialog();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity);

        // The answer arrives later in onRequestPermissionsResult, which enables or disables the
        // check button.
        requestStoragePermission();

        Toolbar myToolbar = findViewById(R.id.tool_bar);
        myToolbar.setTitle(R.string.update_data_title);
        setSupportActionBar(myToolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An initial task exists before any click so that the status checks in the back handlers
        // can run.
        downloader = new DataDownloader(this);
        progressBar = findViewById(R.id.progressBar);
        progressDrawable = ContextCompat.getDrawable(this, R.drawable.custom_progressbar);
        percentText = findViewById(R.id.porcentaje);
        assert percentText != null;
        percentText.setText(R.string.cero);

        progressBar.setProgressDrawable(progressDrawable);
        // The downloader shows its progress on this bar.
        downloader.setProgressBar(progressBar);
        checkButton = findViewById(R.id.btnCheckUpdates);
        checkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // If the size cannot be read it stays 0, so any nonzero server Content-Length
                    // counts as an update.
                    int actualFileSize = 0;
                    try {
                        actualFileSize = getUpdateFileSize();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Launch a new DataDownloader() instance when previous one
                    // has finished
                    if (downloader.getStatus() == AsyncTask.Status.FINISHED) {
                        // An AsyncTask can be executed only once, so a finished task is replaced;
                        // a pending one is run as is and a running one is left alone.
                        downloader = new DataDownloader(UpdateActivity.this);

                    }

                    // Only run if the task is not already running
                    if (downloader.getStatus() != AsyncTask.Status.RUNNING)
                        downloader.execute(new Integer[]{actualFileSize});

                    // The button stays disabled even when no new task was started; onStop or a
                    // granted permission enables it again.
                    checkButton.setEnabled(false);
                } else
                    showNoInternetDialog();
            }
        });
    }

    // Handles the toolbar's back arrow; asks before cancelling a running download
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back arrow
                if (downloader.getStatus() == AsyncTask.Status.RUNNING)
                    showCancelDownloadDialog();
                else
                    this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A cancelled request gives an empty grantResults, which falls into the denial branch.
            case 112:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkButton.setEnabled(true);
                } else {
                    // Without the permission no check can start; the Snackbar action asks for it
                    // again.
                    checkButton.setEnabled(false);
                    Snackbar.make(findViewById(android.R.id.content), R.string.permision_request, Snackbar.LENGTH_LONG)
                            .setAction(R.string.allow, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestStoragePermission();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Enables the button again when the screen is left, for example when the downloader's dialogs
     * open MainActivity, so a later visit can start a new check.
     */
    @Override
    protected void onStop() {
        super.onStop();
        checkButton.setEnabled(true);
    }
}
