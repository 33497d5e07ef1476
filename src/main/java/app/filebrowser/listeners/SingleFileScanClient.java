package app.filebrowser.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class SingleFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final BaseDownloadActivity activity;
    public final File file;

    public SingleFileScanClient(BaseDownloadActivity activity, File file)
    {
        this.activity = activity;
        this.file = file;
    }
    @Override
    public void onMediaScannerConnected() {
        activity.scannerConnection.scanFile(this.file.getPath(), null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting first releases the shared connection; neither follow-up request uses it.
        activity.scannerConnection.disconnect();
        Log.i("msClient obj", "scan completed");
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"video/*"}, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }
};
