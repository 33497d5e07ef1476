/*
 * Drives the Downloads screen end to end under Robolectric. Each test reaches the screen through
 * the home screen's Downloads card, then taps, long-presses and clicks on rows and buttons, and
 * checks the intents the screen starts, the files left on disk and the views it shows. Setup puts
 * six visible files into Download, plus a hidden file and a file outside Download. It also resets
 * the static view mode and media player, because both live on between tests. Every activity a test
 * opens goes into `opened`, and teardown walks it to destroy the screens in the order they were
 * opened. The `idle` helper runs the main looper after each action so that posted work finishes
 * before the assertions.
 */
package app.filebrowser.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import host.Device;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImageViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DownloadsTest {
    /**
     * Each controller a helper builds, in build order. Teardown pauses, stops and destroys each
     * one so that no activity lives on into the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The files created in setup. Tests compare intent paths against them and check `exists()`
     * after rename and delete.
     */
    private File jpg, mp3, mp4, pdf, zip, apk;

    @Before
    public void downloadedFiles() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so the folder scan and the file
        // operations finish before `idle()` returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // `viewMode` is static and keeps the last test's choice. Starting from "Grid" means one
        // click on `view` switches to "List", as the first test asserts.
        SelectionState.viewMode = "Grid";
        SearchMusicViewActivity.mediaPlayer = null;
        // Gives every media source a 60000 ms duration, so MediaPlayer can prepare and the music
        // viewer's player reports `isPlaying()`.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Device.allowStorage();
        // The bytes only need to exist. Opening a file is decided by its extension, as the MIME
        // types asserted later show.
        jpg = Device.putFile("Download/photo.jpg", new byte[]{1, 2});
        mp3 = Device.putFile("Download/song.mp3", new byte[]{3});
        mp4 = Device.putFile("Download/clip.mp4", new byte[]{4});
        pdf = Device.putFile("Download/report.pdf", "%PDF-1.4\n%%EOF\n".getBytes());
        zip = Device.putFile("Download/pack.zip", new byte[]{'P', 'K', 5, 6});
        apk = Device.putFile("Download/tool.apk", new byte[]{'P', 'K', 3, 4});
        // A dot-file inside Download, and a jpg under DCIM. The first test asserts that neither is
        // listed.
        Device.putFile("Download/.hidden.txt", new byte[]{7});
        Device.putFile("DCIM/elsewhere.jpg", new byte[]{8});
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // The chain runs the lifecycle in order, so each activity's cleanup runs before the
            // next test's setup.
            controller.pause().stop().destroy();
        }
        // Robolectric keeps this between tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms and runs the tasks due in that window. The
        // 2-second status dialog timeout is not reached, so tests that need it call `idleFor(2s)`
        // themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Opens Downloads the way a user does. It asserts the home card's intent targets
     * BaseDownloadActivity, then builds the screen from that same intent so any extras it carries
     * arrive too.
     */
    private BaseDownloadActivity downloads() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(home);
        home.get().findViewById(R.id.cardDownloads).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(BaseDownloadActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BaseDownloadActivity> controller = Robolectric.buildActivity(BaseDownloadActivity.class, next).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Because setup leaves the mode at "Grid", this single toggle ends in list mode.
     */
    private BaseDownloadActivity downloadsAsList() {
        BaseDownloadActivity downloads = downloads();
        click(downloads, R.id.view);
        return downloads;
    }

    private static List<String> texts(Activity activity) {
        return Device.texts(activity.getWindow().getDecorView());
    }

    /**
     * Fails with the missing text in its message, rather than returning null and failing later
     * with a NullPointerException.
     */
    private static View row(Activity activity, String text) {
        View row = Device.row(activity.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, row);
        return row;
    }

    /**
     * Returns the oldest started intent not yet read, or null if none. A null result is how tests
     * assert that a tap during selection opened nothing.
     */
    private static Intent tap(Activity activity, String text) {
        row(activity, text).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void longPress(Activity activity, String text) {
        row(activity, text).performLongClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.count)).getText().toString();
    }

    /**
     * The in-app viewers get the file as a MediaItem under "Searched" and the literal "Search"
     * under "From". Both are checked, not just the target class.
     */
    private static void assertViewer(Intent intent, Class<?> viewer, File file) {
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), ((MediaItem) intent.getSerializableExtra("Searched")).path);
        assertEquals("Search", intent.getStringExtra("From"));
    }

    /** The viewer the app starts, set up from the intent the screen sent. */
    private <T extends Activity> T shows(Class<T> viewer, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(viewer, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Files handed to other apps go through a content URI whose authority is the package name plus
     * ".provider", with a read grant flag. Only the tail of the path is compared,
     * /Download/<name>.
     */
    private static void assertProviderView(Activity activity, Intent intent, String action, String type, File file) {
        assertEquals(action, intent.getAction());
        assertEquals(type, intent.getType());
        assertEquals(activity.getPackageName() + ".provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/Download/" + file.getName()));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theDownloadFolderShowsInAGridAndAfterTheToggleInAList() {
        BaseDownloadActivity downloads = downloads();
        List<String> shown = texts(downloads);
        assertTrue(shown.containsAll(List.of("photo.jpg", "song.mp3", "clip.mp4", "report.pdf", "pack.zip", "tool.apk")));
        assertFalse(shown.contains(".hidden.txt") || shown.contains("elsewhere.jpg"));
        // The toggle icon shows the current mode: ic_grid before the toggle, ic_list after it.
        assertEquals(R.drawable.ic_grid, shadowOf(((ImageView) downloads.findViewById(R.id.view)).getDrawable()).getCreatedFromResId());

        click(downloads, R.id.view);
        assertEquals("List", SelectionState.viewMode);
        View row = row(downloads, "report.pdf");
        // Size and date come from the same SelectionState formatters the screen uses, so the check
        // holds whatever the locale or format.
        assertEquals(SelectionState.formatSize(pdf.length()), ((TextView) row.findViewById(R.id.tv_image_size)).getText().toString());
        assertEquals(SelectionState.formatTimestamp(pdf.lastModified()), ((TextView) row.findViewById(R.id.tv_image_date)).getText().toString());
        assertEquals(R.drawable.ic_list, shadowOf(((ImageView) downloads.findViewById(R.id.view)).getDrawable()).getCreatedFromResId());
        // Video rows in list mode show the `player` view.
        assertEquals(View.VISIBLE, row(downloads, "clip.mp4").findViewById(R.id.player).getVisibility());
    }

    @Test
    public void imagesMusicAndVideosOpenInTheAppsViewersAndGoToTheRecentList() {
        BaseDownloadActivity downloads = downloads();
        Intent image = tap(downloads, "photo.jpg");
        assertViewer(image, SearchImageViewActivity.class, jpg);
        assertTrue(texts(shows(SearchImageViewActivity.class, image)).contains("photo.jpg"));
        Intent music = tap(downloads, "song.mp3");
        assertViewer(music, SearchMusicViewActivity.class, mp3);
        assertTrue(texts(shows(SearchMusicViewActivity.class, music)).contains("song.mp3"));
        // Holds only because setup's media info provider lets the player prepare.
        assertTrue(SearchMusicViewActivity.mediaPlayer.isPlaying());
        Intent video = tap(downloads, "clip.mp4");
        assertViewer(video, SearchVideoViewActivity.class, mp4);
        // After the video tap, the recent list stored by VaultPrefs starts with the mp4, so
        // opening a file records it there.
        assertEquals(mp4.getAbsolutePath(), VaultPrefs.loadList(downloads).get(0).path);
        assertTrue(texts(shows(SearchVideoViewActivity.class, video)).contains("clip.mp4"));

        // Repeats the three opens in list mode, since grid and list rows are separate views.
        click(downloads, R.id.view);
        assertViewer(tap(downloads, "photo.jpg"), SearchImageViewActivity.class, jpg);
        assertViewer(tap(downloads, "song.mp3"), SearchMusicViewActivity.class, mp3);
        assertViewer(tap(downloads, "clip.mp4"), SearchVideoViewActivity.class, mp4);
    }

    @Test
    public void zipApkAndOtherFilesOpenThroughTheirIntents() {
        BaseDownloadActivity downloads = downloads();
        assertProviderView(downloads, tap(downloads, "pack.zip"), Intent.ACTION_VIEW, "application/zip", zip);
        assertProviderView(downloads, tap(downloads, "report.pdf"), Intent.ACTION_VIEW, "application/pdf", pdf);
        // Without permission to request installs, an apk tap opens the unknown-sources settings
        // for this package instead of an installer. Teardown resets the flag as well.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        Intent settings = tap(downloads, "tool.apk");
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:" + downloads.getPackageName(), settings.getDataString());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Intent install = tap(downloads, "tool.apk");
        // Install intents carry no MIME type, hence the null. They also need
        // FLAG_ACTIVITY_NEW_TASK, which is checked separately.
        assertProviderView(downloads, install, Intent.ACTION_INSTALL_PACKAGE, null, apk);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        click(downloads, R.id.view);
        assertProviderView(downloads, tap(downloads, "pack.zip"), Intent.ACTION_VIEW, "application/zip", zip);
        assertProviderView(downloads, tap(downloads, "tool.apk"), Intent.ACTION_INSTALL_PACKAGE, null, apk);
        assertProviderView(downloads, tap(downloads, "report.pdf"), Intent.ACTION_VIEW, "application/pdf", pdf);
    }

    @Test
    public void longPressSelectsTapsToggleAndTheLastOneOffLetsTapsOpenAgain() {
        BaseDownloadActivity downloads = downloads();
        // A long press enters selection mode. From here a tap toggles a row's selection and starts
        // nothing, so `tap` returns null.
        longPress(downloads, "photo.jpg");
        assertEquals("1 Selected", count(downloads));
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.view).getVisibility());
        assertNull(tap(downloads, "song.mp3"));
        assertEquals("2 Selected", count(downloads));
        assertEquals(View.VISIBLE, row(downloads, "song.mp3").findViewById(R.id.img_select).getVisibility());
        assertNull(tap(downloads, "song.mp3"));
        assertEquals("1 Selected", count(downloads));
        // Unselecting the last file leaves selection mode: `l1` and `view` show again and `l3`
        // hides. After that, the tap on song.mp3 opens the viewer again.
        assertNull(tap(downloads, "photo.jpg"));
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.l1).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.l3).getVisibility());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.view).getVisibility());
        assertViewer(tap(downloads, "song.mp3"), SearchMusicViewActivity.class, mp3);

        click(downloads, R.id.view);
        longPress(downloads, "report.pdf");
        assertNull(tap(downloads, "pack.zip"));
        assertEquals("2 Selected", count(downloads));
        assertNull(tap(downloads, "pack.zip"));
        assertNull(tap(downloads, "report.pdf"));
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.l1).getVisibility());
        assertNotNull(tap(downloads, "pack.zip"));
    }

    @Test
    public void aSecondLongPressOnASelectedFileCountsItOnceInGridAndList() {
        BaseDownloadActivity downloads = downloads();
        // Pass 0 runs in grid mode. The click at the end of the pass switches to list mode for
        // pass 1.
        for (int mode = 0; mode < 2; mode++) {
            longPress(downloads, "report.pdf");
            // A second long press on a row that is already selected must not add it again, so the
            // count stays "1 Selected".
            longPress(downloads, "report.pdf");
            assertEquals("1 Selected", count(downloads));
            assertNull(tap(downloads, "report.pdf"));
            assertEquals(View.VISIBLE, downloads.findViewById(R.id.l1).getVisibility());
            click(downloads, R.id.view);
        }
    }

    @Test
    public void renameKeepsTheExtensionAndTheListShowsTheNewName() {
        BaseDownloadActivity downloads = downloadsAsList();
        longPress(downloads, "report.pdf");
        click(downloads, R.id.more);
        click(downloads, R.id.rename);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_rename);
        // The rename field starts with the name minus its extension. The screen adds ".pdf" back,
        // so typing "summary" gives summary.pdf.
        assertEquals("report", input.getText().toString());
        input.setText("summary");
        clickInDialog(R.id.tvRenameOk);
        assertFalse(pdf.exists());
        assertTrue(new File(pdf.getParentFile(), "summary.pdf").exists());
        assertEquals("Rename successfully.", ((TextView) downloads.statusDialog.findViewById(R.id.success_text)).getText().toString());
        // The status dialog closes by itself after a delay. Idling 2 seconds passes that delay,
        // and the list then shows the new name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(downloads.statusDialog.isShowing());
        assertTrue(texts(downloads).contains("summary.pdf"));
        assertFalse(texts(downloads).contains("report.pdf"));
    }

    @Test
    public void deleteAfterConfirmRemovesTheLongPressedAndTappedFiles() {
        BaseDownloadActivity downloads = downloads();
        longPress(downloads, "photo.jpg");
        // In selection mode this tap adds pack.zip, so the delete covers two files.
        tap(downloads, "pack.zip");
        click(downloads, R.id.delete);
        // `text5` in the confirm dialog performs the delete. The mp3 check shows that unselected
        // files stay.
        clickInDialog(R.id.text5);
        assertFalse(jpg.exists());
        assertFalse(zip.exists());
        assertTrue(mp3.exists());
        assertEquals("Delete successfully.", ((TextView) downloads.statusDialog.findViewById(R.id.success_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = texts(downloads);
        assertFalse(shown.contains("photo.jpg") || shown.contains("pack.zip"));
        assertTrue(shown.contains("song.mp3"));
        // After the delete, the screen leaves selection mode and the static `selectedPaths` is
        // empty.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.l1).getVisibility());
        assertTrue(SelectionState.selectedPaths.isEmpty());
    }

    @Test
    public void theHomeButtonOpensTheHomeScreen() {
        BaseDownloadActivity downloads = downloads();
        click(downloads, R.id.l1);
        assertEquals(HomeActivity.class.getName(), shadowOf(downloads).getNextStartedActivity().getComponent().getClassName());
    }

    // Rules and error paths

    @Test
    public void cancelledOrFailedChangesKeepTheFilesAndSaySo() {
        BaseDownloadActivity downloads = downloadsAsList();
        longPress(downloads, "report.pdf");
        click(downloads, R.id.delete);
        // `text4` closes the confirm dialog without deleting.
        clickInDialog(R.id.text4);
        assertTrue(pdf.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(downloads, R.id.more);
        // `more` shows `card`. Choosing `rename` hides it again before the rename dialog opens.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.card).getVisibility());
        click(downloads, R.id.rename);
        assertEquals(View.GONE, downloads.findViewById(R.id.card).getVisibility());
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("");
        // An empty name is refused without closing the dialog or touching the file.
        clickInDialog(R.id.tvRenameOk);
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_rename)).setText("gone");
        // Removing the file behind the screen's back makes the next rename fail. That failure
        // shows a toast and closes the dialog.
        assertTrue(pdf.delete());
        clickInDialog(R.id.tvRenameOk);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isShowing());

        click(downloads, R.id.delete);
        clickInDialog(R.id.text5);
        // The file is already gone, so the delete also fails. Its toast text differs from the
        // rename one by the extra "!!".
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAppForAFileTheScreenSaysSoAndAZipGoesToTheStore() {
        BaseDownloadActivity downloads = downloads();
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent. The screen catches it, starts nothing and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(downloads, "report.pdf"));
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());
        assertNull(tap(downloads, "pack.zip"));
        // A zip with no viewer leads to the Play store path. With no store either, the toast says
        // so.
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheSelectionBeforeTheScreen() {
        BaseDownloadActivity downloads = downloads();
        longPress(downloads, "photo.jpg");
        // The first back only ends the selection: the activity keeps running and the row's check
        // mark hides.
        downloads.onBackPressed();
        idle();
        assertFalse(downloads.isFinishing());
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.GONE, row(downloads, "photo.jpg").findViewById(R.id.img_select).getVisibility());
        assertNotNull(tap(downloads, "photo.jpg"));
        downloads.onBackPressed();
        // With nothing selected, back closes the screen.
        assertTrue(downloads.isFinishing());
    }
}
