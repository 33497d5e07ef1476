/*
 * Scanner client for one path: when connected it scans that path through the activity's
 * scannerConnection and disconnects it once the scan completes. That field must hold this client's
 * connection before connect is called.
 */
package app.album.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String scannedPath;
    public final ViewAlbumActivity activity;

    public ViewAlbumMediaScanClient(ViewAlbumActivity activity, String s) {
        this.activity = activity;
        this.scannedPath = s;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to infer the type from the file.
        activity.scannerConnection.scanFile(scannedPath, null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.scannerConnection.disconnect();
        Log.i("msClient obj", "scan completed");
    }
}
