/*
 * Robolectric tests that drive the Music feature the way a user reaches it. Each test starts
 * HomeActivity, taps the music card, and follows each started intent into the list, album, search
 * and player screens. They then assert on views, on files in device storage, and on the shadowed
 * MediaPlayer. setUp writes three files whose sizes and modification times are staggered so that
 * their order is known, and resets the static SelectionState. tearDown destroys every started
 * screen and clears the players' static mediaPlayer fields, because these statics outlive a single
 * test.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/** The Music card's jobs, each started from the home screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Base modification time. put adds newer seconds to it, so a (3) is newest, then b (2), then c
     * (1), and all three fall on the same calendar day.
     */
    private static final long T = 1710072000000L; // 10 Mar 2024, 12:00 UTC
    /**
     * Every controller created by start, in start order. tearDown walks it backwards, and leave
     * removes the last entry itself so that a screen is not destroyed twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Kept so that tests can check file existence afterwards and build the expected player data
     * source with source().
     */
    private File a, b, c;

    /**
     * Runs before each test, so every test sees the same three files and a fresh selection state.
     */
    @Before
    public void setUp() throws Exception {
        // AsyncTask background work runs inline on the calling thread, so the loads a screen
        // starts finish before idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drops LocalBroadcastManager's cached singleton so that receivers registered by screens
        // of an earlier test get none of this test's broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Every data source reports a 60000 ms duration and a zero preparation delay, so preparing
        // completes at once and the player shows a total of 01:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // As on a device, a call in the wrong player state throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        Device.allowStorage();
        // a and b share Music/Rock, which makes the Albums tab show Rock (2) and Download (1). The
        // sizes are 300, 200 and 100 bytes.
        a = put("Music/Rock/a.mp3", 3);
        b = put("Music/Rock/b.mp3", 2);
        c = put("Download/c.mp3", 1);
        // SelectionState is static and survives between tests in the same JVM. Resetting the
        // selection, the Grid mode and the select-all flag gives every test the same starting
        // screen.
        SelectionState.selectedPaths.clear();
        SelectionState.viewMode = "Grid";
        SelectionState.allSelected = false;
    }

    @After
    public void tearDown() {
        // Destroys the newest screen first, so a player goes before the album or list screen that
        // opened it. The pause, stop and destroy calls follow the normal lifecycle order.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // The players keep their MediaPlayer in a static field. Clearing them stops a player left
        // over from one test from satisfying or failing the next test's null and state checks.
        MusicPlayerActivity.mediaPlayer = null;
        AlbumMusicPlayerActivity.mediaPlayer = null;
        SearchMusicViewActivity.mediaPlayer = null;
    }

    /**
     * Writes 100 × newer zero bytes and sets the modification time to T + newer seconds. For
     * example, newer = 3 gives a 300-byte file that the size label shows as "300 B", stamped at T
     * + 3000 ms.
     */
    private static File put(String path, int newer) throws Exception {
        File file = Device.putFile(path, new byte[100 * newer]);
        file.setLastModified(T + newer * 1000L);
        return file;
    }

    /**
     * setup() takes the activity through create, start and resume. The 50 ms idle then lets posted
     * loads and layout finish. intent is null only for the home screen.
     */
    private <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Takes the intent that the previous screen started, which removes it from the shadow's queue,
     * and checks its target class. It then launches that class with the same intent so that its
     * extras arrive. If nothing was started, the null intent fails the test.
     */
    private <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * Every test enters the feature through this path instead of launching BaseMusicActivity
     * directly, so the intent the home card builds is the one under test.
     */
    private BaseMusicActivity music() {
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.cardMusic).performClick();
        return next(home, BaseMusicActivity.class);
    }

    /**
     * Runs main-looper tasks that are due within the next 50 ms of virtual time. Longer waits go
     * through later().
     */
    private static void idle() {
        later(50);
    }

    /**
     * idleFor advances the paused main looper's clock and runs every task that falls due within
     * that span. Tests wait 2000 ms where they expect a list to reload.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first and in layout order, including root itself, so index 0 is the first match on
     * screen. Only attached views are visited: RecyclerView rows that are not currently laid out
     * are never found.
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

    /**
     * Each match is cast to TextView, so passing an id that belongs to a non-text view throws
     * ClassCastException.
     */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Counts rows by their name label, so index skips date headers and album cells. With the setup
     * files, index 0 is a, 1 is b and 2 is c.
     */
    private static View row(Activity activity, int index) {
        return item(all(activity.findViewById(R.id.viewPager), R.id.tv_image_name).get(index));
    }

    /**
     * Idles after the click so that work the handler posts has run before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads the static counter label that the selection toolbar shows, for example "2 Selected".
     */
    private static String count() {
        return BaseMusicActivity.countText.getText().toString();
    }

    /**
     * Searches the whole window, including bottom sheets inside it but not separate dialog
     * windows. It returns the row of the first label whose text matches exactly, and fails with
     * the missing text if none matches.
     */
    private static View cell(Activity activity, int id, String text) {
        for (View view : all(activity.getWindow().getDecorView(), id)) {
            if (((TextView) view).getText().toString().equals(text)) {
                return item(view);
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The list row that holds view. */
    private static View item(View view) {
        // view must lie inside a RecyclerView. The loop stops at the child directly under it,
        // which is the row that takes clicks and long presses.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Selects a by a long press and opens the single-file menu. */
    private BaseMusicActivity selectA() {
        BaseMusicActivity activity = music();
        // A long press on a starts selection mode with a as the only selection. The menu opened
        // next depends on that count.
        row(activity, 0).performLongClick();
        idle();
        click(activity, R.id.more);
        // Fails early if a different menu card is shown, because callers click ids that end in C4
        // next.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card4).getVisibility());
        return activity;
    }

    /**
     * Built from the absolute path parsed as a Uri, the same way the assertions compare it with
     * shadowOf(player).getDataSource() to tell which file is loaded.
     */
    private static DataSource source(File file) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getAbsolutePath()));
    }

    @Test
    public void allTabGroupsByDateAndFolderAlbumsTabByFolderInGridThenList() {
        BaseMusicActivity activity = music();
        View pager = activity.findViewById(R.id.viewPager);
        // Two headers with identical day text: one group per folder, Rock holding a and b and
        // Download holding c.
        assertEquals(List.of("10 Mar 2024", "10 Mar 2024"), texts(pager, R.id.dateTv));
        // The order a, b, c is both newest-first and folder order for these files.
        assertEquals(List.of("a.mp3", "b.mp3", "c.mp3"), texts(pager, R.id.tv_image_name));
        assertEquals(List.of("Rock", "Download"), texts(pager, R.id.tv_album));
        assertEquals(List.of("(2)", "(1)"), texts(pager, R.id.tv_album_count));

        // The view button switches Grid to List. List rows show sizes (100 × newer bytes) and use
        // tv_album_name for the album label.
        activity.findViewById(R.id.view).performClick();
        idle();
        assertEquals(List.of("300 B", "200 B", "100 B"), texts(pager, R.id.tv_image_size));
        assertEquals(List.of("Rock", "Download"), texts(pager, R.id.tv_album_name));
    }

    @Test
    public void playerPlaysPausesSeeksAndResetsForTheNextTrack() {
        BaseMusicActivity activity = music();
        // Outside selection mode a tap opens the player on that row instead of selecting it.
        row(activity, 0).performClick();
        MusicPlayerActivity player = next(activity, MusicPlayerActivity.class);
        assertEquals(source(a), shadowOf(MusicPlayerActivity.mediaPlayer).getDataSource());
        assertTrue(MusicPlayerActivity.mediaPlayer.isPlaying());
        assertEquals("a.mp3", MusicPlayerActivity.titleText.getText().toString());
        // The 60000 ms duration from the media-info provider formats as minutes and seconds.
        assertEquals("01:00", player.totalTimeText.getText().toString());

        // Pause acts synchronously, so no idle is needed before reading isPlaying.
        player.pauseButton.performClick();
        assertFalse(MusicPlayerActivity.mediaPlayer.isPlaying());
        int paused = MusicPlayerActivity.mediaPlayer.getCurrentPosition();
        // Forward adds 10000 ms to the paused position and back subtracts it again, returning to
        // the same spot.
        click(player, R.id.mForward10);
        assertEquals(paused + 10000, MusicPlayerActivity.mediaPlayer.getCurrentPosition());
        click(player, R.id.mBack10);
        assertEquals(paused, MusicPlayerActivity.mediaPlayer.getCurrentPosition());
        // setProgress alone does not fire the touch callback, so onStopTrackingTouch is called
        // directly. Progress 30 on the 60 s track becomes 30000 ms, one unit per second.
        player.seekBar.setProgress(30);
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        idle();
        assertEquals(30000, MusicPlayerActivity.mediaPlayer.getCurrentPosition());
        assertEquals(30, player.seekBar.getProgress());
        player.playButton.performClick();
        assertTrue(MusicPlayerActivity.mediaPlayer.isPlaying());

        player.pauseButton.performClick();
        // Next moves to b and starts it even though a was paused. Previous then returns to a.
        player.findViewById(R.id.mPlayforward).performClick();
        idle();
        assertEquals(source(b), shadowOf(MusicPlayerActivity.mediaPlayer).getDataSource());
        assertTrue(MusicPlayerActivity.mediaPlayer.isPlaying());
        player.findViewById(R.id.mPlayBack).performClick();
        idle();
        assertEquals(source(a), shadowOf(MusicPlayerActivity.mediaPlayer).getDataSource());
        // Kept because going back from the first track closes the screen and the static field may
        // change. END on this reference shows that it was released.
        MediaPlayer first = MusicPlayerActivity.mediaPlayer;
        // Going back from index 0 does not wrap to the last track. It closes the player.
        click(player, R.id.mPlayBack);
        assertTrue(player.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void albumScreenListsItsSongsAndPlaysThemInTheAlbumPlayer() {
        BaseMusicActivity activity = music();
        // Tapping the Rock cell in the Albums tab opens that album's screen.
        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        assertEquals("Rock", album.tv_albumName.getText().toString());
        View list = album.findViewById(R.id.rv_albumImage);
        assertEquals(List.of("a.mp3", "b.mp3"), texts(list, R.id.tv_image_name));

        // Index 1 in the album list is b, the second song in Rock.
        item(all(list, R.id.tv_image_name).get(1)).performClick();
        AlbumMusicPlayerActivity player = next(album, AlbumMusicPlayerActivity.class);
        assertEquals(source(b), shadowOf(AlbumMusicPlayerActivity.mediaPlayer).getDataSource());
        // The album player titles a track without its extension, unlike the main player's "a.mp3".
        assertEquals("b", AlbumMusicPlayerActivity.titleView.getText().toString());
        player.pauseButton.performClick();
        int paused = AlbumMusicPlayerActivity.mediaPlayer.getCurrentPosition();
        click(player, R.id.mForward10);
        assertEquals(paused + 10000, AlbumMusicPlayerActivity.mediaPlayer.getCurrentPosition());
        // Going back from b loads a and starts playing it.
        click(player, R.id.mPlayBack);
        assertEquals(source(a), shadowOf(AlbumMusicPlayerActivity.mediaPlayer).getDataSource());
        assertTrue(AlbumMusicPlayerActivity.mediaPlayer.isPlaying());
        // The first forward lands on b, the album's last track. Another forward finishes the
        // screen and releases that player.
        click(player, R.id.mPlayforward);
        MediaPlayer last = AlbumMusicPlayerActivity.mediaPlayer;
        click(player, R.id.mPlayforward);
        assertTrue(player.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    @Test
    public void searchFindsByNameAndPlaysTheHit() {
        BaseMusicActivity activity = music();
        click(activity, R.id.search);
        SearchMusicActivity search = next(activity, SearchMusicActivity.class);
        ((SearchView) search.findViewById(R.id.search)).setQuery("B.MP", false);
        idle();
        View list = search.findViewById(R.id.recyclerView);
        assertEquals(List.of("b.mp3"), texts(list, R.id.tv_image_name));

        item(all(list, R.id.tv_image_name).get(0)).performClick();
        SearchMusicViewActivity player = next(search, SearchMusicViewActivity.class);
        assertEquals("b.mp3", player.tv_imgName.getText().toString());
        assertEquals(source(b), shadowOf(SearchMusicViewActivity.mediaPlayer).getDataSource());
        player.pauseButton.performClick();
        assertFalse(SearchMusicViewActivity.mediaPlayer.isPlaying());
        player.playButton.performClick();
        assertTrue(SearchMusicViewActivity.mediaPlayer.isPlaying());
        // Leaving this player clears its static MediaPlayer field.
        player.onBackPressed();
        assertEquals(null, SearchMusicViewActivity.mediaPlayer);
    }

    @Test
    public void deleteFromThePlayerRemovesTheTrackAndCloses() {
        BaseMusicActivity activity = music();
        row(activity, 0).performClick();
        MusicPlayerActivity player = next(activity, MusicPlayerActivity.class);
        // The delete icon opens a confirm dialog. text5 is the button that confirms it.
        click(player, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        assertTrue(player.isFinishing());
        assertEquals(null, MusicPlayerActivity.mediaPlayer);
    }

    @Test
    public void eachPlayerClosesAfterADeleteWithInfoOpenOrMovingItsOnlyTrackIntoANewAlbum() {
        BaseMusicActivity activity = music();
        row(activity, 0).performClick();
        MusicPlayerActivity player = next(activity, MusicPlayerActivity.class);
        // The info panel is opened first, so the delete runs while it is showing.
        click(player, R.id.tvInfo);
        click(player, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        assertTrue(player.isFinishing());
        assertEquals(null, MusicPlayerActivity.mediaPlayer);

        // After a is gone, Rock holds only b, so deleting b leaves the album player with no track
        // and it closes.
        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performClick();
        AlbumMusicPlayerActivity albumPlayer = next(album, AlbumMusicPlayerActivity.class);
        click(albumPlayer, R.id.tvInfo);
        click(albumPlayer, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(b.exists());
        assertTrue(albumPlayer.isFinishing());
        assertEquals(null, AlbumMusicPlayerActivity.mediaPlayer);

        // Download holds only c. Moving c into a new album named Pop creates that folder at the
        // storage root and closes the player.
        cell(activity, R.id.tv_album, "Download").performClick();
        album = next(activity, ViewAlbumActivity.class);
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performClick();
        albumPlayer = next(album, AlbumMusicPlayerActivity.class);
        click(albumPlayer, R.id.tvMove);
        click(albumPlayer, R.id.rl_createAlbum);
        albumPlayer.albumNameInput.setText("Pop");
        click(albumPlayer, R.id.tvOk);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pop/c.mp3").exists());
        assertTrue(albumPlayer.isFinishing());
        assertEquals(null, AlbumMusicPlayerActivity.mediaPlayer);
    }

    @Test
    public void afterAMoveEachPlayerShowsPlaysAndDeletesTheTrackNowInPlace() {
        BaseMusicActivity activity = music();
        // Album item 0 is a. Moving it to Download leaves b in place, which the player then shows
        // and plays.
        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performClick();
        AlbumMusicPlayerActivity albumPlayer = next(album, AlbumMusicPlayerActivity.class);
        click(albumPlayer, R.id.tvMove);
        cell(albumPlayer, R.id.tv_album_name, "Download").performClick();
        idle();
        assertEquals("b", AlbumMusicPlayerActivity.titleView.getText().toString());
        assertEquals(source(b), shadowOf(AlbumMusicPlayerActivity.mediaPlayer).getDataSource());
        click(albumPlayer, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(b.exists());
        // a now sits in c's folder, so Download holds a and c.
        assertTrue(new File(c.getParentFile(), "a.mp3").exists());

        // Download now holds a and c: the All tab's player moves a into a new album.
        activity = music();
        // Row 0 here is a, the newest file, which is now in Download. Once a is moved to Pop, the
        // player moves on to c.
        row(activity, 0).performClick();
        MusicPlayerActivity player = next(activity, MusicPlayerActivity.class);
        click(player, R.id.tvMove);
        click(player, R.id.rl_createAlbum);
        player.et_albumName.setText("Pop");
        click(player, R.id.tvOk);
        assertEquals("c.mp3", MusicPlayerActivity.titleText.getText().toString());
        assertEquals(source(c), shadowOf(MusicPlayerActivity.mediaPlayer).getDataSource());
        click(player, R.id.imgDelete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(c.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pop/a.mp3").exists());
    }

    @Test
    public void longPressSelectsTapsToggleAndSelectAllTakesEverything() {
        BaseMusicActivity activity = music();
        // The long press selects a and shows the selection toolbar l3.
        row(activity, 0).performLongClick();
        idle();
        assertEquals("1 Selected", count());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l3).getVisibility());
        // In selection mode a tap toggles a row: it adds b, then removes b again.
        row(activity, 1).performClick();
        assertEquals("2 Selected", count());
        row(activity, 1).performClick();
        assertEquals(List.of(a.getAbsolutePath()), SelectionState.selectedPaths);

        click(activity, R.id.more);
        // Select all from the single-file menu counts every song, 3.
        click(activity, R.id.selectAllC4);
        assertEquals("3 Selected", count());
        // With everything selected, the menu shows card2, whose item clears the selection and
        // brings back the normal toolbar l1.
        click(activity, R.id.more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card2).getVisibility());
        click(activity, R.id.deSelectAllC2);
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l1).getVisibility());
    }

    /**
     * Consumes the next started intent. Fails on null if the last tap started nothing.
     */
    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** a and b are in Rock, c in Download: a date group of its own. */
    @Test
    public void allTabUnselectingTheLastSongOrAnEndingActionLeavesSelectionSoATapPlays() {
        BaseMusicActivity activity = music();
        // The loop ends each round by toggling the view, so it runs in Grid and then List and
        // finishes back in Grid.
        for (String mode : List.of("Grid", "List")) {
            row(activity, 0).performLongClick();
            idle();
            // Unselecting the only selected song leaves selection mode, so search returns and row
            // 2 shows no selection mark.
            row(activity, 0).performClick();
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());
            assertEquals(View.GONE, row(activity, 2).findViewById(R.id.img_unselect).getVisibility());
            row(activity, 2).performClick();
            // The tap on c then plays instead of selecting.
            assertEquals(mode, MusicPlayerActivity.class.getName(), opened(activity));
            click(activity, R.id.view);
        }

        row(activity, 0).performLongClick();
        idle();
        // Share ends selection mode as well. Its chooser intent is consumed so that opened() sees
        // the player intent that follows.
        click(activity, R.id.share);
        shadowOf(activity).getNextStartedActivity();
        row(activity, 2).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), opened(activity));

        // Select all, then unselect each song: no song plays, and the screen is left as a fresh one.
        for (String mode : List.of("Grid", "List")) {
            click(activity, R.id.more);
            // Select all, then tapping a drops it, giving 2 Selected.
            click(activity, R.id.selectAllC1);
            row(activity, 0).performClick();
            assertEquals(mode, "2 Selected", count());
            // Unselecting b and c as well empties the selection without opening any player.
            for (int i = 1; i < 3; i++) {
                row(activity, i).performClick();
                idle();
            }
            assertNull(mode, shadowOf(activity).getNextStartedActivity());
            click(activity, R.id.more);
            // card1 instead of card2 shows that the select-all state was cleared along with the
            // selection.
            assertEquals(mode, View.VISIBLE, activity.findViewById(R.id.card1).getVisibility());
            assertEquals(mode, View.GONE, activity.findViewById(R.id.card2).getVisibility());
            row(activity, 2).performClick();
            assertEquals(mode, MusicPlayerActivity.class.getName(), opened(activity));
            click(activity, R.id.view);
        }
    }

    @Test
    public void deleteRemovesTheSelectionAndBothTabsReload() {
        BaseMusicActivity activity = selectA();
        // The delete goes through the same confirm dialog as the player's delete.
        click(activity, R.id.delete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        // Waits 2000 ms for the list reload. Each folder then holds one song.
        later(2000);
        View pager = activity.findViewById(R.id.viewPager);
        assertEquals(List.of("b.mp3", "c.mp3"), texts(pager, R.id.tv_image_name));
        assertEquals(List.of("(1)", "(1)"), texts(pager, R.id.tv_album_count));
    }

    @Test
    public void renameKeepsTheExtension() {
        BaseMusicActivity activity = selectA();
        click(activity, R.id.renameC4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("song");
        click(dialog, R.id.tvRenameOk);
        assertFalse(a.exists());
        assertTrue(new File(a.getParentFile(), "song.mp3").exists());
        later(2000);
        assertTrue(texts(activity.findViewById(R.id.viewPager), R.id.tv_image_name).contains("song.mp3"));
    }

    @Test
    public void shareSendsContentUrisOfTheSelection() {
        BaseMusicActivity activity = music();
        row(activity, 0).performLongClick();
        idle();
        row(activity, 1).performClick();
        // Two songs are selected, so the chooser wraps an ACTION_SEND_MULTIPLE intent. Both
        // streams are content Uris, not file paths.
        click(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
    }

    @Test
    public void moveSendsTheSelectionIntoThePickedFolder() {
        BaseMusicActivity activity = music();
        // Row 2 is c, which lives in Download.
        row(activity, 2).performLongClick();
        idle();
        click(activity, R.id.more);
        click(activity, R.id.moveC4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the Rock row in the dialog's folder list. The positive button then moves c next to
        // a.
        for (View name : all(dialog.findViewById(R.id.targetList), R.id.tv_album_name)) {
            if (((TextView) name).getText().toString().equals("Rock")) {
                item(name).performClick();
            }
        }
        idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(c.exists());
        assertTrue(new File(a.getParentFile(), "c.mp3").exists());
    }

    @Test
    public void moveToTheVaultAsksForAPinFirstThenHidesTheFile() {
        BaseMusicActivity activity = selectA();
        // With no PIN saved, the vault action opens VaultActivity, sets vaultRequested and leaves
        // a in place.
        click(activity, R.id.vaultC4);
        assertEquals(VaultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SelectionState.vaultRequested);
        assertTrue(a.exists());

        // After a PIN is saved, the same action renames a to a dot-prefixed name in its folder,
        // records that path in the hidden list, and the reloaded list drops a.
        VaultPrefs.savePassword(activity, "1234");
        click(activity, R.id.more);
        click(activity, R.id.vaultC4);
        File hidden = new File(a.getParentFile(), ".a.mp3");
        assertTrue(hidden.exists());
        assertFalse(a.exists());
        assertEquals(List.of(hidden.getAbsolutePath()), VaultPrefs.getHiddenPaths(activity));
        later(2000);
        assertEquals(List.of("b.mp3", "c.mp3"), texts(activity.findViewById(R.id.viewPager), R.id.tv_image_name));
    }

    @Test
    public void openWithHandsAReadableAudioUri() {
        BaseMusicActivity activity = selectA();
        // The view intent carries the audio MIME type, a content Uri and the read grant flag that
        // the receiving app needs.
        click(activity, R.id.openWithC4);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/mpeg", open.getType());
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void propertiesSheetShowsTheFileAndBackClosesItFirst() {
        BaseMusicActivity activity = selectA();
        // The info sheet shows the name, the size (300 bytes for newer = 3) and the full path.
        click(activity, R.id.infoC4);
        assertEquals("a.mp3", activity.propertyName.getText().toString());
        assertEquals("300 B", activity.propertySize.getText().toString());
        assertEquals(a.getPath(), activity.propertyPath.getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        // The first back press collapses the expanded sheet and does not finish the screen.
        activity.onBackPressed();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.getState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesSelectionModeFirstThenClosesTheScreen() {
        BaseMusicActivity activity = music();
        row(activity, 0).performLongClick();
        idle();
        // Back first clears the selection and brings back the normal toolbar l1. Only a second
        // back closes the screen.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l1).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDeleteKeepsTheSelectionAndSaysSo() {
        BaseMusicActivity activity = selectA();
        // Removing a from disk beforehand makes the app's delete fail, so it shows its error toast
        // and keeps a selected.
        assertTrue(a.delete());
        click(activity, R.id.delete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(a.getAbsolutePath()), SelectionState.selectedPaths);
    }

    @Test
    public void renameWithAnEmptyNameDoesNothing() {
        BaseMusicActivity activity = selectA();
        click(activity, R.id.renameC4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("");
        click(dialog, R.id.tvRenameOk);
        assertTrue(dialog.isShowing());
        assertTrue(a.exists());
    }

    @Test
    public void playerMovesTheTrackIntoAnAlbumAndBackClosesTheSheetBeforeThePlayer() {
        BaseMusicActivity activity = music();
        // Row 2 opens the player on c.
        row(activity, 2).performClick();
        MusicPlayerActivity player = next(activity, MusicPlayerActivity.class);
        assertEquals(source(c), shadowOf(MusicPlayerActivity.mediaPlayer).getDataSource());
        click(player, R.id.tvMove);
        // Move expands the menu sheet. Back collapses it before it would close the player.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.menuSheetBehavior.getState());
        player.onBackPressed();
        idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.menuSheetBehavior.getState());
        assertFalse(player.isFinishing());

        click(player, R.id.tvMove);
        // Moving c into Rock removes the track from this player's folder, and the player closes.
        cell(player, R.id.tv_album_name, "Rock").performClick();
        idle();
        assertFalse(c.exists());
        assertTrue(new File(a.getParentFile(), "c.mp3").exists());
        assertTrue(player.isFinishing());
        assertEquals(null, MusicPlayerActivity.mediaPlayer);
    }

    @Test
    public void albumScreenSelectsAndDeletesThenReloads() {
        BaseMusicActivity activity = music();
        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        View list = album.findViewById(R.id.rv_albumImage);
        // The album screen has its own selection counter, separate from the main list's.
        item(all(list, R.id.tv_image_name).get(0)).performLongClick();
        idle();
        assertEquals("1 Selected", ViewAlbumActivity.selectedCountText.getText().toString());
        click(album, R.id.delete);
        click(ShadowDialog.getLatestDialog(), R.id.text5);
        assertFalse(a.exists());
        later(2000);
        // After the reload only b remains, the toolbar is back to l1, and back closes the album
        // screen.
        assertEquals(List.of("b.mp3"), texts(list, R.id.tv_image_name));
        assertEquals(View.VISIBLE, album.findViewById(R.id.l1).getVisibility());
        album.onBackPressed();
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumScreenUnselectingTheLastSongLeavesSelectionSoATapPlays() {
        BaseMusicActivity activity = music();
        for (String mode : List.of("Grid", "List")) {
            // Set before the album screen is opened so that the screen is built in that mode.
            SelectionState.viewMode = mode;
            cell(activity, R.id.tv_album, "Rock").performClick();
            ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
            View list = album.findViewById(R.id.rv_albumImage);
            item(all(list, R.id.tv_image_name).get(0)).performLongClick();
            idle();
            // Unselecting the only selected song leaves selection mode, so the next tap plays b.
            item(all(list, R.id.tv_image_name).get(0)).performClick();
            idle();
            assertEquals(View.VISIBLE, album.findViewById(R.id.l1).getVisibility());
            assertEquals(View.GONE, item(all(list, R.id.tv_image_name).get(1)).findViewById(R.id.img_unselect).getVisibility());
            item(all(list, R.id.tv_image_name).get(1)).performClick();
            assertEquals(mode, AlbumMusicPlayerActivity.class.getName(), opened(album));
        }
    }

    @Test
    public void movingTheLastTrackShowsAndPlaysTheOneBefore() {
        BaseMusicActivity activity = music();
        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        // b is the last song in Rock. Moving it away makes the player fall back to a, the one
        // before it.
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(1)).performClick();
        AlbumMusicPlayerActivity player = next(album, AlbumMusicPlayerActivity.class);
        click(player, R.id.tvMove);
        cell(player, R.id.tv_album_name, "Download").performClick();
        idle();
        assertEquals("a", AlbumMusicPlayerActivity.titleView.getText().toString());
        assertEquals(source(a), shadowOf(AlbumMusicPlayerActivity.mediaPlayer).getDataSource());
    }

    @Test
    public void longPressingASelectedSongAgainCountsItOnceOnBothScreensInGridAndList() {
        BaseMusicActivity activity = music();
        for (String mode : List.of("Grid", "List")) {
            // A second long press on an already selected row must not add it twice.
            for (int i = 0; i < 2; i++) {
                row(activity, 0).performLongClick();
                idle();
            }
            assertEquals(mode, "1 Selected", count());
            // Back leaves selection mode, then the view button switches to List for the next
            // round.
            activity.onBackPressed();
            click(activity, R.id.view);
        }
        for (String mode : List.of("Grid", "List")) {
            SelectionState.viewMode = mode;
            cell(activity, R.id.tv_album, "Rock").performClick();
            ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
            for (int i = 0; i < 2; i++) {
                item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performLongClick();
                idle();
            }
            assertEquals(mode, "1 Selected", ViewAlbumActivity.selectedCountText.getText().toString());
            album.onBackPressed();
        }
    }

    /** The selected first song of a long album scrolls out of the list; the rows that come in are unselected. */
    @Test
    public void albumScreenListRowsScrolledIntoViewShowNoSelectedMark() throws Exception {
        // Sixty files at newer = 4 are newer than a, so they fill the top of the Rock album list.
        for (int i = 0; i < 60; i++) {
            put("Music/Rock/s" + i + ".mp3", 4);
        }
        BaseMusicActivity activity = music();
        SelectionState.viewMode = "List";
        cell(activity, R.id.tv_album, "Rock").performClick();
        RecyclerView list = next(activity, ViewAlbumActivity.class).findViewById(R.id.rv_albumImage);
        // The long press selects the first row. Scrolling 3000 px then recycles it, and the rows
        // now attached must not show its mark.
        item(all(list, R.id.tv_image_name).get(0)).performLongClick();
        idle();
        list.scrollBy(0, 3000);
        for (View mark : all(list, R.id.img_select)) {
            assertEquals(View.GONE, mark.getVisibility());
        }
    }

    /** b cannot be prepared (an unreadable file): each player shows it without starting it. */
    @Test
    public void eachPlayerMovingToATrackItCannotPrepareShowsItWithoutPlaying() {
        // Makes setDataSource throw for b, so every player must show b without starting it.
        ShadowMediaPlayer.addException(source(b), new IOException("unreadable"));
        BaseMusicActivity activity = music();
        row(activity, 0).performClick();
        MusicPlayerActivity player = next(activity, MusicPlayerActivity.class);
        // Forward from a tries to load b, which fails. The title still changes to b.mp3.
        click(player, R.id.mPlayforward);
        assertEquals("b.mp3", MusicPlayerActivity.titleText.getText().toString());
        assertFalse(MusicPlayerActivity.mediaPlayer.isPlaying());

        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performClick();
        AlbumMusicPlayerActivity albumPlayer = next(album, AlbumMusicPlayerActivity.class);
        click(albumPlayer, R.id.mPlayforward);
        assertEquals("b", AlbumMusicPlayerActivity.titleView.getText().toString());
        assertFalse(AlbumMusicPlayerActivity.mediaPlayer.isPlaying());
    }

    /** A small drag within the same page keeps each player's track going. */
    @Test
    public void aSmallScrollKeepsEachPlayerOnItsTrack() {
        BaseMusicActivity activity = music();
        row(activity, 0).performClick();
        next(activity, MusicPlayerActivity.class);
        MediaPlayer playing = MusicPlayerActivity.mediaPlayer;
        // A 5 px drag stays on the same page, so the same MediaPlayer instance stays in place.
        MusicPlayerActivity.recyclerView.scrollBy(5, 0);
        assertSame(playing, MusicPlayerActivity.mediaPlayer);

        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performClick();
        next(album, AlbumMusicPlayerActivity.class);
        playing = AlbumMusicPlayerActivity.mediaPlayer;
        AlbumMusicPlayerActivity.recyclerView.scrollBy(5, 0);
        assertSame(playing, AlbumMusicPlayerActivity.mediaPlayer);
    }

    /** Touches show the controls and post their collapse; the player is left and closed before it runs. */
    @Test
    public void leavingEachPlayerRightAfterShowingItsControlsDoesNotCrash() {
        // Runs leave on both players, then waits 4000 ms so the posted collapse tasks run after
        // each screen is gone. The test passes if nothing throws.
        BaseMusicActivity activity = music();
        row(activity, 0).performClick();
        leave(next(activity, MusicPlayerActivity.class));
        cell(activity, R.id.tv_album, "Rock").performClick();
        ViewAlbumActivity album = next(activity, ViewAlbumActivity.class);
        item(all(album.findViewById(R.id.rv_albumImage), R.id.tv_image_name).get(0)).performClick();
        leave(next(album, AlbumMusicPlayerActivity.class));
        later(4000);
    }

    /**
     * Two touch-downs on the first page's rl2 show the controls and post their collapse. Back then
     * leaves the player.
     */
    private void leave(Activity player) {
        View page = all(player.findViewById(R.id.musicPager), R.id.rl2).get(0);
        for (int i = 0; i < 2; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        player.onBackPressed();
        // The player is the newest controller, added by next(), so it is removed here and
        // destroyed at once, before the posted collapse runs, and tearDown does not destroy it a
        // second time.
        started.remove(started.size() - 1).pause().stop().destroy();
    }
}
