/*
 * Robolectric tests of the image screens opened from the home screen's Images card: the Photos and
 * Albums tabs of BaseImageActivity, their selection toolbar and more menus, the viewer, search,
 * vault, properties and wallpaper. setUp makes AsyncTasks run inline, clears static selection
 * state and writes three PNGs whose modification times fix their order. The static helpers are
 * also used by AlbumScreensTest. start checks an intent's target and builds the activity, fragment
 * finds a tab, and row and photo reach into the nested date-group lists. click and pickAlbum drive
 * views and idle the main looper after each step. Tests act through the UI, then check files on
 * storage, adapter counts and view visibility.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import app.gallery.adapter.AlbumListAdapter;
import app.gallery.adapter.DateHeaderAdapter;
import app.gallery.adapter.ImageAdapter;
import app.gallery.adapter.ImageGridAdapter;
import app.gallery.adapter.ImageListAdapter;
import app.gallery.ui.AlbumFragment;
import app.gallery.ui.ImageFragment;
import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/** The Images card's jobs on the Photos and Albums tabs, their selection menus and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    /** A 1x1 PNG of 70 bytes. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP4z8DwHwAFAAH/VscvDQAAAABJRU5ErkJggg==");
    /** Newest first: c (Pictures), then b and a (Camera). */
    static File a, b, c;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run on the calling thread, so loading and file jobs finish inside the click
        // or idle that started them instead of on a pool the test would have to wait on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The tabs of earlier tests would take the reload broadcasts first.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Device.allowStorage();
        // The selection state is static and would carry over from the previous test.
        SelectionState.viewMode = "Grid";
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.allSelected = false;
        SelectionState.selectionLocked = false;
        SelectionState.selectedPaths.clear();
        // Static flags on the adapters are reset as well, since they too would carry over between
        // tests.
        DateHeaderAdapter.selectionEnded = false;
        ImageAdapter.hideSelection = true;
        // At least a minute into today, so a run just after midnight keeps all three in today's group.
        long now = Math.max(System.currentTimeMillis(),
                java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + 60000);
        // The times fix the order c, b, a, newest first. For example, if the run starts 20 s after
        // midnight, now becomes midnight plus 60 s. The times are then a at 30 s, b at 40 s and c
        // at 50 s past midnight, all still today.
        a = Device.putFile("DCIM/Camera/a.png", PNG);
        a.setLastModified(now - 30000);
        b = Device.putFile("DCIM/Camera/b.png", PNG);
        b.setLastModified(now - 20000);
        c = Device.putFile("Pictures/c.png", PNG);
        c.setLastModified(now - 10000);
    }

    static void idle() {
        // Runs every main-looper task due within the next 3 seconds of fake time, so delayed posts
        // as well as immediate ones have run when it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // Fails at once if the recorded intent targets another activity, rather than building the
        // wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible. The idle then lets loads
        // posted during those callbacks finish.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static BaseImageActivity openImages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The card click only records an intent on the shadow. The tabs activity is built from
        // that intent.
        home.findViewById(R.id.cardImages).performClick();
        return start(BaseImageActivity.class, shadowOf(home).getNextStartedActivity());
    }

    static <T extends Fragment> T fragment(BaseImageActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first attached fragment of that type is returned. If there is none, the
            // AssertionError carries the class so a failure names the missing tab.
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls);
    }

    static RecyclerView row(RecyclerView list, int position) {
        // The position must be laid out, since findViewHolderForAdapterPosition returns null
        // otherwise. The holder is cast to DateViewHolder to reach its inner images list.
        return ((DateHeaderAdapter.DateViewHolder) list.findViewHolderForAdapterPosition(position)).imagesList;
    }

    /** The Photos tab's image at a position of a date group. */
    static View photo(BaseImageActivity activity, int group, int position) {
        // Group is the row of the outer date list and position is the image inside that row. For
        // example, photo(activity, 1, 1) is a: the second group holds b, then a.
        RecyclerView images = row(fragment(activity, ImageFragment.class).recyclerView, group);
        return images.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(android.app.Activity activity, int... ids) {
        // Ids are clicked in order with an idle after each, so a menu opened by one click exists
        // for the next. For example, click(activity, R.id.more, R.id.selectAllC3) first opens the
        // menu and then taps its entry.
        for (int id : ids) {
            activity.findViewById(id).performClick();
            idle();
        }
    }

    /** Clicks a row of the album list shown in a dialog. */
    static void pickAlbum(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.targetList);
        // A dialog's list has no children in Robolectric until it is measured (exactly 480 wide,
        // at most 800 tall) and laid out. Only then does the position have a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Long-presses c: selection mode with c selected. */
    static BaseImageActivity selectC() {
        BaseImageActivity activity = openImages();
        // c is the newest image, so it sits alone at position 0 of the first date group.
        photo(activity, 0, 0).performLongClick();
        idle();
        return activity;
    }

    @Test
    public void photosByDateAndAlbumsAsGridOrList() {
        BaseImageActivity activity = openImages();
        RecyclerView photos = fragment(activity, ImageFragment.class).recyclerView;
        // Two date rows: the first holds c alone and the second holds b and a. The date label
        // carries a trailing space.
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals("Today ", text(photos.getChildAt(0), R.id.dateTv));
        assertEquals(1, row(photos, 0).getAdapter().getItemCount());
        assertEquals(2, row(photos, 1).getAdapter().getItemCount());
        RecyclerView albums = fragment(activity, AlbumFragment.class).recyclerView;
        assertTrue(albums.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("Pictures", text(albums.getChildAt(0), R.id.tv_album));
        assertEquals("(2)", text(albums.getChildAt(1), R.id.tv_album_count));

        // R.id.view switches grid to list. Both the album adapter and each date row's adapter are
        // swapped, and the list rows show names such as Camera and a.
        click(activity, R.id.view);
        assertEquals("List", SelectionState.viewMode);
        assertTrue(albums.getAdapter() instanceof AlbumListAdapter);
        assertEquals("Camera", text(albums.getChildAt(1), R.id.tv_album_name));
        assertTrue(row(photos, 1).getAdapter() instanceof ImageListAdapter);
        assertEquals("a", text(photo(activity, 1, 1), R.id.tv_image_name));
    }

    @Test
    public void anAlbumOpensWithItsImages() {
        BaseImageActivity activity = openImages();
        fragment(activity, AlbumFragment.class).recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The album's name travels as the DirName extra, and the album screen shows it as its
        // title.
        assertEquals("Camera", intent.getStringExtra("DirName"));
        ViewAlbumActivity album = start(ViewAlbumActivity.class, intent);
        assertEquals("Camera", album.tv_albumName.getText().toString());
        assertEquals(2, album.rv_albumImage.getAdapter().getItemCount());
    }

    @Test
    public void anImageOpensInTheViewerWhichSwipesAndFollowsTheStrip() {
        BaseImageActivity activity = openImages();
        photo(activity, 1, 1).performClick();
        ImageViewActivity viewer = start(ImageViewActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("a", viewer.tv_imgName.getText().toString());
        // After opening a, the list that VaultPrefs.loadList reads back for the tabs activity
        // starts with a.
        assertEquals("a", VaultPrefs.loadList(activity).get(0).name);

        // Pager page 0 is b, the first image of that group. Tapping thumbnail 1 moves the pager to
        // page 1 and the title back to a.
        ImageViewActivity.imagePager.setCurrentItem(0);
        assertEquals("b", viewer.tv_imgName.getText().toString());
        viewer.thumbnailStrip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, ImageViewActivity.imagePager.getCurrentItem());
        assertEquals("a", viewer.tv_imgName.getText().toString());
    }

    @Test
    public void longPressSelectsTapTogglesAndSelectAllTakesEveryImage() {
        BaseImageActivity activity = selectC();
        assertEquals(View.VISIBLE, BaseImageActivity.selectionToolbar.getVisibility());
        assertEquals("1 Selected", BaseImageActivity.selectedCountText.getText().toString());
        // In selection mode a tap adds b: 1 selected becomes 2.
        photo(activity, 1, 0).performClick();
        assertEquals("2 Selected", BaseImageActivity.selectedCountText.getText().toString());

        // selectAllC3 takes all three paths and marks every photo. ic_close then clears the paths
        // and restores the normal toolbar.
        click(activity, R.id.more, R.id.selectAllC3);
        assertEquals(3, SelectionState.selectedPaths.size());
        assertEquals(View.VISIBLE, photo(activity, 1, 1).findViewById(R.id.img_select).getVisibility());
        click(activity, R.id.ic_close);
        assertEquals(View.VISIBLE, BaseImageActivity.normalToolbar.getVisibility());
        assertTrue(SelectionState.selectedPaths.isEmpty());
    }

    @Test
    public void aSecondLongPressOnASelectedPhotoCountsItOnceInGridAndList() {
        BaseImageActivity activity = openImages();
        for (int layout = 0; layout < 2; layout++) {
            for (int press = 0; press < 2; press++) {
                // A repeated long press on the selected c must not count it twice, in the grid and
                // again in the list.
                photo(activity, 0, 0).performLongClick();
                idle();
            }
            assertEquals("1 Selected", BaseImageActivity.selectedCountText.getText().toString());
            click(activity, R.id.ic_close, R.id.view);
        }
    }

    @Test
    public void unselectingTheLastPhotoLeavesSelectionModeSoATapOpens() {
        BaseImageActivity activity = openImages();
        // In the grid, then in the list.
        for (int layout = 0; layout < 2; layout++) {
            photo(activity, 0, 0).performLongClick();
            idle();
            // Tapping the only selected photo unselects it and leaves selection mode, so the next
            // tap opens the viewer.
            photo(activity, 0, 0).performClick();
            idle();
            assertEquals(View.VISIBLE, BaseImageActivity.normalToolbar.getVisibility());
            photo(activity, 1, 0).performClick();
            assertEquals(ImageViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            click(activity, R.id.view);
        }
    }

    @Test
    public void afterSelectAllTapsUntickAndUntickingEveryPhotoLeavesAFreshTab() {
        BaseImageActivity activity = openImages();
        // In the grid, then in the list.
        for (int layout = 0; layout < 2; layout++) {
            // selectAllC1 is the select-all entry shown with nothing selected. Unticking c drops
            // the count from 3 to 2, and no activity starts.
            click(activity, R.id.more, R.id.selectAllC1);
            photo(activity, 0, 0).performClick();
            idle();
            assertEquals("2 Selected", BaseImageActivity.selectedCountText.getText().toString());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            photo(activity, 1, 0).performClick();
            idle();
            // Unticking the last photo returns the normal toolbar. More then shows the
            // no-selection card again, and a tap opens the viewer.
            photo(activity, 1, 1).performClick();
            idle();
            assertEquals(View.VISIBLE, BaseImageActivity.normalToolbar.getVisibility());
            click(activity, R.id.more);
            assertEquals(View.VISIBLE, BaseImageActivity.card1.getVisibility());
            assertEquals(View.GONE, BaseImageActivity.card2.getVisibility());
            photo(activity, 1, 0).performClick();
            assertEquals(ImageViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            click(activity, R.id.view);
        }
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndBothTabsAndSelectAllReload() {
        BaseImageActivity activity = selectC();
        click(activity, R.id.delete);
        // text5 confirms the delete. Without c, its date row and the Pictures album vanish, so
        // each tab has one entry and select all finds two paths.
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        idle();
        assertFalse(c.exists());
        assertEquals(1, fragment(activity, ImageFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals(1, fragment(activity, AlbumFragment.class).recyclerView.getAdapter().getItemCount());
        click(activity, R.id.more, R.id.selectAllC1);
        assertEquals(2, SelectionState.selectedPaths.size());
    }

    @Test
    public void renameKeepsTheExtensionAndThePhotosTabShowsTheNewName() {
        BaseImageActivity activity = selectC();
        click(activity, R.id.more, R.id.renameC4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rename field starts with the name without its extension. The new name keeps .png, so
        // sunset.png appears beside where c was.
        assertEquals("c", text(dialog.getWindow().getDecorView(), R.id.et_rename));
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("sunset");
        dialog.findViewById(R.id.tvRenameOk).performClick();
        idle();
        assertFalse(c.exists());
        assertTrue(new File(c.getParentFile(), "sunset.png").exists());
        RecyclerView photos = fragment(activity, ImageFragment.class).recyclerView;
        assertEquals("sunset", ((ImageGridAdapter) row(photos, 0).getAdapter()).images.get(0).name);
    }

    @Test
    public void anEmptyNameRenamesNothing() {
        BaseImageActivity activity = selectC();
        click(activity, R.id.more, R.id.renameC4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rename)).setText("");
        dialog.findViewById(R.id.tvRenameOk).performClick();
        // An empty name is refused: the dialog stays open and c stays in place.
        assertTrue(dialog.isShowing());
        assertTrue(c.exists());
    }

    @Test
    public void shareSendsTheSelectionThroughTheFileProvider() {
        BaseImageActivity activity = selectC();
        click(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps a SEND_MULTIPLE intent. Its single stream URI uses the authority
        // package name plus ".provider".
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals(activity.getPackageName() + ".provider", streams.get(0).getAuthority());
    }

    @Test
    public void moveTakesTheFileIntoThePickedAlbum() {
        BaseImageActivity activity = openImages();
        // Position 1 of the second group is a. Album 0 in the move dialog is Pictures, so a.png
        // must appear in c's folder.
        photo(activity, 1, 1).performLongClick();
        click(activity, R.id.more, R.id.moveC4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        pickAlbum(dialog, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertTrue(new File(c.getParentFile(), "a.png").exists());
    }

    @Test
    public void aMoveWithoutAPickTakesTheFirstAlbumThoughAnEarlierMovePickedAnother() {
        BaseImageActivity activity = openImages();
        // b picked into its own album Camera moves nowhere; then, with no pick, into Pictures.
        for (int pick = 1; pick >= 0; pick--) {
            photo(activity, 1, 0).performLongClick();
            click(activity, R.id.more, R.id.moveC4);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // In the second round no row is clicked, so the positive button must use the dialog's
            // own default, the first album, rather than the Camera pick from the first round.
            if (pick > 0) {
                pickAlbum(dialog, pick);
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertTrue(new File(c.getParentFile(), "b.png").exists());
    }

    @Test
    public void compressWritesAZipIntoThePickedAlbumOnlyOnceOneIsPicked() throws Exception {
        BaseImageActivity activity = openImages();
        photo(activity, 1, 0).performLongClick();
        idle();
        // b is selected by the long press and a by the tap, so the zip must contain both.
        photo(activity, 1, 1).performClick();
        click(activity, R.id.more, R.id.compressC3);
        Dialog compress = ShadowDialog.getLatestDialog();
        // Confirming before a path is picked only shows the "Select Path" toast and writes
        // nothing.
        compress.findViewById(R.id.text5).performClick();
        assertEquals("Select Path", ShadowToast.getTextOfLatestToast());

        compress.findViewById(R.id.pathRL).performClick();
        // pathRL opens the activity's folderDialog. Row 0 is Pictures, which then shows as the
        // compress path, so Myfiles.zip is written into c's folder.
        pickAlbum(activity.folderDialog, 0);
        assertEquals("Pictures", text(compress.getWindow().getDecorView(), R.id.compressPath));
        compress.findViewById(R.id.text5).performClick();
        try (ZipFile zip = new ZipFile(new File(c.getParentFile(), "Myfiles.zip"))) {
            assertNotNull(zip.getEntry("a.png"));
            assertNotNull(zip.getEntry("b.png"));
        }
    }

    @Test
    public void vaultOpensThePinSetupFirstThenHidesTheFile() {
        BaseImageActivity activity = selectC();
        // Without a saved PIN, the vault entry opens VaultActivity and sets vaultRequested,
        // leaving c untouched.
        click(activity, R.id.more, R.id.vaultC4);
        assertEquals(VaultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SelectionState.vaultRequested);
        assertTrue(c.exists());

        VaultPrefs.savePassword(activity, "1234");
        // Once a password is saved, the same entry hides c by renaming it to a dot-prefixed name
        // and recording that path. Pictures then drops out, leaving one album.
        click(activity, R.id.more, R.id.vaultC4);
        File hidden = new File(c.getParentFile(), ".c.png");
        assertFalse(c.exists());
        assertTrue(hidden.exists());
        assertTrue(VaultPrefs.getHiddenPaths(activity).contains(hidden.getAbsolutePath()));
        assertEquals(1, fragment(activity, AlbumFragment.class).recyclerView.getAdapter().getItemCount());
    }

    /** The view intent an "Open with" started: the image through the FileProvider, with read access granted. */
    static void assertOpensThroughTheProvider(android.app.Activity activity) {
        // Checks the next started intent: ACTION_VIEW, type image/png, a URI under the package's
        // ".provider" authority, and the read-grant flag set.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals(activity.getPackageName() + ".provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void openWithOnTheTabsAndInTheViewerGoesThroughTheFileProvider() {
        BaseImageActivity activity = openImages();
        // The viewer reaches Open with through option2 of its more menu. The tabs reach it through
        // openWithC4 once c is selected.
        photo(activity, 0, 0).performClick();
        ImageViewActivity viewer = start(ImageViewActivity.class, shadowOf(activity).getNextStartedActivity());
        click(viewer, R.id.imgMore, R.id.option2);
        assertOpensThroughTheProvider(viewer);
        photo(activity, 0, 0).performLongClick();
        idle();
        click(activity, R.id.more, R.id.openWithC4);
        assertOpensThroughTheProvider(activity);
    }

    @Test
    public void propertiesShowTheFileInTheSheet() {
        BaseImageActivity activity = selectC();
        // infoC4 fills the bottom sheet with c's file name and its 70-byte size, and expands the
        // sheet.
        click(activity, R.id.more, R.id.infoC4);
        assertEquals("c.png", activity.propertyName.getText().toString());
        assertEquals("70 B", activity.propertySize.getText().toString());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheet.getState());
    }

    @Test
    public void withNothingSelectedMoreOffersOnlySelectAllAndRefresh() {
        BaseImageActivity activity = openImages();
        click(activity, R.id.more);
        // With nothing selected, only card1 shows: the selected-item card and the selection
        // actions stay gone.
        assertEquals(View.VISIBLE, BaseImageActivity.card1.getVisibility());
        assertEquals(View.GONE, BaseImageActivity.card4.getVisibility());
        assertEquals(View.GONE, BaseImageActivity.selectionActions.getVisibility());
    }

    @Test
    public void searchFindsByNameAndOpensTheHit() throws Exception {
        BaseImageActivity activity = openImages();
        click(activity, R.id.search);
        SearchImgActivity search = start(SearchImgActivity.class, shadowOf(activity).getNextStartedActivity());
        search.searchView.setQuery("b", false);
        // The filter runs on its own thread.
        for (int i = 0; i < 200 && search.recyclerView.getChildCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, search.recyclerView.getChildCount());
        search.recyclerView.getChildAt(0).performClick();
        SearchImageViewActivity viewer = start(SearchImageViewActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("b", viewer.tv_imgName.getText().toString());

        // Deleted in the viewer, the hit is gone when the results show again.
        click(viewer, R.id.imgDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        idle();
        // onResume is called directly to make the search re-run its query after the delete. The
        // result count is then polled down to zero the same way.
        search.onResume();
        for (int i = 0; i < 200 && search.recyclerView.getChildCount() != 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, search.recyclerView.getChildCount());
    }

    @Test
    public void inListModeATapOpensAndDuringASelectionItToggles() {
        // Set before the tabs are built so the rows come up as lists. Outside a selection a tap
        // opens the viewer; during one it toggles, giving two selected paths and no new activity.
        SelectionState.viewMode = "List";
        BaseImageActivity activity = openImages();
        photo(activity, 1, 0).performClick();
        assertEquals(ImageViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        photo(activity, 1, 0).performLongClick();
        idle();
        photo(activity, 1, 1).performClick();
        assertEquals(2, SelectionState.selectedPaths.size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theViewerSetsTheWallpaper() {
        BaseImageActivity activity = openImages();
        photo(activity, 0, 0).performClick();
        ImageViewActivity viewer = start(ImageViewActivity.class, shadowOf(activity).getNextStartedActivity());
        // option1 of the viewer's more menu sets the wallpaper. The shadow WallpaperManager must
        // then hold a system bitmap, and the toast confirms it.
        click(viewer, R.id.imgMore, R.id.option1);
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
    }
}
