/*
 * Media scanner client that, once connected, submits every file in the given array to the system
 * media scanner as video. It disconnects the activity's shared scanner connection when it is told
 * a scan has completed.
 */
package app.video.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class ScanFilesClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final ViewAlbumActivity activity;
    public final File[] files;

    public ScanFilesClient(ViewAlbumActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        if (activity.scannerConnection != null)
            activity.scannerConnection.connect();
        Log.i("msClient obj", "scan completed");
        for (int k = 0; k < files.length; k++) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[] { files[k].getPath() }, new String[] { "video/*" }, null);
        }

    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // The disconnect uses the activity's field, so that field must still hold the connection
        // this client was attached to.
        activity.scannerConnection.disconnect();
    }
}
