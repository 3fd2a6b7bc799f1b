package es.zenvirex.caminofrances.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.ProgressBar;

import es.zenvirex.caminofrances.R;
import es.zenvirex.caminofrances.activities.MainActivity;
import es.zenvirex.caminofrances.activities.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Raw AsyncTask. The params are an Integer[] holding one element, the current "ztest" size.
 * Progress values are Integer percentages, and the result is always null.
 */
public class DataDownloader extends AsyncTask {

    private final Context context;

    private Boolean updateAvailable = false;

    private Boolean updateFailed = false;

    /**
     * The same directory UpdateActivity builds: external storage root, then the files dir path,
     * then a separator.
     */
    private StringBuilder dataDirPath;

    private ProgressBar progressBar;

    public DataDownloader(Context context) {
        this.context = context;

        assert context != null;
        // path of the data directory
        dataDirPath = new StringBuilder();
        dataDirPath.append(Environment.getExternalStorageDirectory());
        dataDirPath.append(context.getFilesDir());
        dataDirPath.append(File.separator);
    }

    /**
     * The update server's folder is a setting ("update_url" in the app's preferences), so that a
     * run can point it at another server.
     */
    private String updateUrl(String filename) {
        return context.getSharedPreferences(context.getString(R.string.prefs), Context.MODE_PRIVATE)
                .getString("update_url", "https://updates.example/.SECRET_PATH/") + filename;
    }

    /**
     * Downloads the whole file into dataDirPath, overwriting any local copy. It returns true when
     * the server's Content-Length differs from localSize. A Content-Length of -1 (unknown) counts
     * as different unless localSize is also -1.
     */
    private Boolean downloadAndCompareSize(String filename, int localSize) throws IOException {
        String userCredentials = "USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
        byte[] plainCredsBytes = userCredentials.getBytes();
        byte[] base64CredsBytes = Base64.encode(plainCredsBytes, Base64.NO_WRAP);
        String base64Creds = new String(base64CredsBytes);
        String apiUrl = updateUrl(filename);
        // create an url object to point the link, which we want to handle
        URL url = new URL(apiUrl);
        // make an instance of HttpURLConnection in order to handle connection between client and server
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // authenticate with HTTP Basic credentials
        httpConn.setRequestProperty("Authorization", "Basic " + base64Creds);
        // Set the GET method for HttpURLConnection; it sends no body, which would make it a POST
        httpConn.setRequestMethod("GET");
        httpConn.setDoOutput(false);
        // show/manage the connection between client/server
        httpConn.connect();
        int contentLength = httpConn.getContentLength();

        File saveFile = new File(dataDirPath.toString(), filename);
        FileOutputStream fos = new FileOutputStream(saveFile);
        InputStream is = httpConn.getInputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream; a 0 result would also end the loop.
        while ((len = is.read(buffer)) > 0) {
            fos.write(buffer, 0, len);
        }

        fos.flush();
        fos.close();
        is.close();
        httpConn.disconnect();
        return (contentLength != localSize);
    }

