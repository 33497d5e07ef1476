/*
 * Reads and writes the app's settings in one private SharedPreferences file. Plain strings hold
 * the PIN, the granted tree URI and its folder path, and each getter returns "" when the key is
 * absent. The recent-files list and the hidden paths go through read and write, which store a
 * Java-serialized ArrayList as Base64 text under the list's key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import app.model.MediaItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** The app's saved settings: the recently opened files, the vault's hidden files and PIN, the granted folder. */
public class VaultPrefs {
    /**
     * One preferences file, opened in private mode by prefs, holds every key below.
     */
    private static final String PREFS = "vault_prefs";
    private static final String RECENT = "recent_list";
    private static final String HIDDEN = "hidden_paths";
    private static final String PASSWORD = "password";
    private static final String TREE_URI = "tree_uri";
    private static final String ROOT_PATH = "root_path";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Empty, never null, when nothing was saved or the saved text can't be read back.
     */
    public static ArrayList<MediaItem> loadList(Context context) {
        return read(context, RECENT);
    }

    public static void saveList(Context context, ArrayList<MediaItem> list) {
        write(context, RECENT, list);
    }

    public static ArrayList<String> getHiddenPaths(Context context) {
        return read(context, HIDDEN);
    }

    public static void saveHiddenPaths(Context context, ArrayList<String> paths) {
        write(context, HIDDEN, paths);
    }

    /** The vault PIN, "" when none is set. */
    public static String getPassword(Context context) {
        return prefs(context).getString(PASSWORD, "");
    }

    public static void savePassword(Context context, String password) {
        prefs(context).edit().putString(PASSWORD, password).apply();
    }

    /** The SD card tree the user granted, "" when none. */
    public static String getTreeUri(Context context) {
        return prefs(context).getString(TREE_URI, "");
    }

    public static void saveTreeUri(Context context, Uri uri) {
        // Stored as the URI's string form and returned as that same string by getTreeUri.
        prefs(context).edit().putString(TREE_URI, uri.toString()).apply();
    }

    /** The folder path of the granted tree, "" when none. */
    public static String getRootPath(Context context) {
        return prefs(context).getString(ROOT_PATH, "");
    }

    public static void saveRootPath(Context context, String path) {
        prefs(context).edit().putString(ROOT_PATH, path).apply();
    }

    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> read(Context context, String key) {
        // null, rather than "", as the default tells a missing key apart from saved text.
        String text = prefs(context).getString(key, null);
        if (text != null) {
            try (ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
                // The cast does not check the element type; the key decides it, with MediaItem
                // under RECENT and String under HIDDEN.
                return (ArrayList<T>) in.readObject();
            } catch (Exception e) {
                // On a bad Base64 or serialized form, the stack trace is printed and the empty
                // list below is returned.
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    private static void write(Context context, String key, ArrayList<?> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // A new ArrayList is serialized, so the stored form is an ArrayList whatever list
                // type the caller passes, and its elements must be Serializable.
                out.writeObject(new ArrayList<>(list));
            }
            // apply writes in the background; a failure to serialize skips the write and leaves
            // the old value.
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
