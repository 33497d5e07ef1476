/*
 * Robolectric tests of the album screen (ViewAlbumActivity) and its image viewer
 * (AlbumImgViewActivity), both reached from the Albums tab of BaseImageActivity. Each test first
 * runs ImagesTest's set-up, which resets the static selection state and writes three PNGs. It then
 * builds the tabs activity, clicks an album row and builds the activity named by the recorded
 * intent through ImagesTest.start. Deletes, renames, moves and compresses change real files.
 * backToTheTabs pauses and resumes the same tabs activity so its reload runs, and the tests then
 * check the files and the tabs' adapters. The shared helpers idle the main looper after every step
 * so posted work and dialogs settle before the next assertion.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.a;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.b;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.c;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.click;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.fragment;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.idle;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.pickAlbum;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.gallery.adapter.ImageGridAdapter;
import app.gallery.ui.AlbumFragment;
import app.gallery.ui.ImageFragment;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The album screen and its viewer, as the Albums tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    /**
     * Both storage permissions, in the same order as the two-element result arrays that are passed
     * with them.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept so backToTheTabs can pause and resume the very tabs activity that the album was opened
     * from, rather than a new one.
     */
    ActivityController<BaseImageActivity> tabs;
    BaseImageActivity images;

    @Before
    public void setUp() throws Exception {
        // A @Before of another class is not inherited, so it is called on a fresh instance. It
        // resets the static selection flags, makes AsyncTasks run inline, drops the cached
        // broadcast manager and recreates a, b and c with fixed modification times.
        new ImagesTest().setUp();
    }

    /** The album at a row of the Albums tab (0: Pictures with c, 1: Camera with b, a), opened from there. */
    ViewAlbumActivity openAlbum(int row) {
        // setup() takes the tabs through create, start and resume, and idle lets the album list
        // fill before a child is looked up. getChildAt finds only laid-out rows.
        tabs = Robolectric.buildActivity(BaseImageActivity.class).setup();
        images = tabs.get();
        idle();
        fragment(images, AlbumFragment.class).recyclerView.getChildAt(row).performClick();
        // start fails unless the click recorded an intent for ViewAlbumActivity. It then builds
        // that activity from the intent, so extras such as the album name reach it.
        return start(ViewAlbumActivity.class, shadowOf(images).getNextStartedActivity());
    }

    ViewAlbumActivity openCamera() {
        return openAlbum(1);
    }

    /** Back on the tabs: they resume. */
    void backToTheTabs() {
        // A second onResume is what makes the tabs reload what the album screen changed on disk.
        // The idle lets that reload finish before the test reads the adapters.
        tabs.pause().resume();
        idle();
    }

    static String opened(Activity activity) {
        // Each call takes the next intent off the shadow's started-activity queue. Two calls in a
        // row therefore look at two different starts, and a null queue entry would fail here.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theViewerLoadsWithThePermissionAndOtherwiseOffersSettingsThenCloses() {
        ViewAlbumActivity album = openCamera();
        // Camera holds b and a with b newer, so its first row is b, and the viewer opens on it
        // with both images loaded.
        album.rv_albumImage.getChildAt(0).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        AlbumImgViewActivity viewer = start(AlbumImgViewActivity.class, intent);
        assertEquals(2, viewer.imageItems.size());
        assertEquals("b", viewer.tv_imgName.getText().toString());

        // Permissions are denied on the application shadow, and the viewer is started again from
        // the same intent so that it has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        viewer = start(AlbumImgViewActivity.class, intent);
        // Robolectric shows no rationale for a refused permission: it counts as refused for good.
        viewer.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions refused for good, the viewer must send the user to the settings
        // holder activity instead of loading images.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        // A cancelled result with that request code stands for backing out of the settings screen.
        // The viewer must then finish, because it has nothing to show.
        viewer.onActivityResult(16061, Activity.RESULT_CANCELED, null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aDeleteInTheViewerShowsTheNextImagesNameAndReloadsBothTabsOnReturn() {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performClick();
        AlbumImgViewActivity viewer = start(AlbumImgViewActivity.class, shadowOf(album).getNextStartedActivity());
        // text5 is the confirm button of the delete dialog. After b is gone the viewer keeps one
        // image and shows the next name, a.
        click(viewer, R.id.imgDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        idle();
        assertFalse(b.exists());
        assertEquals(1, viewer.imageItems.size());
        assertEquals("a", viewer.tv_imgName.getText().toString());

        backToTheTabs();
        RecyclerView photos = fragment(images, ImageFragment.class).recyclerView;
        // Row 1 of the Photos tab held b and a. After the resume it holds only a, which proves the
        // delete reached the tabs.
        assertEquals(1, ImagesTest.row(photos, 1).getAdapter().getItemCount());

        // The last image deleted, the viewer closes.
        click(viewer, R.id.imgDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aMoveInTheViewerShowsTheNextImagesName() throws Exception {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performClick();
        AlbumImgViewActivity viewer = start(AlbumImgViewActivity.class, shadowOf(album).getNextStartedActivity());
        // option3 of the viewer's more menu opens the move list. Its RecyclerView gets no children
        // in Robolectric until it is measured and laid out at 480 by up to 800.
        click(viewer, R.id.imgMore, R.id.option3);
        viewer.rvListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        viewer.rvListView.layout(0, 0, 480, 800);
        // Row 0 is Pictures, so b.png must land in c's folder with the same bytes, and the viewer
        // moves on to a.
        viewer.rvListView.getChildAt(0).performClick();
        idle();
        assertArrayEquals(ImagesTest.PNG, Files.readAllBytes(new File(c.getParentFile(), "b.png").toPath()));
        assertEquals("a", viewer.tv_imgName.getText().toString());
    }

    @Test
    public void afterASelectionOnTheAlbumScreenATapOpensTheViewerThereAndOnThePhotosTab() {
        ViewAlbumActivity album = openCamera();
        // A long press selects b, and ic_close leaves selection mode. A plain tap must then open
        // the viewer again rather than toggle the row.
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.ic_close);
        album.rv_albumImage.getChildAt(0).performClick();
        assertEquals(AlbumImgViewActivity.class.getName(), opened(album));
        backToTheTabs();
        // The selection made on the album screen must not leave the Photos tab showing unselect
        // marks or toggling on tap.
        assertEquals(View.GONE, ImagesTest.photo(images, 0, 0).findViewById(R.id.img_unselect).getVisibility());
        ImagesTest.photo(images, 0, 0).performClick();
        assertEquals(ImageViewActivity.class.getName(), opened(images));

        // Unselecting the only selected image leaves selection mode too.
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        album.rv_albumImage.getChildAt(0).performClick();
        idle();
        album.rv_albumImage.getChildAt(1).performClick();
        assertEquals(AlbumImgViewActivity.class.getName(), opened(album));
    }

    @Test
    public void openWithOnTheAlbumScreenAndInItsViewerGoesThroughTheFileProvider() {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performClick();
        AlbumImgViewActivity viewer = start(AlbumImgViewActivity.class, shadowOf(album).getNextStartedActivity());
        // option2 of the viewer's more menu is Open with. The album screen reaches the same action
        // through its more menu once an image is selected.
        click(viewer, R.id.imgMore, R.id.option2);
        ImagesTest.assertOpensThroughTheProvider(viewer);
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.openWithC4);
        ImagesTest.assertOpensThroughTheProvider(album);
    }

    @Test
    public void deleteRenameAndMoveOnTheAlbumScreenReloadTheTabsOnReturn() {
        ViewAlbumActivity album = openCamera();
        // Row 1 is a. Deleting it leaves Camera with one image, and the Albums tab must show "(1)"
        // once it reloads.
        album.rv_albumImage.getChildAt(1).performLongClick();
        idle();
        click(album, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        idle();
        backToTheTabs();
        RecyclerView albums = fragment(images, AlbumFragment.class).recyclerView;
        assertEquals("(1)", ImagesTest.text(albums.getChildAt(1), R.id.tv_album_count));

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        // Row 0 is b, renamed to sunset. The Photos tab's second row must list sunset first after
        // the resume.
        click(album, R.id.more, R.id.renameC4);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_rename)).setText("sunset");
        rename.findViewById(R.id.tvRenameOk).performClick();
        idle();
        backToTheTabs();
        RecyclerView photos = fragment(images, ImageFragment.class).recyclerView;
        assertEquals("sunset", ((ImageGridAdapter) ImagesTest.row(photos, 1).getAdapter()).images.get(0).name);

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        // Moving sunset into Pictures empties Camera, so after the reload the Albums tab lists a
        // single album. The albums reference is still valid because the tabs activity is the same
        // one.
        click(album, R.id.more, R.id.moveC4);
        AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
        pickAlbum(move, 0);
        move.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        backToTheTabs();
        assertEquals(1, albums.getAdapter().getItemCount());
    }

    @Test
    public void inListModeTheAlbumToolbarFollowsTheSelectionAndSelectAllMarksEveryRow() {
        // Set before the album screen is built so it lays its rows out as a list.
        SelectionState.viewMode = "List";
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, ViewAlbumActivity.selectionLayout.getVisibility());
        assertEquals("1 Selected", ViewAlbumActivity.countText.getText().toString());
        // A tap on the only selected row unselects it. The toolbar then returns to the back
        // layout, and the next tap opens the viewer.
        album.rv_albumImage.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, ViewAlbumActivity.backLayout.getVisibility());
        assertEquals(View.GONE, ViewAlbumActivity.selectionLayout.getVisibility());
        album.rv_albumImage.getChildAt(1).performClick();
        assertEquals(AlbumImgViewActivity.class.getName(), opened(album));

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        // selectAllC4 is the select-all entry of the menu shown while a selection exists, and it
        // must take both Camera paths.
        click(album, R.id.more, R.id.selectAllC4);
        assertEquals(2, SelectionState.selectedPaths.size());
        // With nothing selected, the more menu shows selectAllC1. After that, row 1 must also show
        // its selected mark.
        click(album, R.id.ic_close, R.id.more, R.id.selectAllC1);
        assertEquals(View.VISIBLE, album.rv_albumImage.getChildAt(1).findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void afterSelectAllTapsUntickAndUntickingEveryImageLeavesAFreshAlbumScreen() {
        ViewAlbumActivity album = openCamera();
        // In the grid, then in the list.
        for (int layout = 0; layout < 2; layout++) {
            click(album, R.id.more, R.id.selectAllC1);
            // During a select-all, a tap unticks: 2 selected drop to 1, and no activity starts.
            album.rv_albumImage.getChildAt(0).performClick();
            idle();
            assertEquals("1 Selected", ViewAlbumActivity.countText.getText().toString());
            assertEquals(null, shadowOf(album).getNextStartedActivity());
            album.rv_albumImage.getChildAt(1).performClick();
            idle();
            assertEquals(View.VISIBLE, ViewAlbumActivity.backLayout.getVisibility());
            click(album, R.id.more);
            // With nothing left selected, the more menu is the no-selection one again, not the
            // all-selected one.
            assertEquals(View.VISIBLE, ViewAlbumActivity.noSelectionMenu.getVisibility());
            assertEquals(View.GONE, ViewAlbumActivity.allSelectedMenu.getVisibility());
            album.rv_albumImage.getChildAt(0).performClick();
            assertEquals(AlbumImgViewActivity.class.getName(), opened(album));
            click(album, R.id.view);
        }
    }

    @Test
    public void albumMoveWritesIntoThePickedAlbumsFolder() throws Exception {
        // Row 0 is Pictures, holding only c. Album 1 in the move dialog is Camera, so c.png must
        // end up beside a with unchanged bytes.
        ViewAlbumActivity album = openAlbum(0);
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.moveC4);
        AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
        pickAlbum(move, 1);
        move.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(c.exists());
        assertArrayEquals(ImagesTest.PNG, Files.readAllBytes(new File(a.getParentFile(), "c.png").toPath()));
    }

    @Test
    public void albumCompressWritesIntoThePickedAlbumsFolderAndPropertiesGiveTheSize() throws Exception {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.infoC4);
        // The PNG is 70 bytes, so the properties size reads "70 B".
        assertEquals("70 B", album.propertySize.getText().toString());

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.compressC4);
        Dialog compress = ShadowDialog.getLatestDialog();
        // pathRL opens the album's pathDialog. Picking row 1 chooses Camera, and text5 confirms,
        // writing Myfiles.zip there.
        compress.findViewById(R.id.pathRL).performClick();
        pickAlbum(album.pathDialog, 1);
        compress.findViewById(R.id.text5).performClick();
        assertTrue(new File(a.getParentFile(), "Myfiles.zip").exists());
        // Compressing leaves the source image b in place.
        assertTrue(b.exists());
    }

    /** Renames the selected image through the more menu's rename dialog. */
    static void rename(Activity screen, String name) {
        // Needs an image already selected, since the rename entry acts on the selection. The
        // trailing idle lets the rename and reload finish.
        click(screen, R.id.more, R.id.renameC4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rename)).setText(name);
        dialog.findViewById(R.id.tvRenameOk).performClick();
        idle();
    }

    @Test
    public void aRenameToAnotherImagesNameKeepsBothOnTheAlbumScreenAndOnThePhotosTab() {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        // Camera already holds a.png, so renaming b to "a" must not replace it. Both files still
        // exist after the attempt, first on the album screen and then on the Photos tab.
        rename(album, "a");
        assertTrue(a.exists() && b.exists());
        ImagesTest.photo(images, 1, 0).performLongClick();
        idle();
        rename(images, "a");
        assertTrue(a.exists() && b.exists());
    }

    @Test
    public void aSecondLongPressOnASelectedImageCountsItOnceInGridAndList() {
        ViewAlbumActivity album = openCamera();
        for (int layout = 0; layout < 2; layout++) {
            for (int press = 0; press < 2; press++) {
                // A second long press on an already selected row must not add it twice. Each
                // layout round ends with ic_close, then view switching to the list.
                album.rv_albumImage.getChildAt(0).performLongClick();
                idle();
            }
            assertEquals("1 Selected", ViewAlbumActivity.countText.getText().toString());
            click(album, R.id.ic_close, R.id.view);
        }
    }
}
