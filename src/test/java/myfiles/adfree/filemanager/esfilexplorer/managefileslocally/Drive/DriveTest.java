/*
 * Robolectric tests of the Drive screen as a user reaches it from the home page's Drive card, run
 * against a temporary folder that the drive.folder system property points the Drive service at.
 * Setup writes 53 files: 45 images plus one file for each other category and one with no
 * extension. AsyncTask work runs inline, so a file listing is done by the time the looper is
 * idled. The tests check the six tabs, paging by 40, filtering by extension, recreation
 * mid-listing, an empty category, opening a file, going back and a failed sign-in.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    @Rule
    public TemporaryFolder drive = new TemporaryFolder();
    private DriveActivity screen;

    @Before
    public void signedInDrive() throws Exception {
        // Runs each AsyncTask on the calling thread; the recreation test replaces this with a
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 45 images is more than one 40-item page, so the Images tab needs a second load to show
        // them all.
        for (int i = 0; i < 45; i++) {
            put(String.format("Photos/img%02d.jpg", i), 10);
        }
        put("Music/song.mp3", 2048);
        put("Videos/clip.mp4", 8);
        put("report.pdf", 300);
        put("notes.txt", 5);
        put("Work/letter.docx", 7);
        put("backup.zip", 9);
        put("tool.apk", 11);
        put("README", 1);
        // DriveService.signIn succeeds only when this names an existing directory, and listFiles
        // then walks every regular file under it.
        System.setProperty("drive.folder", drive.getRoot().getPath());
    }

    private void put(String path, int size) throws Exception {
        File file = new File(drive.getRoot(), path);
        file.getParentFile().mkdirs();
        // The file is size zero bytes, so 2048 gives the "2 KB" that the first test expects.
        Files.write(file.toPath(), new byte[size]);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as adapter updates after a listing or a
        // tab switch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Drive screen as the user reaches it: the Drive card of the home page. */
    private DriveActivity openDrive() {
        // Builds the activity from the intent the card click started, so the screen gets the same
        // extras a real tap would give.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardDrive).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DriveActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(DriveActivity.class, started).setup().get();
        idle();
        return screen;
    }

    private GDriveFragment tabs() {
        // The tab fragment sits in the activity's content view.
        return (GDriveFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The list of a tab, selected by tapping it, laid out on a phone-sized screen. */
    private RecyclerView tab(int index) {
        ((View) tabs().tab_download.getTabAt(index).view).performClick();
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page
        // exists only after the pager creates it, hence the tap and idle first.
        Fragment page = tabs().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        RecyclerView list = page.getView().findViewById(R.id.rv_doc_download_list);
        // Without a measure and layout, RecyclerView creates no child rows, so getChildAt and
        // row() would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items, so it lists every loaded file, not only the rows on screen.
        for (MediaItem item : ((app.gdrive.ui.FileListAdapter) list.getAdapter()).items) {
            names.add(item.name);
        }
        return names;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls far past the last row so the list reaches its end and asks for the next page.
        list.scrollBy(0, 1_000_000);
        idle();
    }

    private View row(RecyclerView list, String name) {
        // Only rows laid out on screen are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.mFolder)).getText().toString().equals(name)) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void driveScreenHasSixTabsOverTheDriveFiles() {
        openDrive();
        String[] titles = {"All", "Images", "Videos", "Audios", "Documents", "Other"};
        assertEquals(titles.length, tabs().tab_download.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs().tab_download.getTabAt(i).getCustomView()).getText().toString());
        }
        // The selected first tab is coloured with themeColor.
        assertEquals(screen.getColor(R.color.themeColor), ((TextView) tabs().tab_download.getTabAt(0).getCustomView()).getCurrentTextColor());
        assertEquals(0, tabs().viewPager.getCurrentItem());
        RecyclerView all = tab(0);
        // Paths sort with upper case first, so Music/song.mp3 comes before Photos/, README and the
        // lower-case names.
        assertEquals("song.mp3", ((TextView) all.getChildAt(0).findViewById(R.id.mFolder)).getText().toString());
        assertEquals("2 KB", ((TextView) all.getChildAt(0).findViewById(R.id.mSize)).getText().toString());
    }

    @Test
    public void eachTabShowsItsFilesFortyAtATimeAndMoreAtTheEnd() {
        openDrive();
        RecyclerView all = tab(0);
        // First page: 40 of the 52 files with an extension.
        assertEquals(40, all.getAdapter().getItemCount());
        scrollToEnd(all);
        // every file with an extension; "README" has none
        assertEquals(52, all.getAdapter().getItemCount());
        assertFalse(names(all).contains("README"));

        RecyclerView images = tab(1);
        assertEquals(40, images.getAdapter().getItemCount());
        scrollToEnd(images);
        // The second load adds the remaining 5 of the 45 images.
        assertEquals(45, images.getAdapter().getItemCount());
        assertTrue(names(images).stream().allMatch(n -> n.endsWith(".jpg")));

        assertEquals(List.of("clip.mp4"), names(tab(2)));
        assertEquals(List.of("song.mp3"), names(tab(3)));
        // Order follows the paths: Work/letter.docx sorts before notes.txt and report.pdf.
        assertEquals(List.of("letter.docx", "notes.txt", "report.pdf"), names(tab(4)));
        assertEquals(List.of("backup.zip", "tool.apk"), names(tab(5)));
    }

    @Test
    public void upperCaseEndingsGoToTheirOwnTabOnly() throws Exception {
        put("Videos/TRIP.MP4", 3);
        put("Music/TUNE.MP3", 3);
        put("SCAN.PDF", 3);
        openDrive();
        // Extensions match whatever their case; TRIP sorts before clip because upper case comes
        // first.
        assertEquals(List.of("TRIP.MP4", "clip.mp4"), names(tab(2)));
        assertEquals(List.of("TUNE.MP3", "song.mp3"), names(tab(3)));
        assertEquals(List.of("SCAN.PDF", "letter.docx", "notes.txt", "report.pdf"), names(tab(4)));
        // Other is unchanged, so the upper-case files did not fall into it.
        assertEquals(List.of("backup.zip", "tool.apk"), names(tab(5)));
    }

    @Test
    public void turnedWhileListingTheScreenStillShowsTheTabs() {
        // The listing task waits in this executor until runAll.
        PausedExecutorService worker = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        // recreate() happens while the listing is still pending, so the result must reach the new
        // activity.
        screen = Robolectric.buildActivity(DriveActivity.class).setup().recreate().get();
        worker.runAll();
        idle();
        assertEquals(List.of("clip.mp4"), names(tab(2)));
    }

    @Test
    public void aCategoryWithNoFilesShowsNone() {
        // Removes the only video before the screen lists the files.
        assertTrue(new File(drive.getRoot(), "Videos/clip.mp4").delete());
        openDrive();
        RecyclerView videos = tab(2);
        assertEquals(0, videos.getAdapter().getItemCount());
        // Scrolling an empty list must load nothing more.
        scrollToEnd(videos);
        assertEquals(0, videos.getAdapter().getItemCount());
    }

    @Test
    public void openingAFileHandsItsDownloadLinkToAnotherApp() {
        openDrive();
        String id = null;
        // The id is read from the activity's static file list, matched by name.
        for (MediaItem item : DriveActivity.driveFiles) {
            if (item.name.equals("report.pdf")) {
                id = item.fileId;
            }
        }
        row(tab(4), "report.pdf").performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download link is built from the file's id.
        assertEquals("https://docs.google.com/a/google.com/uc?id=" + id + "&export=download", view.getDataString());
    }

    @Test
    public void backLeavesTheDriveScreen() {
        openDrive();
        tabs().getView().findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutSignInTheDriveScreenCloses() {
        // A folder that does not exist makes signIn return null.
        System.setProperty("drive.folder", new File(drive.getRoot(), "missing").getPath());
        openDrive();
        assertEquals("Could not open Drive", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
