/*
 * Robolectric tests of the storage cleaner. The home screen's Clean card starts AsyncActivity,
 * whose scan hands over to the CleanActivity summary; the summary's cards open DuplicateActivity
 * or LargeActivity for duplicates, large files and the two WhatsApp media folders. putFiles resets
 * the app's static selection state and writes seven files: two pairs with identical content, one
 * file at the large-file size and one file in each WhatsApp folder. Background tasks run inline,
 * so a scan has finished once its activity is set up and the main looper has idled. countFiles
 * checks exactly what a delete removed.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.duplicates.DuplicateFileAdapter;
import app.duplicates.ListDuplicateAdapter;
import app.media.scan.SelectionState;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    /**
     * The seven files made for each test; photo and photoCopy share their content, as do text and
     * textCopy.
     */
    File photo, photoCopy, text, textCopy, big, whatsAppImage, whatsAppVideo;
    /**
     * The summary built by the last scan, kept so that a test can pause and resume it later.
     */
    ActivityController<CleanActivity> clean;

    @Before
    public void putFiles() throws IOException {
        Device.allowStorage();
        // AsyncTask background work runs on the calling thread, so a scan completes synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As in a new process: this test's storage, nothing selected
        SelectionState.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        SelectionState.selectedPaths.clear();
        SelectionState.viewMode = "Grid";
        DuplicateActivity.selectionMode = false;
        photo = Device.putFile("DCIM/photo.jpg", "photo".getBytes());
        photoCopy = Device.putFile("Download/photo (1).jpg", "photo".getBytes());
        text = Device.putFile("Documents/notes.txt", "some text".getBytes());
        textCopy = Device.putFile("Download/notes.txt", "some text".getBytes());
        // Exactly targetSizeOne bytes, so a file at the threshold counts as large; the summary
        // shows it as 10 MB.
        big = Device.putFile("Movies/big.mp4", new byte[(int) SelectionState.targetSizeOne]);
        whatsAppImage = Device.putFile("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", "img".getBytes());
        whatsAppVideo = Device.putFile("WhatsApp/Media/WhatsApp Video/VID-1.mp4", "vid".getBytes());
    }

    /** Home's Clean tab card, the scan, and the summary it hands over to. */
    CleanActivity scan() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // t1 is the Clean card, and its intent starts AsyncActivity; idling the looper delivers
        // the scan result, which starts CleanActivity and finishes AsyncActivity.
        home.findViewById(R.id.t1).performClick();
        AsyncActivity async = Robolectric.buildActivity(AsyncActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(async.isFinishing());
        clean = Robolectric.buildActivity(CleanActivity.class, shadowOf(async).getNextStartedActivity()).setup();
        return clean.get();
    }

    <T extends Activity> T open(Activity from, int card, Class<T> screen) {
        // The card must launch the expected screen class; the screen is then built from that
        // intent, and the looper is idled so its lists get laid out.
        from.findViewById(card).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the duplicate group at the given row. */
    static RecyclerView group(DuplicateActivity activity, int row) {
        // Each row of the outer list is a group whose files sit in a nested RecyclerView; the row
        // must already be laid out, or there is no view holder for it.
        return activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.child_recyclerview);
    }

    @Test
    public void scanHandsOverToTheSummaryAndASecondScanStartsFromZero() {
        // Scanning twice checks that counts are not added onto the previous scan's. The duplicates
        // are 4 files of 5 + 5 + 9 + 9 = 28 B.
        for (int i = 0; i < 2; i++) {
            CleanActivity summary = scan();
            assertEquals("4 files, 28 B", text(summary, R.id.duplicateSize));
            assertEquals("1 files, 10 MB", text(summary, R.id.largeSize));
            assertEquals("1 files, 3 B", text(summary, R.id.wImageSize));
            assertEquals("1 files, 3 B", text(summary, R.id.wVideoSize));
        }
    }

    @Test
    public void duplicatesSelectAllButTheFirstOfEachGroupAndDelete() {
        DuplicateActivity duplicates = open(scan(), R.id.cardDuplicate, DuplicateActivity.class);
        assertEquals(2, duplicates.recyclerView.getAdapter().getItemCount());
        // Select all takes every file except the first of each group, one from each of the two
        // pairs, giving 2 Selected.
        duplicates.findViewById(R.id.img_unselect).performClick();
        assertEquals("2 Selected", text(duplicates, R.id.count));
        duplicates.findViewById(R.id.deleteCard).performClick();
        // Exactly one file of each pair survives; which one depends on the order within the group.
        assertTrue(photo.exists() ^ photoCopy.exists());
        assertTrue(text.exists() ^ textCopy.exists());
        assertTrue(duplicates.isFinishing());
        assertTrue(SelectionState.selectedPaths.isEmpty());

        // Back on the summary, it scans again
        clean.pause().resume();
        // On resume after a delete, the summary starts a new scan and finishes itself.
        assertEquals(AsyncActivity.class.getName(), shadowOf(clean.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(clean.get().isFinishing());
    }

    @Test
    public void duplicatesGridTapSelectsWhatDeleteDeletes() {
        DuplicateActivity duplicates = open(scan(), R.id.cardDuplicate, DuplicateActivity.class);
        RecyclerView cells = group(duplicates, 0);
        // The path is read before the tap so the test knows which file should go; 7 files minus 1
        // leaves 6.
        String picked = ((DuplicateFileAdapter) cells.getAdapter()).files.get(1).path;
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mImage).performClick();
        assertEquals("1 Selected", text(duplicates, R.id.count));
        duplicates.findViewById(R.id.deleteCard).performClick();
        assertFalse(new File(picked).exists());
        assertEquals(6, countFiles());
    }

    @Test
    public void duplicatesListTapSelectsWhatDeleteDeletes() {
        DuplicateActivity duplicates = open(scan(), R.id.cardDuplicate, DuplicateActivity.class);
        // Switches to list, where the nested lists use ListDuplicateAdapter.
        duplicates.findViewById(R.id.view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = group(duplicates, 1);
        String picked = ((ListDuplicateAdapter) rows.getAdapter()).files.get(0).path;
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listRL).performClick();
        duplicates.findViewById(R.id.deleteCard).performClick();
        assertFalse(new File(picked).exists());
        assertEquals(6, countFiles());
    }

    @Test
    public void untickingEveryFileAfterSelectAllLeavesTheScreenAsFresh() {
        DuplicateActivity duplicates = open(scan(), R.id.cardDuplicate, DuplicateActivity.class);
        // The first round taps the grid image; the view click at its end switches to list, so the
        // second round taps the list row.
        for (int tapped : new int[]{R.id.mImage, R.id.listRL}) {
            duplicates.findViewById(R.id.img_unselect).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; row < 2; row++) {
                // Position 1 of each group is the file that select all ticked, so these two taps
                // untick everything.
                group(duplicates, row).findViewHolderForAdapterPosition(1).itemView.findViewById(tapped).performClick();
            }
            // With nothing ticked, selection mode ends: the select icon hides and the normal bar
            // returns.
            assertFalse(DuplicateActivity.selectionMode);
            assertEquals(View.GONE, DuplicateActivity.selectIcon.getVisibility());
            assertEquals(View.VISIBLE, DuplicateActivity.normalBar.getVisibility());
            duplicates.findViewById(R.id.view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 0; row < 2; row++) {
                // After the layout switch, the rebound items show no tick either.
                assertEquals(View.GONE, group(duplicates, row).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_select).getVisibility());
            }
        }
    }

    @Test
    public void largeFilesListSelectDeleteInList() {
        LargeActivity large = open(scan(), R.id.cardLarge, LargeActivity.class);
        assertEquals(1, large.adapter.getItemCount());
        large.findViewById(R.id.view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = large.recyclerView.findViewHolderForAdapterPosition(0);
        // In list mode the row shows the file name in mFolder.
        assertEquals("big.mp4", ((TextView) row.itemView.findViewById(R.id.mFolder)).getText().toString());
        row.itemView.performClick();
        assertEquals("1 Selected", text(large, R.id.count));
        large.findViewById(R.id.deleteCard).performClick();
        assertFalse(big.exists());
        assertTrue(large.isFinishing());
    }

    @Test
    public void deleteWithNothingSelectedKeepsTheScreenAndTheFiles() {
        CleanActivity summary = scan();
        // A delete with nothing selected does nothing: neither screen finishes, the deleted flag
        // stays false and all 7 files remain.
        for (Activity screen : new Activity[]{open(summary, R.id.cardDuplicate, DuplicateActivity.class), open(summary, R.id.cardLarge, LargeActivity.class)}) {
            screen.findViewById(R.id.deleteCard).performClick();
            assertFalse(screen.isFinishing());
        }
        assertFalse(SelectionState.filesDeleted);
        assertEquals(7, countFiles());
    }

    @Test
    public void whatsAppImagesAndVideosEachListTheirFolderAndDelete() {
        CleanActivity summary = scan();
        LargeActivity images = open(summary, R.id.cardWImage, LargeActivity.class);
        // The images card lists only the WhatsApp images folder and the videos card only the
        // video, so deleting the video leaves the image.
        assertEquals(whatsAppImage.getAbsolutePath(), images.files.get(0).path);
        LargeActivity videos = open(summary, R.id.cardWVideo, LargeActivity.class);
        assertEquals(1, videos.files.size());
        videos.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        videos.findViewById(R.id.deleteCard).performClick();
        assertFalse(whatsAppVideo.exists());
        assertTrue(whatsAppImage.exists());
    }

    @Test
    public void backFirstLeavesTheSelectionThenTheScreen() {
        CleanActivity summary = scan();
        DuplicateActivity duplicates = open(summary, R.id.cardDuplicate, DuplicateActivity.class);
        group(duplicates, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImage).performClick();
        // The first back clears the selection and keeps the screen; the second back closes it.
        duplicates.findViewById(R.id.back).performClick();
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertFalse(duplicates.isFinishing());
        duplicates.findViewById(R.id.back).performClick();
        assertTrue(duplicates.isFinishing());

        LargeActivity large = open(summary, R.id.cardLarge, LargeActivity.class);
        large.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        large.findViewById(R.id.back).performClick();
        // The large files screen keeps its selection in its adapter, and back clears that too.
        assertTrue(large.adapter.selectedPaths.isEmpty());
        assertFalse(large.isFinishing());
        assertEquals(7, countFiles());
    }

    @Test
    public void aScanPausedBeforeItEndsLeavesInsteadOfHandingOver() {
        PausedExecutorService worker = new PausedExecutorService();
        // Swaps the inline executor for one that holds tasks until runAll, so the activity can be
        // paused before the scan ends.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        ActivityController<AsyncActivity> async = Robolectric.buildActivity(AsyncActivity.class).setup().pause();
        worker.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // A scan that ends while the activity is paused starts nothing; on resume the activity
        // finishes instead of handing over.
        assertNull(shadowOf(async.get()).getNextStartedActivity());
        async.resume();
        assertTrue(async.get().isFinishing());
    }

    static int countFiles() {
        int count = 0;
        // The six folders that putFiles writes to, holding 7 files in all at the start.
        for (String folder : new String[]{"DCIM", "Download", "Documents", "Movies", "WhatsApp/Media/WhatsApp Images", "WhatsApp/Media/WhatsApp Video"}) {
            count += new File(Environment.getExternalStorageDirectory(), folder).list().length;
        }
        return count;
    }
}
