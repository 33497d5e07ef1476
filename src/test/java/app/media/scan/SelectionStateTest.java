/*
 * Exercises the static helpers of SelectionState under Robolectric against files created through
 * Device. The helpers covered are a recursive file walk, grouping by content, deletion of files
 * and folders together with their MediaStore rows, the size, date and parent-path text formatters,
 * and DateGroup equality. The delete test reads MediaStore directly through rows to check what the
 * helpers left behind.
 */
package app.media.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.MediaStore;

import app.model.DateGroup;
import app.model.MediaItem;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionStateTest {

    @Test
    public void walkFindsEveryFileWithItsFolderAndGroupingJoinsOnlyIdenticalContent() throws Exception {
        // a and b hold identical bytes in folders of different depth, while c has the same length
        // but one differing byte, so a grouping by size alone would put all three together.
        File a = Device.putFile("Scan/one/a.txt", "same".getBytes());
        File b = Device.putFile("Scan/two/deep/b.txt", "same".getBytes());
        Device.putFile("Scan/two/c.txt", "sane".getBytes());
        ArrayList<MediaItem> out = new ArrayList<>();
        // The walk starts at the Scan folder, the grandparent of a.txt, and must descend into
        // two/deep to reach b, giving three items.
        SelectionState.collectFiles(a.getParentFile().getParent(), out);
        assertEquals(3, out.size());
        for (MediaItem item : out) {
            // folder is the name of the immediate parent directory, for example "deep" for b, not
            // the top folder under Scan.
            assertEquals(new File(item.path).getParentFile().getName(), item.folder);
            assertEquals(new File(item.path).length(), item.size);
        }

        HashMap<String, List<String>> groups = new HashMap<>();
        // Expected groups are one list holding a and b and one holding c alone, so the map has two
        // keys.
        SelectionState.groupFiles(groups, a.getParentFile().getParentFile());
        assertEquals(2, groups.size());
        List<String> pair = null;
        for (List<String> paths : groups.values()) {
            if (paths.size() == 2) {
                pair = paths;
            }
        }
        assertTrue(pair.contains(a.getAbsolutePath()) && pair.contains(b.getAbsolutePath()));
    }

    @Test
    public void deleteRemovesTheFileOrFolderAndItsMediaStoreRow() throws Exception {
        Device.allowStorage();
        File photo = Device.putFile("DCIM/a.png", new byte[]{1, 2, 3});
        Device.putFile("Old/x/y.txt", new byte[]{1});
        // After Device.putFile on a DCIM path there is exactly one MediaStore row for the photo,
        // and deleteFile must remove that row along with the file.
        assertEquals(1, rows(photo));

        assertTrue(SelectionState.deleteFile(RuntimeEnvironment.getApplication(), photo));
        assertFalse(photo.exists());
        assertEquals(0, rows(photo));
        File folder = new File(photo.getParentFile().getParentFile(), "Old");
        // Old holds a nested subfolder and file, so deleting it means removing non-empty contents.
        assertTrue(SelectionState.deleteFile(RuntimeEnvironment.getApplication(), folder));
        assertFalse(folder.exists());
        // The photo's row is already gone, so a second removal finds nothing and reports false.
        assertFalse(SelectionState.removeFromMediaStore(RuntimeEnvironment.getApplication(), photo));
    }

    /**
     * Counts the external MediaStore Files rows whose _data column equals the file's absolute
     * path; try-with-resources closes the cursor.
     */
    private static int rows(File file) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?",
                new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void sizeDateAndPathTexts() {
        assertEquals("0 B", SelectionState.formatSize(0));
        assertEquals("512 B", SelectionState.formatSize(512));
        // 1536 / 1024 = 1.5, so one decimal is kept, while 3 × 1024 × 1024 bytes gives "3 MB" with
        // no trailing ".0".
        assertEquals("1.5 KB", SelectionState.formatSize(1536));
        assertEquals("3 MB", SelectionState.formatSize(3L * 1024 * 1024));
        // date_added is in seconds, File.lastModified in milliseconds: both give the day the
        // date headers parse back with "dd.MMM.yyyy".
        long noon = 1_700_000_000L;
        assertEquals(SelectionState.formatTimestamp(noon * 1000), SelectionState.formatDate(noon));
        assertTrue(SelectionState.formatDate(noon).matches("\\d\\d\\.[A-Z][a-z]{2}\\.\\d{4}"));
        // Only the last path segment is dropped, leaving no trailing slash.
        assertEquals("/storage/DCIM", SelectionState.getParentPath("/storage/DCIM/a.jpg"));
    }

    @Test
    public void groupsWithTheSameDayAndFolderAreOne() {
        // first carries one item and same carries none, yet they compare equal, because equality
        // rests on date and path only.
        DateGroup<MediaItem> first = new DateGroup<>();
        first.date = "01.Jan.2024";
        first.path = "/storage/DCIM";
        first.items.add(new MediaItem());
        DateGroup<MediaItem> same = new DateGroup<>();
        same.date = "01.Jan.2024";
        same.path = "/storage/DCIM";
        DateGroup<MediaItem> otherFolder = new DateGroup<>();
        otherFolder.date = "01.Jan.2024";
        otherFolder.path = "/storage/Download";
        List<DateGroup<MediaItem>> groups = new ArrayList<>();
        groups.add(first);
        assertTrue(groups.contains(same));
        // indexOf uses the same equality, so same is found at first's position.
        assertEquals(0, groups.indexOf(same));
        assertFalse(groups.contains(otherFolder));
    }
}
