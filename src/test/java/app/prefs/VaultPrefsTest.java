/*
 * Checks that VaultPrefs stores and reads back the recent-item list, the hidden paths, the vault
 * PIN, the storage tree URI and a root path, each through a save method and the matching getter on
 * the application context. Robolectric gives each test a fresh application, so the first test sees
 * nothing stored.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import app.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VaultPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetValuesAreEmpty() {
        // Unset lists come back empty and unset strings come back as "", not null.
        assertTrue(VaultPrefs.loadList(context).isEmpty());
        assertTrue(VaultPrefs.getHiddenPaths(context).isEmpty());
        assertEquals("", VaultPrefs.getPassword(context));
        assertEquals("", VaultPrefs.getTreeUri(context));
        assertEquals("", VaultPrefs.getRootPath(context));
    }

    @Test
    public void savedValuesComeBack() {
        MediaItem item = new MediaItem();
        item.path = "/storage/DCIM/a.jpg";
        item.size = 42;
        // timestamp is held as a string, and the round trip must keep it unchanged.
        item.timestamp = "1700000000000";
        ArrayList<MediaItem> recent = new ArrayList<>();
        recent.add(item);
        VaultPrefs.saveList(context, recent);
        // The paths are saved out of alphabetical order to show that the list keeps its insertion
        // order.
        VaultPrefs.saveHiddenPaths(context, new ArrayList<>(Arrays.asList("/v/b.jpg", "/v/a.jpg")));
        VaultPrefs.savePassword(context, "1234");
        // The URI is saved as a Uri and read back as its string form, with the percent-encoding
        // intact.
        VaultPrefs.saveTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A"));
        VaultPrefs.saveRootPath(context, "/storage/1234-5678");

        MediaItem back = VaultPrefs.loadList(context).get(0);
        assertEquals(item.path, back.path);
        assertEquals(42, back.size);
        assertEquals(item.timestamp, back.timestamp);
        assertEquals(Arrays.asList("/v/b.jpg", "/v/a.jpg"), VaultPrefs.getHiddenPaths(context));
        assertEquals("1234", VaultPrefs.getPassword(context));
        assertEquals("content://com.android.externalstorage.documents/tree/1234-5678%3A", VaultPrefs.getTreeUri(context));
        assertEquals("/storage/1234-5678", VaultPrefs.getRootPath(context));
    }
}
