package app.music.handlers;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

/**
 * MediaScannerConnectionClient for scanning a single file.
 */
public class SingleFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final ViewAlbumActivity activity;
    public final File file;

    public SingleFileScanClient(ViewAlbumActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onMediaScannerConnected() {
        // The MIME type is null here, so the scanner is given no type for this first request.
        activity.mediaScanner.scanFile(file.getPath(), null);
        Log.i("msClient obj", "connection established");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection is closed first, since the two later requests do not go through it.
        activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
        
        // Scan the file using MediaScannerConnection
        MediaScannerConnection.scanFile(activity.getApplicationContext(), 
                new String[]{file.getAbsolutePath()}, new String[]{"*/*"}, null);
        
        // Send broadcast to scan file
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        activity.sendBroadcast(scanIntent);
    }
}
