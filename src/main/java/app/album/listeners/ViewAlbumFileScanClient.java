package app.album.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final File[] files;
    public final ViewAlbumActivity activity;

    public ViewAlbumFileScanClient(ViewAlbumActivity activity, File[] f) {
        this.activity = activity;
        this.files = f;
    }

    @Override
    public void onMediaScannerConnected() {
        if (activity.scannerConnection != null) {
            activity.scannerConnection.connect();
        }
        Log.i("msClient obj", "scan completed");
        for (int i = 0; i < files.length; i++) {
            // These scans pass a null callback, so onScanCompleted below gets no call for them.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{files[i].getPath()}, new String[]{"image/*"}, null);

        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Runs only for scans made on the bound connection; mediaScanner must be non-null here.
        activity.scannerConnection.disconnect();
    }
}
