/*
 * Started service that takes a "url" extra, streams that URL on a background AsyncTask into
 * update.apk in the app's files directory, and records the saved path in shared preferences. Back
 * on the main thread it hands the file to the main activity held by the application object, then
 * stops itself. The main activity must therefore be set when the download ends, since install
 * calls it directly. On Android O and later the service first runs in the foreground under a
 * low-importance notification.
 */
package com.raltetix.news.hezerb.requestnet.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;

import com.raltetix.news.hezerb.AheadNews2Application;
import com.raltetix.news.hezerb.R;
import com.raltetix.news.hezerb.activity.TransactionMainTabAct;
import com.raltetix.news.hezerb.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package named by the "url" extra, saves its path and has it installed.
 */
public class DownLoadService extends Service {

    private static final String TAG = "DownLoadService";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("download", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            // Going foreground at once keeps the system from stopping a background service on O
            // and later; the notification id 1 and channel "download" are fixed.
            startForeground(1, new Notification.Builder(this, "download")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... urls) {
                // Runs off the main thread, so the network read does not block the UI.
                return download(urls[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                // A null file means the download failed and was logged, so no install is tried.
                if (file != null) {
                    install(file);
                }
                // Stops after either outcome, so each start handles exactly one download.
                stopSelf();
            }
        }.execute(intent.getStringExtra("url"));
        // If the process is killed, the service is not recreated and the download is not retried.
        return START_NOT_STICKY;
    }

    private File download(String url) {
        // Every download writes to the same update.apk, replacing any earlier file.
        File file = new File(getFilesDir(), "update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 becomes an IOException, so the single catch handles it
            // like a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream; try-with-resources
                // closes both streams even when a write fails.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "download failed: " + url + ": " + e);
            return null;
        }
        // commit writes synchronously on the background thread, so the path is stored before
        // onPostExecute starts the install.
        getSharedPreferences("PrefsFile", MODE_PRIVATE).edit().putString("PREF_KEY_INSTALL_APK_UIL", file.getPath()).commit();
        return file;
    }

    private void install(File file) {
        TransactionMainTabAct mainActivity = AheadNews2Application.getInstance().mainActivity;
        // On O and later, without permission to install packages, the user is sent to this app's
        // unknown-sources setting, started for a result with installRequestCode through the main
        // activity; otherwise the file is installed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
            mainActivity.startActivityForResult(intent, TransactionMainTabAct.installRequestCode);
        } else {
            mainActivity.installApk(file);
        }
    }
}
