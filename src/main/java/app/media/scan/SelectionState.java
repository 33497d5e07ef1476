package app.media.scan;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import app.files.FileDeleter;
import app.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** State the screens share (selection, view mode, reload flags, scan results) and the file helpers they use. */
public class SelectionState {
    // Selection
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<String> selectedApkPaths = new ArrayList<>();
    public static ArrayList<String> selectedTypes = new ArrayList<>();

    // Scan of the storage (AsyncActivity)
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static ArrayList<MediaItem> allFiles = new ArrayList<>();
    public static ArrayList<MediaItem> duplicateFiles = new ArrayList<>();
    public static ArrayList<MediaItem> selectedDuplicates = new ArrayList<>();
    public static ArrayList<MediaItem> targetSizeFiles = new ArrayList<>();
    public static ArrayList<MediaItem> otherScanResults = new ArrayList<>(); // WhatsApp images
    public static ArrayList<MediaItem> extraScanResults = new ArrayList<>(); // WhatsApp videos
    public static ArrayList<String> duplicatePaths = new ArrayList<>();
    public static HashMap<String, Long> sizeByPath = new HashMap<>();
    public static HashMap<String, Long> uniqueSizeByPath = new HashMap<>();
    public static HashMap<String, List<String>> pathGroups = new HashMap<>();
    // The large files: the scan keeps the files of exactly one of these sizes (10, 25, 50 and 100 MB)
    public static long targetSizeOne = 10L * 1024 * 1024;
    public static long targetSizeTwo = 25L * 1024 * 1024;
    public static long targetSizeThree = 50L * 1024 * 1024;
    public static long targetSizeFour = 100L * 1024 * 1024;
    public static long targetSizeTotal;
    public static long duplicateSizeTotal;

    // View mode: "Grid" or "List"
    public static String viewMode = "Grid";
    public static int gridColumns = 3;

    // Selection UI: a tap opens (false while selecting), the check marks show, rows are locked after select-all
    public static boolean openOnClick = true;
    public static boolean allSelected;
    public static boolean showCheckboxes;
    public static boolean selectionLocked;
    public static boolean controlsShown;
    public static boolean expanded;

    // Reload after a change
    public static boolean needsRefresh;
    public static boolean refreshNeeded;
    public static boolean refreshAlbums;
    public static boolean refreshDocs;
    public static boolean refreshFolders;
    public static boolean refreshMusic;
    public static boolean refreshVideos;
    public static boolean albumChanged;
    public static boolean albumsNeedRefresh;
    public static boolean imagesNeedRefresh;
    public static boolean needsFolderRefresh;
    public static boolean needsZipRefresh;

    // Results
    public static boolean filesDeleted;
    public static boolean fileRenamed;

    // Set by a screen that sends the user to set the vault PIN, so the vault returns to it.
    public static boolean vaultRequested;

    /** Adds every file under root to out, with its name, path, size and folder. */
    public static void collectFiles(String root, ArrayList<MediaItem> out) {
        File[] files = new File(root).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file.getAbsolutePath(), out);
            } else {
                MediaItem item = new MediaItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                item.size = file.length();
                item.folder = file.getParentFile().getName();
                out.add(item);
            }
        }
    }

    /** Puts the path of every file under root into groups, keyed by its size and content digest. */
    public static void groupFiles(HashMap<String, List<String>> groups, File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                groupFiles(groups, file);
            } else {
                String key = file.length() + ":" + digest(file);
                List<String> paths = groups.get(key);
                if (paths == null) {
                    paths = new ArrayList<>();
                    groups.put(key, paths);
                }
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return file.getAbsolutePath();
        }
    }

    /** Writes the file's own bytes to out, unchanged, so a move or vault keeps its format. */
    public static void copyBytes(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes the file (a folder with its contents) and its MediaStore row; true when it is gone. */
    public static boolean deleteFile(Context context, File file) {
        if (file.isDirectory()) {
            try {
                FileDeleter.deleteRecursively(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            file.delete();
        }
        removeFromMediaStore(context, file);
        return !file.exists();
    }

    /** Deletes the MediaStore row of the file; true when a row was deleted. */
    public static boolean removeFromMediaStore(Context context, File file) {
        try {
            return context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Size text such as "12 B", "1.5 KB", "3.2 MB". */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** Date text "dd.MMM.yyyy" of an epoch time in milliseconds. */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("dd.MMM.yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    /** Date text "dd.MMM.yyyy" of an epoch time in seconds (MediaStore's date_added). */
    public static String formatDate(long seconds) {
        return formatTimestamp(seconds * 1000L);
    }

    /** Date text of the file's last change. */
    public static String getDateKey(String path) {
        return formatTimestamp(new File(path).lastModified());
    }

    /** Path of the folder that holds the file. */
    public static String getParentPath(String path) {
        return new File(path).getParent();
    }
}
