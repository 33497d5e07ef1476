package app.video.listener;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class SingleFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final File file;
    private final BaseVideoActivity activity;

    public SingleFileScanClient(BaseVideoActivity activity,File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner judge the type from the file extension.
        activity.mediaScanner.scanFile(file.getPath(), null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"video/*"}, null);
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }
}
