package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.a;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.b;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.click;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.fragment;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.idle;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.pickAlbum;
import static myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImagesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.gallery.ui.ImageFragment;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The album screen and its viewer, as the Albums tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    BaseImageActivity images;

    @Before
    public void setUp() throws Exception {
        new ImagesTest().setUp();
    }

    /** The Camera album (b, a), opened from the Albums tab. */
    ViewAlbumActivity openCamera() {
        images = ImagesTest.openImages();
        fragment(images, app.gallery.ui.AlbumFragment.class).recyclerView.getChildAt(1).performClick();
        return start(ViewAlbumActivity.class, shadowOf(images).getNextStartedActivity());
    }

    @Test
    public void theViewerLoadsWithThePermissionAndOtherwiseOffersSettingsThenCloses() {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        AlbumImgViewActivity viewer = start(AlbumImgViewActivity.class, intent);
        assertEquals(2, viewer.imageItems.size());
        assertEquals("b", viewer.tv_imgName.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        viewer = start(AlbumImgViewActivity.class, intent);
        // Robolectric shows no rationale for a refused permission: it counts as refused for good.
        viewer.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        viewer.onActivityResult(16061, Activity.RESULT_CANCELED, null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aDeleteInTheViewerReloadsBothTabsOnReturn() {
        ActivityController<BaseImageActivity> controller = Robolectric.buildActivity(BaseImageActivity.class).setup();
        images = controller.get();
        idle();
        fragment(images, app.gallery.ui.AlbumFragment.class).recyclerView.getChildAt(1).performClick();
        ViewAlbumActivity album = start(ViewAlbumActivity.class, shadowOf(images).getNextStartedActivity());
        album.rv_albumImage.getChildAt(1).performClick();
        AlbumImgViewActivity viewer = start(AlbumImgViewActivity.class, shadowOf(album).getNextStartedActivity());
        click(viewer, R.id.imgDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(1, viewer.imageItems.size());

        controller.pause().resume();
        idle();
        RecyclerView photos = fragment(images, ImageFragment.class).recyclerView;
        assertEquals(1, ImagesTest.row(photos, 1).getAdapter().getItemCount());
    }

    @Test
    public void inListModeTheAlbumToolbarFollowsTheSelectionAndSelectAllMarksEveryRow() {
        SelectionState.viewMode = "List";
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, ViewAlbumActivity.selectionLayout.getVisibility());
        assertEquals("1 Selected", ViewAlbumActivity.countText.getText().toString());
        album.rv_albumImage.getChildAt(0).performClick();
        idle();
        assertEquals(View.VISIBLE, ViewAlbumActivity.backLayout.getVisibility());
        assertEquals(View.GONE, ViewAlbumActivity.selectionLayout.getVisibility());

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.selectAllC4);
        assertEquals(2, SelectionState.selectedPaths.size());
        click(album, R.id.ic_close, R.id.more, R.id.selectAllC1);
        assertEquals(View.VISIBLE, album.rv_albumImage.getChildAt(1).findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void albumCompressWritesIntoThePickedAlbumsFolderAndPropertiesGiveTheSize() throws Exception {
        ViewAlbumActivity album = openCamera();
        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.infoC4);
        assertEquals("70 B", album.propertySize.getText().toString());

        album.rv_albumImage.getChildAt(0).performLongClick();
        idle();
        click(album, R.id.more, R.id.compressC4);
        Dialog compress = ShadowDialog.getLatestDialog();
        compress.findViewById(R.id.pathRL).performClick();
        pickAlbum(album.pathDialog, 1);
        compress.findViewById(R.id.text5).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Camera/Myfiles.zip").exists());
        assertTrue(b.exists());
    }
}
