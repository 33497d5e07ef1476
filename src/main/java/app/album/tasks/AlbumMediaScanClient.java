/*
 * Acts as a media scanner connection callback that scans one path once connected and disconnects
 * when that scan completes. It reaches the connection through the activity's scannerConnection
 * field, so that field must hold the connection this client was registered with before the
 * callbacks fire.
 */
package app.album.tasks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class AlbumMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final ViewAlbumActivity activity;
    public final String path;

    public AlbumMediaScanClient(ViewAlbumActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
        activity.scannerConnection.scanFile(path, null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.scannerConnection.disconnect();
        Log.i("msClient obj", "scan completed");
    }
}
