/*
 * Drives the trash screen end to end under Robolectric. open() reaches BaseTrashActivity through
 * the home card, and the loader fills trashItems from files whose names carry the .trashed-
 * prefix; the tests then tap rows to select, toggle grid and list, delete and go back. Selection
 * lives in the static SelectionState.selectedPaths and view-mode string, and the activity exposes
 * its action bars as static views, so setUp resets the statics before each test. row() lays out
 * the RecyclerView so that row views exist before they are clicked or read.
 */
package app.trash.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.media.scan.SelectionState;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

@RunWith(RobolectricTestRunner.class)
public class TrashTest {
    private BaseTrashActivity trash;
    /**
     * a and b are trashed files in two folders; kept is an ordinary file that must never be listed
     * or deleted.
     */
    private File a, b, kept;

    @Before
    public void setUp() throws Exception {
        // The statics outlive a single test, so each test starts from an empty selection in grid
        // mode.
        SelectionState.selectedPaths.clear();
        SelectionState.viewMode = "Grid";
        // The loader reads the MediaStore at once; its result comes on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Device.allowStorage();
        a = Device.putFile("DCIM/.trashed-1900000000-a.txt", "a".getBytes());
        b = Device.putFile("Download/.trashed-1900000000-b.pdf", "b".getBytes());
        // kept has no trash prefix, so only a and b appear, which gives the count of 2 asserted
        // later.
        kept = Device.putFile("DCIM/c.txt", "c".getBytes());
    }

    /** Opens the trash from its card on the home screen, as a user does. */
    private void open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardTrash).performClick();
        // The home click only records the Intent; building the trash activity from it keeps
        // whatever extras the home screen adds.
        Intent next = shadowOf(home).getNextStartedActivity();
        trash = Robolectric.buildActivity(BaseTrashActivity.class, next).setup().get();
        // Runs the tasks posted to the main looper, including the loader result, before any row is
        // read.
        idle(0);
    }

    /**
     * Advances the paused main looper by the given seconds, running delayed posts such as the
     * timed closing of the delete dialog.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View row(String path) {
        RecyclerView list = trash.recyclerView;
        // Without a measure and layout pass the RecyclerView has no child views and
        // findViewByPosition returns null; 1080 × 1920 is large enough to lay out both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The index into trashItems is used as the adapter position, so the two must stay in the
        // same order.
        for (int i = 0; i < trash.trashItems.size(); i++) {
            if (trash.trashItems.get(i).path.equals(path)) {
                return list.getLayoutManager().findViewByPosition(i);
            }
        }
        throw new AssertionError("no row for " + path);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTrashedFilesAsGridOrList() {
        open();
        assertTrue(trash.recyclerView.getAdapter() instanceof TrashGridAdapter);
        assertEquals(2, trash.recyclerView.getAdapter().getItemCount());
        // The grid shows the display name without the trash prefix.
        assertEquals("a.txt", text(row(a.getPath()), R.id.tv_album));

        // viewModeIcon is static, so it is clicked through the class; each click swaps the
        // adapter.
        BaseTrashActivity.viewModeIcon.performClick();
        assertTrue(trash.recyclerView.getAdapter() instanceof TrashAdapter);
        assertEquals("b.pdf", text(row(b.getPath()), R.id.tv_image_name));
        // b.pdf holds one byte, so its size text is "1 B".
        assertEquals("1 B", text(row(b.getPath()), R.id.tv_image_size));

        BaseTrashActivity.viewModeIcon.performClick();
        assertTrue(trash.recyclerView.getAdapter() instanceof TrashGridAdapter);
    }

    @Test
    public void aTapOutsideSelectionDoesNothing() {
        open();
        // A plain tap with nothing selected neither selects nor reveals the selection bar; only a
        // long press starts a selection.
        row(a.getPath()).performClick();
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.GONE, BaseTrashActivity.selectionActions.getVisibility());
    }

    @Test
    public void longPressThenTapsSelectAndEmptyingEndsTheSelection() {
        // Set before open so the screen starts in list layout.
        SelectionState.viewMode = "List";
        open();
        row(a.getPath()).performLongClick();
        assertEquals(View.VISIBLE, BaseTrashActivity.selectionActions.getVisibility());
        row(b.getPath()).performClick();
        assertEquals("2 Selected", BaseTrashActivity.selectedCountText.getText().toString());
        // The tick is read after a fresh layout, so it reflects the rebound row view.
        assertEquals(View.VISIBLE, row(b.getPath()).findViewById(R.id.img_select).getVisibility());

        row(b.getPath()).performClick();
        // Tapping both selected rows again empties the selection, which ends selection mode and
        // brings back the default actions.
        row(a.getPath()).performClick();
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, BaseTrashActivity.defaultActions.getVisibility());
        // Out of the selection again, a tap selects nothing.
        row(b.getPath()).performClick();
        assertTrue(SelectionState.selectedPaths.isEmpty());
    }

    @Test
    public void aSecondLongPressOnASelectedFileCountsItOnceInGridAndList() {
        open();
        // Pass 0 runs in grid and pass 1 in list, since the toggle at the end of each pass
        // switches layout.
        for (int mode = 0; mode < 2; mode++) {
            row(a.getPath()).performLongClick();
            // A long press on an already selected row must not add its path a second time.
            row(a.getPath()).performLongClick();
            assertEquals("1 Selected", BaseTrashActivity.selectedCountText.getText().toString());
            // This tap removes the only selected path and so ends the selection.
            row(a.getPath()).performClick();
            assertEquals(View.VISIBLE, BaseTrashActivity.defaultActions.getVisibility());
            BaseTrashActivity.viewModeIcon.performClick();
        }
    }

    @Test
    public void deleteTheSelectionForGoodAfterConfirming() {
        open();
        row(a.getPath()).performLongClick();
        row(b.getPath()).performClick();
        trash.findViewById(R.id.delete).performClick();
        // text4 closes the dialog without deleting, so a still exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.text4).performClick();
        assertTrue(a.exists());

        trash.findViewById(R.id.delete).performClick();
        // text5 confirms: both selected files go and the unselected kept file stays.
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(kept.exists());
        assertEquals("Delete successfully.", trash.dialogMessage.getText().toString());
        assertTrue(trash.deleteDialog.isShowing());

        // After two seconds of looper time the success dialog has closed and the reloaded list is
        // empty.
        idle(2);
        assertFalse(trash.deleteDialog.isShowing());
        assertEquals(0, trash.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, BaseTrashActivity.defaultActions.getVisibility());
    }

    @Test
    public void aSelectedFileThatNoLongerExistsShowsTheFailure() {
        open();
        row(a.getPath()).performLongClick();
        row(b.getPath()).performClick();
        // Deleting a beforehand makes its deletion in the screen fail, while b's still succeeds.
        assertTrue(a.delete());
        trash.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick();
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(b.exists());
        assertFalse(trash.deleteDialog.isShowing());
        // After a failure the selection is kept in the order it was made, a then b.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), SelectionState.selectedPaths);
    }

    @Test
    public void backEndsTheSelectionThenLeaves() {
        open();
        row(a.getPath()).performLongClick();
        // The first back only clears the selection; idle(0) runs what it posts.
        trash.findViewById(R.id.back).performClick();
        idle(0);
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, BaseTrashActivity.defaultActions.getVisibility());
        assertFalse(trash.isFinishing());

        trash.findViewById(R.id.back).performClick();
        assertTrue(trash.isFinishing());
        // Leaving shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
