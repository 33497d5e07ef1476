/*
 * Robolectric tests that drive the Videos feature the way a user reaches it: each test starts the
 * home screen, taps the Videos card and follows every recorded start intent into the tab screen, a
 * folder screen, search or a player. setUp seeds three mp4 files with distinct sizes and
 * modification times and resets the static selection and view flags that the screens share,
 * because static fields keep their values from one test to the next. Helpers find views by id
 * through a recursive walk, drain the paused main looper, or advance its clock for delayed work.
 * tearDown destroys every activity that was started, newest first.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.video.BrowseFragment;
import app.ui.video.VideoPagerAdapter;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import video.folder.VideoFolderFragment;

/** The Videos card's jobs, each started from the home screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Each seeded file's modification time is T plus its "newer" count in seconds, so a, b and c
     * fall 3, 2 and 1 s after T, all on the same day.
     */
    private static final long T = 1710072000000L; // 10 Mar 2024, 12:00 UTC
    /**
     * Controllers in the order start built them: index 0 is always the home screen and index 1 the
     * tab screen, which one test relies on.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so background loads have finished once
        // the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drops LocalBroadcastManager's cached singleton so that receivers registered by an
        // earlier test's activities are not kept.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Device.allowStorage();
        // Sizes 300, 200 and 100 B with a newest, then b, then c; the All tab lists them in that
        // order, which the fixed cell indexes and size assertions depend on.
        a = put("DCIM/Camera/a.mp4", 3);
        b = put("DCIM/Camera/b.mp4", 2);
        c = put("Movies/Trips/c.mp4", 1);
        // These statics outlive every activity, so each one is put back to the starting state:
        // nothing selected, grid layout, taps open a video, no checkboxes.
        SelectionState.selectedPaths.clear();
        SelectionState.viewMode = "Grid";
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.allSelected = false;
        BrowseFragment.isBrowsing = false;
        VideoPagerAdapter.titleEnabled = false;
    }

    @After
    public void tearDown() {
        // Walks backwards so that screens launched later are torn down before the screens that
        // launched them.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /**
     * Writes 100 × newer bytes and sets the modification time to T + newer × 1000 ms; for example,
     * newer = 3 gives a 300-byte file 3 s after T.
     */
    private static File put(String path, int newer) throws Exception {
        File file = Device.putFile(path, new byte[100 * newer]);
        file.setLastModified(T + newer * 1000L);
        return file;
    }

    private <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setup() carries the activity through create, start and resume, and the controller is
        // recorded for tearDown; idling then lets posted list loads bind.
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The activity that from started last, which must be of class cls, started as the app does. */
    private <A extends Activity> A next(Activity from, Class<A> cls) {
        // Takes the intent Robolectric recorded for the last start and checks its class before
        // launching it, so extras reach the new screen exactly as the app set them; if nothing was
        // started, the intent is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private BaseVideoActivity videos() {
        // Path taken by nearly every test: home screen, tap the Videos card, then the tab screen.
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.cardVideos).performClick();
        return next(home, BaseVideoActivity.class);
    }

    private static void idle() {
        // Runs every task due now on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long ms) {
        // Advances the main looper's clock by ms and runs delayed tasks that fall due, such as the
        // 2 s list reloads and the player controls' timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first walk in child order, so the results follow the screen order of whatever the
     * lists have laid out; views that are not laid out are not found.
     */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, id)) {
            // Each match must be a TextView, otherwise the cast fails.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The All tab's video cells, in screen order: a, b (Camera), c (Trips). */
    private static View cell(Activity activity, int index) {
        // Only video cells carry vidSize, so date headers are skipped and indexes 0, 1 and 2 are
        // always video cells; the cell is the size label's parent.
        return (View) all(activity.findViewById(R.id.allVideoRecycler), R.id.vidSize).get(index).getParent();
    }

    private static View folderTab(BaseVideoActivity activity) {
        // Looks through the attached fragments for the folder tab and returns its list view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoFolderFragment) {
                return ((VideoFolderFragment) fragment).recycler;
            }
        }
        throw new AssertionError("no Folder tab");
    }

    private static String count() {
        return BaseVideoActivity.countText.getText().toString();
    }

    /** Selects video a by a long press and opens the single-file menu. */
    private BaseVideoActivity selectA() {
        BaseVideoActivity activity = videos();
        // The long press enters selection with a; opening the menu must then show card4, the
        // single-file menu, or later steps act on the wrong menu.
        cell(activity, 0).performLongClick();
        idle();
        activity.findViewById(R.id.more).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card4).getVisibility());
        return activity;
    }

    private ViewAlbumActivity cameraWithFirstSelected() {
        // In the Camera folder a, the newer of the two videos, comes first.
        ViewAlbumActivity album = camera();
        item(album.rv_albumImage, 0).performLongClick();
        idle();
        album.findViewById(R.id.more).performClick();
        return album;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the tap lets the work the dialog posts run before the caller makes its
        // assertions.
        idle();
    }

    private static VideoView page(Activity player, int index) {
        // Pages are found by their VideoView, so index 0 is the first page laid out.
        return (VideoView) all(player.findViewById(R.id.videoRecycler), R.id.mVideo).get(index);
    }

    private static void prepared(VideoView video) {
        // The shadow VideoView never prepares itself, so a 60 s duration is set and the prepared
        // listener is fired by hand with a null player.
        shadowOf(video).setDuration(60000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        idle();
    }

    @Test
    public void allTabGroupsByDateAndFolderTabByFolderInGridThenList() {
        BaseVideoActivity activity = videos();
        View allTab = activity.findViewById(R.id.allVideoRecycler);
        // All three modification times fall on the same day, so both date headers read the same
        // date.
        assertEquals(List.of("10 Mar 2024", "10 Mar 2024"), texts(allTab, R.id.dateTv));
        assertEquals(List.of("300 B", "200 B", "100 B"), texts(allTab, R.id.vidSize));
        assertEquals(List.of("Camera", "Trips"), texts(folderTab(activity), R.id.tv_album));
        assertEquals(List.of("(2)", "(1)"), texts(folderTab(activity), R.id.tv_album_count));

        // Switches between grid and list layouts; the list layout uses its own ids for the name
        // and album fields, hence the second set of assertions.
        activity.findViewById(R.id.view).performClick();
        idle();
        assertEquals(List.of("a", "b", "c"), texts(allTab, R.id.tv_image_name));
        assertEquals(List.of("Camera", "Trips"), texts(folderTab(activity), R.id.tv_album_name));
        assertEquals(List.of("(2)", "(1)"), texts(folderTab(activity), R.id.tv_album_size));
    }

    @Test
    public void longPressSelectsAndTapsToggle() {
        BaseVideoActivity activity = videos();
        // The long press selects a, the first tap adds c and the second removes a, so the count
        // goes 1, 2, 1 and selectedPaths keeps the order of selection.
        cell(activity, 0).performLongClick();
        idle();
        assertEquals("1 Selected", count());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
        cell(activity, 2).performClick();
        assertEquals(List.of(a.getPath(), c.getPath()), SelectionState.selectedPaths);
        assertEquals("2 Selected", count());
        cell(activity, 0).performClick();
        assertEquals("1 Selected", count());
    }

    /** The item holding the index-th select circle under root, in screen order. */
    private static View item(View root, int index) {
        // The select circle's parent is the tappable item; indexes count across all date groups.
        return (View) all(root, R.id.img_unselect).get(index).getParent();
    }

    @Test
    public void allTabUnselectingTheLastVideoLeavesSelectionInEveryGroupSoATapPlays() {
        BaseVideoActivity activity = videos();
        View allTab = activity.findViewById(R.id.allVideoRecycler);
        // In the grid, then in the list; a and c are in two date groups.
        for (int layout = 0; layout < 2; layout++) {
            // Long press then tap on a empties the selection; the screen must go back to normal
            // mode, c's circle must be hidden and a tap on c must start the player rather than
            // select it.
            item(allTab, 0).performLongClick();
            idle();
            item(allTab, 0).performClick();
            idle();
            assertEquals(View.VISIBLE, BaseVideoActivity.normalBar.getVisibility());
            assertEquals(View.GONE, all(allTab, R.id.img_unselect).get(2).getVisibility());
            item(allTab, 2).performClick();
            assertEquals(VideoViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Switches layout for the second pass, and back again after it.
            activity.findViewById(R.id.view).performClick();
            idle();
        }
    }

    /** Long presses the first video twice and taps it once, in the grid and then in the list. */
    private static void longPressTwiceThenTap(Activity screen, View list, TextView count, View normalBar) {
        // The second long press on an already selected video must not add it twice, so the count
        // stays 1; the tap then clears the selection and the normal bar returns.
        for (int layout = 0; layout < 2; layout++) {
            item(list, 0).performLongClick();
            idle();
            item(list, 0).performLongClick();
            idle();
            assertEquals("1 Selected", count.getText().toString());
            item(list, 0).performClick();
            idle();
            assertEquals(View.VISIBLE, normalBar.getVisibility());
            screen.findViewById(R.id.view).performClick();
            idle();
        }
    }

    @Test
    public void longPressOnASelectedVideoSelectsItOnceInTheTabsAndTheFolderScreen() {
        BaseVideoActivity activity = videos();
        longPressTwiceThenTap(activity, activity.findViewById(R.id.allVideoRecycler), BaseVideoActivity.countText, BaseVideoActivity.normalBar);
        ViewAlbumActivity album = camera();
        longPressTwiceThenTap(album, album.rv_albumImage, ViewAlbumActivity.countText, ViewAlbumActivity.normalBar);
    }

    @Test
    public void allTabAfterSelectAllTapsUntickAndTheEmptiedScreenIsFreshSoATapPlays() {
        BaseVideoActivity activity = videos();
        View allTab = activity.findViewById(R.id.allVideoRecycler);
        // In the grid, then in the list.
        for (int layout = 0; layout < 2; layout++) {
            // Select All from the menu ticks all three; with a selection the menu shows card2.
            activity.findViewById(R.id.more).performClick();
            activity.findViewById(R.id.selectAllC1).performClick();
            idle();
            assertEquals("3 Selected", count());
            activity.findViewById(R.id.more).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.card2).getVisibility());
            item(allTab, 0).performClick();
            assertEquals("2 Selected", count());
            item(allTab, 1).performClick();
            item(allTab, 2).performClick();
            idle();
            // Unticking the last selected video must not start the player.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(View.VISIBLE, BaseVideoActivity.normalBar.getVisibility());
            // Once the selection is empty the menu is back to card1 and the next tap on c plays
            // it.
            activity.findViewById(R.id.more).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.card1).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.card2).getVisibility());
            item(allTab, 2).performClick();
            assertEquals(VideoViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.findViewById(R.id.view).performClick();
            idle();
        }
    }

    @Test
    public void deleteRemovesTheFilesAndTheTabsReload() {
        BaseVideoActivity activity = videos();
        cell(activity, 0).performLongClick();
        idle();
        // text5 confirms the delete; the file goes at once, but the lists reload only after a
        // delay, which later(2000) lets fall due.
        activity.findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        later(2000);
        assertEquals(List.of("200 B", "100 B"), texts(activity.findViewById(R.id.allVideoRecycler), R.id.vidSize));
        // Camera loses a, so each folder now holds one video.
        assertEquals(List.of("(1)", "(1)"), texts(folderTab(activity), R.id.tv_album_count));
    }

    @Test
    public void renameKeepsTheExtension() {
        BaseVideoActivity activity = selectA();
        activity.findViewById(R.id.renameC4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("clip");
        click(dialog, R.id.tvRenameOk);
        assertFalse(a.exists());
        assertTrue(new File(a.getParentFile(), "clip.mp4").exists());
    }

    /**
     * Renaming a to the name of the existing b must fail without loss: a stays in place and b
     * keeps its 200 bytes from put(…, 2).
     */
    private void renameAToB() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("b");
        click(dialog, R.id.tvRenameOk);
        assertTrue(a.exists());
        assertEquals(200, b.length());
    }

    @Test
    public void renameToAnotherVideosNameKeepsBothInTheTabsAndTheFolderScreen() {
        // Checked first from the tab screen, then from the Camera folder screen.
        selectA().findViewById(R.id.renameC4).performClick();
        renameAToB();
        cameraWithFirstSelected().findViewById(R.id.renameC4).performClick();
        renameAToB();
    }

    @Test
    public void shareSendsTheSelectionThroughTheFileProvider() {
        BaseVideoActivity activity = videos();
        cell(activity, 0).performLongClick();
        idle();
        // In selection mode the tap adds b, so two files are shared.
        cell(activity, 1).performClick();
        activity.findViewById(R.id.share).performClick();
        // The started activity is a wrapper whose EXTRA_INTENT carries the real send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The URIs come from a content provider whose authority is the package name plus
        // ".provider", not from raw file paths.
        assertEquals(activity.getPackageName() + ".provider", uris.get(0).getAuthority());
    }

    @Test
    public void moveGoesIntoTheChosenFolder() {
        BaseVideoActivity activity = selectA();
        activity.findViewById(R.id.moveC4).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the target list is expected to be Trips; the assertion guards that order
        // before the row is tapped.
        View trips = all(dialog.findViewById(R.id.targetList), R.id.tv_album_name).get(1);
        assertEquals("Trips", ((TextView) trips).getText().toString());
        ((View) trips.getParent()).performClick();
        idle();
        // The move happens only when the dialog's positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertTrue(new File(c.getParentFile(), "a.mp4").exists());
    }

    /** Taps the move targets named, in that order, then Move. */
    private static void moveVia(String... folders) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (String folder : folders) {
            for (View name : all(dialog.findViewById(R.id.targetList), R.id.tv_album_name)) {
                if (folder.equals(((TextView) name).getText().toString())) {
                    ((View) name.getParent()).performClick();
                }
            }
            later(100);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void moveGoesIntoTheFolderTappedLastFromTheFolderScreenAndTheTabs() {
        cameraWithFirstSelected().findViewById(R.id.moveC4).performClick();
        idle();
        // Tapping Camera and then Trips checks that the folder tapped last wins.
        moveVia("Camera", "Trips");
        assertTrue(new File(c.getParentFile(), "a.mp4").exists());

        BaseVideoActivity activity = videos();
        // After the move a no longer sits where it did, so b is located by its 200 B size instead
        // of a fixed index.
        cell(activity, texts(activity.findViewById(R.id.allVideoRecycler), R.id.vidSize).indexOf("200 B")).performLongClick();
        idle();
        activity.findViewById(R.id.more).performClick();
        activity.findViewById(R.id.moveC4).performClick();
        idle();
        moveVia("Camera", "Trips");
        assertTrue(new File(c.getParentFile(), "b.mp4").exists());
    }

    @Test
    public void moveToTheVaultAsksForAPinFirstThenHidesTheFile() {
        BaseVideoActivity activity = selectA();
        // Without a saved PIN the vault button starts VaultActivity, sets vaultRequested and
        // leaves the file alone.
        activity.findViewById(R.id.vaultC4).performClick();
        assertEquals(VaultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SelectionState.vaultRequested);
        assertTrue(a.exists());

        VaultPrefs.savePassword(activity, "1234");
        // With a PIN saved, the same button hides a by renaming it to a dot-prefixed name in the
        // same folder and records that absolute path as hidden.
        activity.findViewById(R.id.vaultC4).performClick();
        File hidden = new File(a.getParentFile(), ".a.mp4");
        assertTrue(hidden.exists() && !a.exists());
        assertEquals(List.of(hidden.getAbsolutePath()), VaultPrefs.getHiddenPaths(activity));
    }

    @Test
    public void openWithHandsAContentUriToOtherApps() {
        BaseVideoActivity activity = selectA();
        // Other apps get a content URI with a read grant and the video/mp4 type rather than a file
        // path.
        activity.findViewById(R.id.openWithC4).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("video/mp4", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void infoSheetShowsTheFile() {
        BaseVideoActivity activity = selectA();
        activity.findViewById(R.id.infoC4).performClick();
        // The info sheet is filled after a delay, so the clock is moved on by 1 s.
        later(1000);
        assertEquals("a.mp4", ((TextView) activity.findViewById(R.id.proName)).getText().toString());
        assertEquals("300 B", ((TextView) activity.findViewById(R.id.proSize)).getText().toString());
        assertEquals(a.getPath(), ((TextView) activity.findViewById(R.id.proPath)).getText().toString());
        assertEquals(3, activity.bottomSheet.getState());
    }

    @Test
    public void searchFindsByNameAndPlaysTheHit() {
        BaseVideoActivity activity = videos();
        activity.findViewById(R.id.search).performClick();
        SearchVideoActivity search = next(activity, SearchVideoActivity.class);
        assertEquals(3, texts(search.recyclerView, R.id.tv_image_name).size());
        ((SearchView) search.findViewById(R.id.search)).setQuery("C", false);
        idle();
        assertEquals(List.of("c.mp4"), texts(search.recyclerView, R.id.tv_image_name));
        ((View) search.recyclerView.getChildAt(0)).performClick();

        SearchVideoViewActivity player = next(search, SearchVideoViewActivity.class);
        // The player title drops the extension, and the video URI is the plain file path.
        assertEquals("c", player.tv_imgName.getText().toString());
        assertEquals(c.getPath(), shadowOf(player.videoView).getVideoURIString());
        shadowOf(player.videoView).setDuration(60000);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(player.videoView.isPlaying());
        // The 60000 ms duration is shown as 01:00.
        assertEquals("01:00", player.durationText.getText().toString());
        player.pauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.imgBack.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerControls() {
        BaseVideoActivity activity = videos();
        cell(activity, 0).performClick();
        VideoViewActivity player = next(activity, VideoViewActivity.class);
        assertEquals("a", VideoViewActivity.toolbarTitle.getText().toString());
        VideoView video = page(player, 0);
        View controls = (View) video.getParent();
        prepared(video);
        assertTrue(video.isPlaying());
        assertEquals("01:00", ((TextView) controls.findViewById(R.id.endTime)).getText().toString());

        controls.findViewById(R.id.mPause).performClick();
        assertFalse(video.isPlaying());
        controls.findViewById(R.id.mPlay).performClick();
        assertTrue(video.isPlaying());
        // Skips are 10 s each: forward from 0 gives 10000 ms, back gives 0 again.
        controls.findViewById(R.id.mForward10).performClick();
        assertEquals(10000, video.getCurrentPosition());
        controls.findViewById(R.id.mBack10).performClick();
        assertEquals(0, video.getCurrentPosition());
        SeekBar seekBar = controls.findViewById(R.id.seekBar);
        seekBar.setProgress(30000);
        // The seek applies only when tracking stops, which is fired by hand here.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(30000, video.getCurrentPosition());

        controls.findViewById(R.id.mRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // Shown from the bind, then hidden and shown again 2 s later: they stay 3 s from then.
        SelectionState.controlsShown = true;
        later(2000);
        controls.findViewById(R.id.rl2).performClick();
        controls.findViewById(R.id.rl2).performClick();
        // 1.5 s after the second tap the controls are still shown; at 5 s they have been hidden.
        later(1500);
        assertTrue(SelectionState.controlsShown);
        later(3500);
        assertFalse(SelectionState.controlsShown);
        controls.findViewById(R.id.rl2).performClick();
        assertTrue(SelectionState.controlsShown);

        // Next moves to b, page index 1; the back button on the page now laid out first returns to
        // a.
        controls.findViewById(R.id.mPlayforward).performClick();
        idle();
        assertEquals("b", VideoViewActivity.toolbarTitle.getText().toString());
        assertEquals(1, VideoViewActivity.currentPosition);
        all(player.findViewById(R.id.videoRecycler), R.id.mPlayBack).get(0).performClick();
        idle();
        assertEquals("a", VideoViewActivity.toolbarTitle.getText().toString());
    }

    @Test
    public void deleteFromThePlayer() {
        BaseVideoActivity activity = videos();
        cell(activity, 0).performClick();
        VideoViewActivity player = next(activity, VideoViewActivity.class);
        // Deleting from the player moves it on to b and updates the page, title and path.
        player.findViewById(R.id.imgDelete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        assertEquals(1, player.videoList.size());
        assertEquals(b.getPath(), shadowOf(page(player, 0)).getVideoURIString());
        assertEquals("b", VideoViewActivity.toolbarTitle.getText().toString());
        assertEquals(b.getPath(), player.pathText.getText().toString());
    }

    /** Opens the Camera folder from the Folder tab. */
    private ViewAlbumActivity camera() {
        // The Folder tab's first album is Camera; the album label's grandparent is the tappable
        // row.
        BaseVideoActivity activity = videos();
        ((View) all(folderTab(activity), R.id.tv_album).get(0).getParent().getParent()).performClick();
        return next(activity, ViewAlbumActivity.class);
    }

    @Test
    public void openAFolderAndPlayThroughIt() {
        ViewAlbumActivity album = camera();
        assertEquals("Camera", album.tv_albumName.getText().toString());
        List<View> sizes = all(album.rv_albumImage, R.id.vidSize);
        assertEquals(2, sizes.size());
        ((View) sizes.get(0).getParent()).performClick();

        VideoViewAlbumActivity player = next(album, VideoViewAlbumActivity.class);
        assertEquals("a", VideoViewAlbumActivity.titleText.getText().toString());
        prepared(page(player, 0));
        assertTrue(page(player, 0).isPlaying());
        // Next in the folder player stays inside Camera, so a is followed by b.
        all(player.findViewById(R.id.videoRecycler), R.id.mPlayforward).get(0).performClick();
        idle();
        assertEquals("b", VideoViewAlbumActivity.titleText.getText().toString());
    }

    @Test
    public void afterAMoveTheFolderPlayerShowsAndDeletesTheVideoNowInPlace() {
        ViewAlbumActivity album = camera();
        ((View) all(album.rv_albumImage, R.id.vidSize).get(0).getParent()).performClick();
        VideoViewAlbumActivity player = next(album, VideoViewAlbumActivity.class);
        // The move list in the folder player is rvListView, and index 1 is expected to be Trips.
        player.findViewById(R.id.optionMove).performClick();
        idle();
        ((View) all(player.rvListView, R.id.tv_album_name).get(1).getParent()).performClick();
        idle();
        assertTrue(new File(c.getParentFile(), "a.mp4").exists());
        // After a leaves the folder, the player shows b, and the following delete must hit b, not
        // the moved a.
        assertEquals("b", VideoViewAlbumActivity.titleText.getText().toString());
        assertEquals(b.getPath(), player.pathText.getText().toString());
        player.findViewById(R.id.imgDelete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(b.exists());
        assertTrue(new File(c.getParentFile(), "a.mp4").exists());
    }

    @Test
    public void folderScreenSelectsAndDeletesThenReloads() {
        ViewAlbumActivity album = camera();
        ((View) all(album.rv_albumImage, R.id.vidSize).get(0).getParent()).performLongClick();
        idle();
        assertEquals("1 Selected", ViewAlbumActivity.countText.getText().toString());
        album.findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        // The folder list reloads after a delay; the normal bar shows once the selection is gone.
        later(2000);
        assertEquals(List.of("200 B"), texts(album.rv_albumImage, R.id.vidSize));
        assertEquals(View.VISIBLE, ViewAlbumActivity.normalBar.getVisibility());
    }

    @Test
    public void folderScreenUnselectingTheLastVideoLeavesSelectionSoATapPlays() {
        ViewAlbumActivity album = camera();
        // In the grid, then in the list.
        for (int layout = 0; layout < 2; layout++) {
            // Same checks as the All tab test, inside the Camera folder with two videos.
            item(album.rv_albumImage, 0).performLongClick();
            idle();
            item(album.rv_albumImage, 0).performClick();
            idle();
            assertEquals(View.VISIBLE, ViewAlbumActivity.normalBar.getVisibility());
            assertEquals(View.GONE, all(album.rv_albumImage, R.id.img_unselect).get(1).getVisibility());
            item(album.rv_albumImage, 1).performClick();
            assertEquals(VideoViewAlbumActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
            album.findViewById(R.id.view).performClick();
            idle();
        }
    }

    @Test
    public void folderScreenAfterSelectAllTapsUntickAndTheEmptiedScreenIsFreshSoATapPlays() {
        ViewAlbumActivity album = camera();
        // In the grid, then in the list.
        for (int layout = 0; layout < 2; layout++) {
            album.findViewById(R.id.more).performClick();
            album.findViewById(R.id.selectAllC1).performClick();
            idle();
            // With both selected, the first tap unticks a, leaving 1, and the second empties the
            // selection without playing.
            item(album.rv_albumImage, 0).performClick();
            assertEquals("1 Selected", ViewAlbumActivity.countText.getText().toString());
            item(album.rv_albumImage, 1).performClick();
            idle();
            assertNull(shadowOf(album).getNextStartedActivity());
            assertEquals(View.VISIBLE, ViewAlbumActivity.normalBar.getVisibility());
            album.findViewById(R.id.more).performClick();
            assertEquals(View.VISIBLE, album.findViewById(R.id.card1).getVisibility());
            assertEquals(View.GONE, album.findViewById(R.id.card2).getVisibility());
            item(album.rv_albumImage, 1).performClick();
            assertEquals(VideoViewAlbumActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
            album.findViewById(R.id.view).performClick();
            idle();
        }
    }

    @Test
    public void folderScreenDeleteRenameAndMoveReloadTheTabsOnReturn() {
        // Starts in list layout, so the Folder tab's first child is the Camera row.
        SelectionState.viewMode = "List";
        BaseVideoActivity activity = videos();
        ((ViewGroup) folderTab(activity)).getChildAt(0).performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        // Index 1 is the tab screen: home was started first, the tabs second.
        ActivityController<?> tabs = started.get(1);
        View allTab = activity.findViewById(R.id.allVideoRecycler);
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        album.findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        later(2000);
        // Pausing and resuming the tab screen stands in for returning to it, which is when the
        // tabs reload.
        tabs.pause().resume();
        idle();
        // Deleting a leaves b and c.
        assertEquals(List.of("b", "c"), texts(allTab, R.id.tv_image_name));

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        album.findViewById(R.id.more).performClick();
        album.findViewById(R.id.renameC4).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_rename)).setText("clip");
        click(rename, R.id.tvRenameOk);
        later(2000);
        tabs.pause().resume();
        idle();
        // b renamed to clip now shows as clip.
        assertEquals(List.of("clip", "c"), texts(allTab, R.id.tv_image_name));

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        album.findViewById(R.id.more).performClick();
        album.findViewById(R.id.moveC4).performClick();
        idle();
        android.app.AlertDialog move = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((View) all(move.findViewById(R.id.targetList), R.id.tv_album_name).get(1).getParent()).performClick();
        move.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(2000);
        tabs.pause().resume();
        idle();
        // Moving the last video out of Camera empties it, so only Trips remains on the Folder tab.
        assertEquals(List.of("Trips"), texts(folderTab(activity), R.id.tv_album_name));
    }

    @Test
    public void backLeavesSelectionFirstThenTheScreen() {
        BaseVideoActivity activity = videos();
        cell(activity, 0).performLongClick();
        idle();
        // The first back press only clears the selection; the second one finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, BaseVideoActivity.normalBar.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAVanishedFileReportsFailure() {
        BaseVideoActivity activity = videos();
        cell(activity, 0).performLongClick();
        idle();
        // The file is removed behind the app's back after being selected, so the confirmed delete
        // must report failure with a toast.
        assertTrue(a.delete());
        activity.findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextOnTheLastVideoClosesThePlayer() {
        BaseVideoActivity activity = videos();
        // c is the last of the three in the All order, so Next has nowhere to go and the player
        // finishes.
        cell(activity, 2).performClick();
        VideoViewActivity player = next(activity, VideoViewActivity.class);
        assertEquals("c", VideoViewActivity.toolbarTitle.getText().toString());
        all(player.findViewById(R.id.videoRecycler), R.id.mPlayforward).get(0).performClick();
        assertTrue(player.isFinishing());
    }
}
