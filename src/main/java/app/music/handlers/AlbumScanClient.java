/*
 * Media scanner client for one file. When the connection comes up, it scans the file through the
 * activity's mediaScanner. When the scan completes, it disconnects, queues a second scan through
 * the static scanFile with a wildcard MIME type, and broadcasts a media-scan intent for the same
 * file. The activity's mediaScanner field must hold the connection this client was given to, or
 * both callbacks act on the wrong connection.
 */
package app.music.handlers;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public class AlbumScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final ViewAlbumActivity activity;
    public final File file;

    public AlbumScanClient(ViewAlbumActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(file.getPath(), null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]
                        {"*/*"}, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }
}
