/*
 * Robolectric tests of UpdateActivity's data update against local HTTP servers. serve writes a
 * ztest file and a .updatedData file into a temporary folder, starts an UpdateServer on it and
 * stores its URL as update_url; check then presses the button and waits for the dialog that ends
 * the run. The shorter ztest gives the up-to-date message and no download, while the longer one
 * makes the app save .updatedData under the path local builds, and after a restart the repository
 * reads those stages. Refused credentials and missing files leave no local files, and with no
 * storage permission or a damaged file the repository reads its 32 built-in stages.
 */
package es.zenvirex.caminofrances;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import es.zenvirex.caminofrances.activities.UpdateActivity;
import es.zenvirex.caminofrances.route.AlbergueRepository;
import es.zenvirex.caminofrances.route.Stage;
import updateserver.UpdateServer;

import static es.zenvirex.caminofrances.AppTestSupport.context;
import static es.zenvirex.caminofrances.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The pair the server is told to accept; a server given any other pair refuses the app's
     * requests.
     */
    private static final String CREDENTIALS = "USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
    /**
     * Two stages of XML in the data file's format, with arrows in the names; its first 90
     * characters make the damaged file of the last test.
     */
    private static final String DATA = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<albergues>\n"
            + "<etapa nombre=\"1: Sarria \u2192 Portomarín\" km=\"22.5\" orden=\"1\"></etapa>\n"
            + "<etapa nombre=\"2: Portomarín \u2192 Palas de Rei\" km=\"22.8\" orden=\"2\"></etapa>\n</albergues>\n";

    /**
     * The served folder, which JUnit creates for each test and deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;

    /**
     * Frees the server's port; server is null in tests that never called serve.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * A null ztest or data leaves that file out of the folder. Port 0 lets the system pick a free
     * port. update_url is stored before any activity is built, and the storage permission lets the
     * app write the download.
     */
    private void serve(String credentials, String ztest, String data) throws Exception {
        if (ztest != null) Files.write(new File(folder.getRoot(), "ztest").toPath(), ztest.getBytes(StandardCharsets.UTF_8));
        if (data != null) Files.write(new File(folder.getRoot(), ".updatedData").toPath(), data.getBytes(StandardCharsets.UTF_8));
        server = new UpdateServer(folder.getRoot(), 0, credentials);
        AppTestSupport.prefs().edit().putString("update_url", server.getUrl()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File local(String name) {
        // The files-directory path is appended to the external storage path as a string, not
        // resolved against it, so the file lies in a copy of the files path under external
        // storage.
        return new File("" + Environment.getExternalStorageDirectory() + context().getFilesDir() + File.separator + name);
    }

    /** Presses the check button and waits for the dialog that ends the check. */
    private static Dialog check(UpdateActivity activity) throws Exception {
        Button button = activity.findViewById(R.id.btnCheckUpdates);
        // The button is still disabled while the check runs, so the dialog is waited for rather
        // than read at once.
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newerDataIsDownloadedAndReadAfterTheRestart() throws Exception {
        serve(CREDENTIALS, "caminofrances data version 2, with more stages\n", DATA);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        Dialog dialog = check(activity);
        assertEquals("Please restart the app to apply the changes.", message(dialog));
        // The downloaded bytes are stored unchanged.
        assertEquals(DATA, new String(Files.readAllBytes(local(".updatedData").toPath()), StandardCharsets.UTF_8));
        // Both the percentage text and the bar end at 100.
        assertEquals("100", ((TextView) activity.findViewById(R.id.porcentaje)).getText().toString());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());

        // A new repository now finds the download and lists only its two stages instead of the
        // built-in ones.
        AppTestSupport.restartRepository();
        List<String> names = new ArrayList<>();
        for (Stage stage : AlbergueRepository.getInstance(context()).getEtapas()) names.add(stage.getName());
        assertEquals(List.of("1: Sarria \u2192 Portomarín", "2: Portomarín \u2192 Palas de Rei"), names);
    }

    @Test
    public void theSameSizeNeedsNoUpdate() throws Exception {
        // The ztest here is shorter than the one in the other tests, and with it the check stops
        // before downloading.
        serve(CREDENTIALS, "caminofrances data version 1\n", DATA);
        Dialog dialog = check(Robolectric.buildActivity(UpdateActivity.class).setup().get());
        assertEquals("Your data is up to date: no need to update.", message(dialog));
        assertFalse(local(".updatedData").exists());
    }

    @Test
    public void anUpdateOfUnknownLengthIsKept() throws Exception {
        serve(CREDENTIALS, "caminofrances data version 2, with more stages\n", DATA);
        // A plain JDK server on a free loopback port serves the same folder; each request path,
        // without its leading slash, names a file there.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(new File(folder.getRoot(), exchange.getRequestURI().getPath().substring(1)).toPath());
            // Length 0: the body is sent in chunks, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        chunked.start();
        try {
            // update_url now points at the chunked server, so the check goes there rather than to
            // the UpdateServer started by serve.
            AppTestSupport.prefs().edit().putString("update_url", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/").commit();
            Dialog dialog = check(Robolectric.buildActivity(UpdateActivity.class).setup().get());
            assertEquals("Please restart the app to apply the changes.", message(dialog));
            assertEquals(DATA, new String(Files.readAllBytes(local(".updatedData").toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stopped with no delay, even if an assertion failed.
            chunked.stop(0);
        }
    }

    @Test
    public void refusedCredentialsOrAMissingFileLeaveNoFiles() throws Exception {
        // The server accepts a different pair, so the download is refused with the error message
        // and neither file is kept locally.
        serve("someone:else", "caminofrances data version 2, with more stages\n", DATA);
        assertEquals("The data could not be downloaded. Please try again later.",
                message(check(Robolectric.buildActivity(UpdateActivity.class).setup().get())));
        assertFalse(local("ztest").exists());
        assertFalse(local(".updatedData").exists());
        // The first server stops before serve starts another. Deleting .updatedData from the
        // folder and passing null for both contents leaves the new server with no files.
        server.stop();

        new File(folder.getRoot(), ".updatedData").delete();
        serve(CREDENTIALS, null, null);
        // Reset so that check waits for this run's dialog, not for the error dialog already shown.
        ShadowDialog.reset();
        check(Robolectric.buildActivity(UpdateActivity.class).setup().get());
        assertFalse(local("ztest").exists());
        assertFalse(local(".updatedData").exists());
    }

    @Test
    public void withoutNetworkTheNoInternetDialogShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the click shows the no-internet dialog at once, with no
        // wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        activity.findViewById(R.id.btnCheckUpdates).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("There is no internet connection.", message(dialog));
    }

    @Test
    public void theBuiltInDataIsReadWithoutTheStoragePermissionOrAfterADamagedUpdate() throws Exception {
        // Valid data is written straight to local storage while the storage permission is still
        // not granted.
        File data = local(".updatedData");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // Creating the activity requests write permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        AppTestSupport.restartRepository();
        // Without the permission the file is ignored and the 32 built-in stages are read.
        assertEquals(32, AlbergueRepository.getInstance(context()).getEtapas().size());

        // 90 characters cut the XML midway. With the permission now granted, building the
        // repository deletes the damaged file, and the next repository falls back to the 32
        // built-in stages.
        Files.write(data.toPath(), DATA.substring(0, 90).getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.restartRepository();
        AlbergueRepository.getInstance(context());
        assertFalse(data.exists());
        AppTestSupport.restartRepository();
        assertEquals(32, AlbergueRepository.getInstance(context()).getEtapas().size());
    }
}