    private void showUpdatedDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setIcon(R.drawable.ic_done);
        builder.setTitle(context.getString(R.string.data_updated));
        builder.setMessage(context.getString(R.string.please_restart));
        builder.setPositiveButton(context.getString(R.string.restart), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartApp();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Downloads filename while publishing progress. If the server sent a Content-Length and the
     * byte count does not match it, including after a cancel, both this file and "ztest" are
     * deleted.
     */
    private void downloadFile(String filename) throws IOException {
        String userCredentials = "USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
        byte[] plainCredsBytes = userCredentials.getBytes();
        byte[] base64CredsBytes = Base64.encode(plainCredsBytes, Base64.NO_WRAP);
        String base64Creds = new String(base64CredsBytes);
        String apiUrl = updateUrl(filename);
        // create an url object to point the link, which we want to handle
        URL url = new URL(apiUrl);
        // make an instance of HttpURLConnection in order to handle connection between client and server
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // authenticate with HTTP Basic credentials
        httpConn.setRequestProperty("Authorization", "Basic " + base64Creds);
        // Set the GET method for HttpURLConnection; it sends no body, which would make it a POST
        httpConn.setRequestMethod("GET");
        httpConn.setDoOutput(false);
        // show/manage the connection between client/server
        httpConn.connect();
        int contentLength = httpConn.getContentLength();

        File saveFile = new File(dataDirPath.toString(), filename);
        FileOutputStream fos = new FileOutputStream(saveFile);
        InputStream is = httpConn.getInputStream();
        byte[] buffer = new byte[1024];
        int totalReaded = 0;
        int readed = 0;
        while ((readed = is.read(buffer)) > 0) {
            fos.write(buffer, 0, readed);
            totalReaded += readed;
            // Percentage of bytes received, e.g. 51200 of 102400 gives 50; 0 while the length is
            // unknown.
            int progress = contentLength > 0 ? (int) (totalReaded * 100L / contentLength) : 0;
            // Checked after the write, so the chunk just read is saved but its progress is not
            // published.
            if (isCancelled()) break;
            publishProgress(new Integer[]{progress});
        }

        fos.flush();
        fos.close();
        is.close();
        httpConn.disconnect();

        // A partial file is removed. Deleting "ztest" makes the next size check fall back to the
        // bundled resource. Without a Content-Length (-1) a download can only stop short through
        // a cancel, whose onCancelled removes both files.
        if (contentLength != -1 && contentLength != totalReaded) {
            saveFile.delete();

            File interna = new File(dataDirPath.toString() + "ztest");
            interna.delete();
            fos.close();
        }

    }


    private void showNoUpdateDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setIcon(R.drawable.ic_download);
        builder.setTitle(context.getString(R.string.data_updated));
        builder.setMessage(context.getString(R.string.no_need_update));
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, MainActivity.class));
            }
        });
        builder.show();
    }

    private void showFailedDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setIcon(R.drawable.ic_alert);
        builder.setTitle(context.getString(R.string.data_updated));
        builder.setMessage(context.getString(R.string.update_failed));
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, MainActivity.class));
            }
        });
        builder.show();
    }

    private void restartApp() {
        // halt ends the process at once, without running shutdown hooks.
        Runtime.getRuntime().halt(0);
    }

    /**
     * Runs on the background thread, and ".updatedData" is fetched only when the sizes differ.
     * Any IOException removes both files and sets updateFailed, so the failure is shown instead of
     * a result.
     */
    public Void checkForUpdate(Integer... currentFileSize) {
        int actualFileSize = currentFileSize[0];
        try {
            if (!(downloadAndCompareSize("ztest", actualFileSize))) {
                updateAvailable = false;
            } else {
                // There is an update. Proceed.
                updateAvailable = true;
                downloadFile(".updatedData");
            }
        } catch (IOException e) {
            updateFailed = true;
            // Clean up in case of error
            File toDelete = new File(dataDirPath.toString() + "ztest");
            toDelete.delete();
            toDelete = new File(dataDirPath.toString() + ".updatedData");
            toDelete.delete();
            e.printStackTrace();
        }
        return null;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Runs on the UI thread only when the task was not cancelled.
     */
    public void showResult(Void result) {
        if (updateFailed) {
            showFailedDialog();
        } else if (updateAvailable) {
            showUpdatedDialog();
        } else
            showNoUpdateDialog();
    }

    /**
     * Reached only through onCancelled. It removes whatever either download left and returns to
     * MainActivity.
     */
    protected void cleanupAndOpenMain(Void result) {
        // delete no longer needed ztest file
        File toDelete = new File(dataDirPath.toString() + "ztest");
        if (toDelete.exists())
            toDelete.delete();
        // delete downloaded update file if it exists
        toDelete = new File(dataDirPath.toString() + ".updatedData");
        if (toDelete.exists())
            toDelete.delete();
        // Go to Main Activity
        context.startActivity(new Intent(context, MainActivity.class));
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        // progressBar stays null until setProgressBar is called.
        if (progressBar != null) progressBar.setProgress(progress[0]);
        UpdateActivity.setPercentText(progress[0]);
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The cast holds only because UpdateActivity always calls execute with an Integer[].
        return checkForUpdate((Integer[]) params);
    }

    @Override
    protected void onCancelled(Object object) {
        cleanupAndOpenMain((Void) object);
    }

    @Override
    public void onPostExecute(Object object) {
        showResult((Void) object);
    }

    @Override
    protected void onProgressUpdate(Object[] object) {
        updateProgress((Integer[]) object);
    }



}
