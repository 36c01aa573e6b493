/*
 * Drives LauncherInstaller's check, download and install flow against a local UpdateServerStub
 * that serves a 100 KiB launcher file. setUp stores the server's URL in the app's prefs, marks
 * external storage as mounted, clears the static downloading flag and deletes any earlier
 * download, so each test starts with no file and no download in progress. The installer's threads
 * post their results to the main looper, so await and awaitToast keep idling that looper until a
 * dialog, toast, install intent or flag change shows up. assertDialog reads the latest dialog's
 * title, message and positive button, and checks that it is still showing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

/**
 * Launcher check, download and install against the update-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherInstallerTest {

    private static final String LAUNCHER = "com.qihoo360.launcher";

    private UpdateServerStub server;
    private Activity activity;
    private byte[] apk;
    private File file;

    @Before
    public void setUp() throws Exception {
        server = new UpdateServerStub();
        apk = new byte[100 * 1024];
        // A fixed seed makes the served bytes the same on every run, so the downloaded file can be
        // compared byte for byte.
        new Random(7).nextBytes(apk);
        server.putFile(LAUNCHER, apk);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points the installer at the local server through PREF_SERVER_URL, in the prefs named by
        // getPrefsName for this package.
        activity.getSharedPreferences(ApkInstaller.getPrefsName(activity.getPackageName()), Context.MODE_PRIVATE)
                .edit().putString(LauncherDownloader.PREF_SERVER_URL, server.getUrl()).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The flag is static and outlives a single test, so each test resets it.
        LauncherInstaller.downloading = false;
        // The download path depends only on the package name here, so it can be computed before
        // any download exists.
        file = LauncherDownloader.getDownloadFile(new DownloadInfo(LAUNCHER, null, null));
        file.delete();
    }

    @After
    public void tearDown() {
        server.stop();
        file.delete();
    }

    @Test
    public void acceptedDownloadIsFetchedCheckedAndInstalled() throws Exception {
        LauncherInstaller.showDownloadDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accepting closes the dialog and starts the check and download in the background.
        dialog.findViewById(R.id.button_positive).performClick();
        assertFalse(dialog.isShowing());

        // The installer opens the package installer for a result with request code 1001, pointing
        // at the downloaded file.
        IntentForResult install = await(() -> shadowOf(activity).peekNextStartedActivityForResult());
        assertEquals(1001, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals(Uri.fromFile(file), install.intent.getData());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertTrue(file.getParent().endsWith("/360launcher/upgrade"));
        // The stored file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertFalse(LauncherInstaller.downloading);

        List<Notification> notifications = shadowOf((NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // One download notification with the file_downloading layout; tapping it opens the status
        // bar's PreviewActivity.
        assertEquals(1, notifications.size());
        assertEquals(R.layout.file_downloading, notifications.get(0).contentView.getLayoutId());
        assertEquals("com.qihoo360.launcher.statusbar.PreviewActivity",
                shadowOf(notifications.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dialogSaysWhatTheLauncherNeeds() {
        LauncherInstaller.showDownloadDialog(activity);
        // No launcher installed: the not-installed wording with a download button and a Cancel
        // button.
        Dialog notInstalled = assertDialog(R.string.download_launcher_not_installed_title,
                R.string.download_launcher_not_installed_msg, R.string.theme_begin_download);
        assertEquals(activity.getString(android.R.string.cancel),
                ((TextView) notInstalled.findViewById(R.id.button_negative)).getText().toString());
        notInstalled.findViewById(R.id.button_negative).performClick();
        assertFalse(notInstalled.isShowing());

        PackageInfo launcher = new PackageInfo();
        launcher.packageName = LAUNCHER;
        // Version 150 is still treated as too old, as the next dialog shows.
        launcher.versionCode = 150;
        shadowOf(activity.getPackageManager()).installPackage(launcher);
        LauncherInstaller.showDownloadDialog(activity);
        assertDialog(R.string.download_launcher_version_too_old_title,
                R.string.download_launcher_version_too_old_msg, R.string.theme_begin_download);

        // While a download runs, the dialog only says so, whatever the launcher version.
        LauncherInstaller.downloading = true;
        LauncherInstaller.showDownloadDialog(activity);
        Dialog running = assertDialog(R.string.is_downloading, R.string.is_downloading, android.R.string.ok);

        // At 151 no dialog appears at all, even with the flag still set, so 151 is new enough and
        // 150 is not.
        launcher.versionCode = 151;
        shadowOf(activity.getPackageManager()).installPackage(launcher);
        LauncherInstaller.showDownloadDialog(activity);
        assertSame(running, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedChecksShowErrorAndToast() throws Exception {
        // Read-only storage fails the check before any network work, with both an error dialog and
        // a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        LauncherInstaller.startDownload(activity);
        assertDialog(R.string.download_error, R.string.download_error_not_writeable, android.R.string.ok);
        assertEquals(activity.getString(R.string.download_checking_error), ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherInstaller.downloading);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the server gone the check fails in the background, which produces only a toast and
        // no new dialog.
        server.stop();
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        LauncherInstaller.startDownload(activity);
        awaitToast(R.string.download_checking_error);
        assertSame(before, ShadowDialog.getLatestDialog());
        // The check thread clears the flag after posting the toast.
        await(() -> LauncherInstaller.downloading ? null : Boolean.TRUE);

        // No active network fails the check at once, again with both a dialog and a toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        ShadowToast.reset();
        LauncherInstaller.startDownload(activity);
        assertDialog(R.string.download_error, R.string.download_checking_connection_failed, android.R.string.ok);
        assertEquals(activity.getString(R.string.download_checking_error), ShadowToast.getTextOfLatestToast());
        assertFalse(LauncherInstaller.downloading);
    }

    @Test
    public void fileIsValidatedAndAValidOneInstallsDirectly() throws Exception {
        // Gets the real file URL from the server, then pairs it with an expected checksum the
        // served bytes don't match.
        DownloadInfo served = LauncherDownloader.fetchDownloadInfo(activity, LAUNCHER, "102168");
        LauncherInstaller.downloading = true;
        LauncherInstaller.downloadLauncher("", activity, 1001,
                new DownloadInfo(LAUNCHER, served.getUrl(), "0123456789abcdef0123456789abcdef"));
        // A mismatch gives the validation toast, starts no install and clears the flag.
        awaitToast(R.string.download_error_validatefile);
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertFalse(LauncherInstaller.downloading);

        // The file now holds the served bytes, so the next attempt installs it without fetching.
        int fileRequests = server.getFileRequestCount();
        LauncherInstaller.startDownload(activity);
        IntentForResult install = await(() -> shadowOf(activity).peekNextStartedActivityForResult());
        assertEquals(Uri.fromFile(file), install.intent.getData());
        assertEquals(fileRequests, server.getFileRequestCount());
        assertFalse(LauncherInstaller.downloading);
    }

    private Dialog assertDialog(int title, int message, int positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ViewGroup content = (ViewGroup) dialog.findViewById(R.id.contentPanel);
        // The message is the first child of contentPanel.
        assertEquals(activity.getString(message), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(positive),
                ((TextView) dialog.findViewById(R.id.button_positive)).getText().toString());
        return dialog;
    }

    private void awaitToast(int text) throws InterruptedException {
        String expected = activity.getString(text);
        // The probe returns a value only once the latest toast has the expected text.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()) ? expected : null);
    }

    /**
     * Runs the main looper until the probe gives a value, as the app's threads post back to it.
     */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        // Twenty-second limit; the probe is checked before the first idle, so a value that is
        // already there returns at once.
        long end = System.currentTimeMillis() + 20000;
        T value;
        while ((value = probe.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }
}
