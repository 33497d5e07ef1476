// Stand-in for the device's MediaStore (Robolectric has none): a content provider for the
// "media" authority over the real files under Robolectric's external storage. Each query first
// brings its index up to date with the files there; a delete removes the rows and their files,
// as on a device. Trashed rows (.trashed-… files) come back only when a query asks for them, named
// without that prefix.
// Test class path only.
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA_NONE = 0;
    private static final int MEDIA_IMAGE = 1;
    private static final int MEDIA_AUDIO = 2;
    private static final int MEDIA_VIDEO = 3;
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        String[][] types = {
            {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
            {"webp", "image/webp"}, {"bmp", "image/bmp"},
            {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mkv", "video/x-matroska"}, {"webm", "video/webm"},
            {"avi", "video/avi"}, {"mov", "video/quicktime"},
            {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"m4a", "audio/mp4"}, {"ogg", "audio/ogg"},
            {"aac", "audio/aac"}, {"flac", "audio/flac"}, {"amr", "audio/amr"},
            {"pdf", "application/pdf"}, {"txt", "text/plain"}, {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"zip", "application/zip"}, {"apk", "application/vnd.android.package-archive"},
        };
        for (String[] type : types) {
            MIME.put(type[0], type[1]);
        }
    }

    private SQLiteDatabase db;

    /** Registers the provider for the "media" authority of the running Robolectric application. */
    public static MediaStoreProvider register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT,"
                + " _display_name TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, album TEXT, album_id TEXT,"
                + " artist TEXT, duration INTEGER, orientation INTEGER, is_trashed INTEGER)");
        return true;
    }

    private void sync() {
        List<File> files = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), files);
        Map<String, Boolean> present = new HashMap<>();
        for (File file : files) {
            present.put(file.getAbsolutePath(), true);
        }
        try (Cursor cursor = db.rawQuery("SELECT _data FROM files", null)) {
            while (cursor.moveToNext()) {
                if (!present.containsKey(cursor.getString(0))) {
                    db.delete("files", "_data=?", new String[]{cursor.getString(0)});
                }
            }
        }
        for (File file : files) {
            db.insertWithOnConflict("files", null, row(file), SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private static void walk(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static ContentValues row(File file) {
        // a trashed file's names are kept without its ".trashed-<time>-" prefix, as on a device
        boolean trashed = file.getName().startsWith(".trashed-");
        String name = trashed ? file.getName().replaceFirst("^\\.trashed-\\d+-", "") : file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MIME.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        int mediaType = mime == null ? MEDIA_NONE : mime.startsWith("image/") ? MEDIA_IMAGE
                : mime.startsWith("video/") ? MEDIA_VIDEO : mime.startsWith("audio/") ? MEDIA_AUDIO : MEDIA_NONE;
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", dot < 0 ? name : name.substring(0, dot));
        values.put("_display_name", name);
        values.put("_size", file.length());
        // date_added takes the file's modification time here, whereas a device records when the
        // file entered its index.
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", mime);
        values.put("media_type", mediaType);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        values.put("album", parent.getName());
        values.put("album_id", String.valueOf(parent.getAbsolutePath().hashCode() & 0x7fffffff));
        values.put("artist", "<unknown>");
        // Duration and orientation are always 0 in this stub, unlike a device, which reads them
        // from the file's metadata.
        values.put("duration", 0);
        values.put("orientation", 0);
        values.put("is_trashed", trashed ? 1 : 0);
        return values;
    }

    /** The rows a uri names: one media type (images, video, audio) or all files. */
    private static String where(Uri uri, String selection) {
        // Only the media-type segment is read, so a uri that ends in a row id still matches every
        // row of that type here, where MediaStore matches just that row.
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("1");
        if (segments.contains("images")) {
            where.append(" AND media_type=" + MEDIA_IMAGE);
        } else if (segments.contains("video")) {
            where.append(" AND media_type=" + MEDIA_VIDEO);
        } else if (segments.contains("audio")) {
            where.append(" AND media_type=" + MEDIA_AUDIO);
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(")");
        }
        return where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, MediaStore.MATCH_EXCLUDE);
    }

    /** Bundle queries honour QUERY_ARG_MATCH_TRASHED; as on a device, trashed rows are left out by default. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        args = args == null ? Bundle.EMPTY : args;
        // A limit given in the bundle is ignored here, unlike MediaStore, which applies it.
        return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER),
                args.getInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_EXCLUDE));
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int trashed) {
        sync();
        String where = where(uri, selection);
        if (trashed != MediaStore.MATCH_INCLUDE) {
            where += " AND is_trashed=" + (trashed == MediaStore.MATCH_ONLY ? 1 : 0);
        }
        return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        sync();
        String where = where(uri, selection);
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("files", where, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas MediaStore gives a MIME type for its uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds no row and gives null, unlike MediaStore, which creates the row and returns its
        // uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, unlike MediaStore, which updates the matching rows
        // and returns their count.
        return 0;
    }
}
