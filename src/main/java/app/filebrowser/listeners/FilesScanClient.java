package app.filebrowser.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class FilesScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final BaseDownloadActivity activity;
    public final File[] files;

    public FilesScanClient(BaseDownloadActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        MediaScannerConnection connection = activity.scannerConnection;
        // connect is called only when the activity holds a connection.
        if (connection != null) {
            connection.connect();
        }
        Log.i("msClient obj", "scan completed");
        // Each file gets its own static scanFile request. An empty array scans nothing.
        for (int i = 0; i < this.files.length; i++) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{this.files[i].getPath()}, new String[]{"video/*"}, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.scannerConnection.disconnect();
    }
}
