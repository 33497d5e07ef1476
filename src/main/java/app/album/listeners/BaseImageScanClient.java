/*
 * Scanner client for a single path: when connected it scans that path through the activity's
 * mediaScanner and disconnects it on completion. The activity's mediaScanner must be this client's
 * connection, set before connect is called.
 */
package app.album.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String scannedPath;
    public final BaseImageActivity activity;

    public BaseImageScanClient(BaseImageActivity activity, String s) {
        this.activity = activity;
        this.scannedPath = s;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to infer the type from the file.
        activity.mediaScanner.scanFile(scannedPath, null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
    }
}
