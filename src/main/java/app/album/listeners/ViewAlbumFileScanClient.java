package app.album.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final File[] files;
    public final ViewAlbumActivity activity;
    private int scannedCount;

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
        // A reconnect on resume scans every file again, so the count starts over.
        scannedCount = 0;
        for (int i = 0; i < files.length; i++) {
            // These scans run on the bound connection, so onScanCompleted below gets a call for each.
            activity.scannerConnection.scanFile(files[i].getPath(), "image/*");

        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Runs only for scans made on the bound connection; mediaScanner must be non-null here.
        synchronized (this) {
            if (++scannedCount < files.length) {
                return;
            }
        }
        activity.scannerConnection.disconnect();
    }
}
