/*
 * Media scanner client for a single path. When the activity's connection is established, it asks
 * that connection to scan the path, and it closes the connection after the scan finishes.
 */
package app.video.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class ScanSingleFileClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final ViewAlbumActivity activity;
    public final String path;

    public ScanSingleFileClient(ViewAlbumActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
    @Override
    public void onMediaScannerConnected() {
        // With a null MIME type, the scanner infers the type from the file extension.
        activity.scannerConnection.scanFile(path, null );
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.scannerConnection.disconnect();
        Log.i("msClient obj", "scan completed");
    }

}
