package app.album.tasks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class ZipMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final BaseZipActivity activity;
    public final File file;

    public ZipMediaScanClient(BaseZipActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onMediaScannerConnected() {
        // activity.scannerConnection must be the connection this client was registered with, since
        // both scanFile and disconnect go through it.
        activity.scannerConnection.scanFile(file.getPath(), null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.scannerConnection.disconnect();
        Log.i("msClient obj", "scan completed");
        MediaScannerConnection.scanFile(
                activity.getApplicationContext(),
                new String[]{file.getAbsolutePath()},
                new String[]{"video/*"},
                null
        );
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        activity.sendBroadcast(mediaScanIntent);
    }
}
