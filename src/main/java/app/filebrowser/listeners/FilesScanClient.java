package app.filebrowser.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class FilesScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final BaseDownloadActivity activity;
    public final File[] files;
    /**
     * Counts onScanCompleted calls. With 3 files, the third call is the one that disconnects.
     */
    private int scannedCount;

    public FilesScanClient(BaseDownloadActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        MediaScannerConnection connection = activity.scannerConnection;
        // Scans go through the connection only when the activity holds one.
        Log.i("msClient obj", "scan completed");
        // Each file gets its own scanFile request. An empty array scans nothing.
        for (int i = 0; i < this.files.length; i++) {
            if (connection != null) {
                connection.scanFile(this.files[i].getPath(), "video/*");
            } else {
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{this.files[i].getPath()}, new String[]{"video/*"}, null);
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        synchronized (this) {
            scannedCount++;
            if (scannedCount < this.files.length) {
                return;
            }
        }
        activity.scannerConnection.disconnect();
    }
}
