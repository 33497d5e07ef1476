/*
 * Media scanner client for the album screen. Once the scanner is connected, it asks for each given
 * file to be scanned as video, with itself as the callback for every request. Each completed scan
 * then disconnects the activity's scannerConnection, which both callbacks read from the activity.
 */
package app.album.tasks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class VideoScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    public final ViewAlbumActivity activity;
    public final File[] files;

    public VideoScanClient(ViewAlbumActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // Runs once for each file scanned with this client as its callback; scannerConnection must
        // be non-null when it runs.
        activity.scannerConnection.disconnect();

    }

    @Override
    public void onMediaScannerConnected() {

        if (activity.scannerConnection != null) {
            activity.scannerConnection.connect();
        }
        Log.i("msClient obj", "scan completed");

        for (int i = 0; i < files.length; i++) {
            MediaScannerConnection.scanFile(
                    activity.getApplicationContext(),
                    new String[]{files[i].getPath()},
                    new String[]{"video/*"},
                    this
            );
        }
    }
}
