/*
 * Robolectric tests for the dialogs the main tab activity shows at startup: a custom no-network
 * dialog, a notification-permission prompt, an update offer, and the download that "Update now"
 * starts. Each test sets fields on the application, such as `appVersion`, `appUrl` and
 * `appUpdateInfo`, before `MainTabTest.launch()`. It then reads the latest dialog through
 * Robolectric shadows and moves from one dialog to the next with `clickAndShowNext`. The update
 * tests share `updateFrom`, which serves bytes from a local HTTP server and runs the started
 * `DownLoadService` until it stops itself. Results are checked in the `PrefsFile` shared
 * preferences and in the intents the activities start.
 */
package com.raltetix.news.hezerb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.raltetix.news.hezerb.AheadNews2Application;
import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.requestnet.download.DownLoadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    private AheadNews2Application app = (AheadNews2Application) RuntimeEnvironment.getApplication();

    /**
     * `String.valueOf` turns the dialog's `CharSequence` message into a `String`, so
     * `assertEquals` can compare it with plain string literals.
     */
    private static String shownMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Clicks a button on the latest alert dialog, then idles the main looper so that work posted
     * by the click, such as opening the next dialog, runs before the message is read. If no new
     * alert appears, the message returned is still that of the dialog just clicked.
     */
    private static String clickAndShowNext(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return shownMessage();
    }

    /** Starts the app with a newer version on a server at 127.0.0.1, taps Update now and runs the service it starts. */
    private void updateFrom(String path) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when `appUrl` is built. Only
        // `/app.apk` is registered, so a request for any other path, such as `/missing.apk`, gets
        // the server's default 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The declared length of 4 matches the four bytes written, which the install test
            // later compares with the saved file.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[]{1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        app.appVersion = "9.9.9";
        app.appUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        MainTabTest.launch();
        clickAndShowNext(AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
        // Passes flags 0 and start id 1 to `startCommand`, much as the system would when
        // delivering the intent.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1).get();
        // Polls at most 500 times, sleeping 10 ms each time (about 5 seconds in all), and idles
        // the main looper so that callbacks posted by the download run. The loop ends early once
        // the service has called `stopSelf`.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Stopping the server before the assertion frees the port whether or not the download
        // finished.
        server.stop(0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutNetworkTheCustomDialogOffersSettingsOrContinue() {
        // A null active network is how the app is made to see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TransactionMainTabAct activity = MainTabTest.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.new_reminder), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(app.getString(R.string.no_net), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstStartWithNotificationsOffAsksThenGoesOnToTheUpdateCheck() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        app.appVersion = "9.9.9";
        app.appUpdateInfo = "Faster\\r\\nFixes";
        TransactionMainTabAct activity = MainTabTest.launch();
        assertEquals(app.getString(R.string.whether_to_open_notification_permission), shownMessage());
        clickAndShowNext(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Clearing the preferences makes the next launch act as a first start again, so the
        // notification prompt returns. Declining it leads on to the update message.
        app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().clear().commit();
        MainTabTest.launch();
        assertEquals("Faster\nFixes", clickAndShowNext(AlertDialog.BUTTON_NEGATIVE));
        // Resetting makes `shownMessage` read a dialog from the third launch rather than one left
        // over from earlier launches.
        ShadowAlertDialog.reset();
        MainTabTest.launch(); // a later start goes straight to the update check
        assertEquals("Faster\nFixes", shownMessage());
    }

    @Test
    public void anOlderServerVersionOffersNoUpdate() {
        app.appVersion = "1.9";
        MainTabTest.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateNowDownloadsSavesAndInstallsOncePermitted() throws Exception {
        updateFrom("/app.apk");
        // Reads the path the service saved under this key, spelled exactly as the app stores it.
        String path = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("PREF_KEY_INSTALL_APK_UIL", "");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(path).toPath()));
        ShadowActivity main = shadowOf(app.mainActivity);
        ShadowActivity.IntentForResult request = main.getNextStartedActivityForResult();
        assertEquals(85, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());

        // Returning `RESULT_OK` for request 85 stands for the user allowing installs from unknown
        // sources. The app then launches the install intent with a provider `content` URI and the
        // APK MIME type.
        main.receiveResult(request.intent, android.app.Activity.RESULT_OK, null);
        Intent install = main.getNextStartedActivity();
        assertEquals("content://com.raltetix.news.hezerb.provider/download/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadIsLoggedAndSavesNothing() throws Exception {
        updateFrom("/missing.apk");
        // After a 404, no path is stored, no permission request is started, and the first log
        // entry under the service's tag contains `HTTP 404`.
        assertFalse(app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).contains("PREF_KEY_INSTALL_APK_UIL"));
        assertNull(shadowOf(app.mainActivity).getNextStartedActivityForResult());
        assertTrue(ShadowLog.getLogsForTag("DownLoadService").get(0).msg.contains("HTTP 404"));
    }
}
