/*
 * Scanner client that, once connected, has the system scan each given file as an image through the
 * static MediaScannerConnection.scanFile and then disconnects the activity's bound scanner. A
 * completed scan on the bound connection also disconnects it.
 */
package app.album.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final BaseImageActivity activity;
    public final File[] files;

    public BaseImageMediaScanClient(BaseImageActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        // mediaScanner can be null here, so each use inside this method is guarded.
        if (activity.mediaScanner != null) {
            activity.mediaScanner.connect();
        }
        Log.i("msClient obj", "scan completed");
        for (int i = 0; i < files.length; i++) {
            // The null callback means these static scans report no completion to this client.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{files[i].getPath()}, new String[]{"image/*"}, null);

        }
        // The static scans use their own connections, so the bound one is released here.
        if (activity.mediaScanner != null) {
            activity.mediaScanner.disconnect();
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Reports only scans made on the connection this client is attached to.
        activity.mediaScanner.disconnect();
    }
}
