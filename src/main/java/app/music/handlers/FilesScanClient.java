package app.music.handlers;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

/**
 * MediaScannerConnectionClient for scanning multiple files.
 */
public class FilesScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final ViewAlbumActivity activity;
    public final File[] files;

    public FilesScanClient(ViewAlbumActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        if (activity.mediaScanner != null) {
            activity.mediaScanner.connect();
        }
        // Each file is scanned through the static scanFile with an audio MIME type, not through
        // this connection, which is closed once they are handed over. An empty array scans
        // nothing.
        for (int i = 0; i < files.length; i++) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), 
                    new String[]{files[i].getPath()}, new String[]{"audio/*"}, null);
        }
        activity.mediaScanner.disconnect();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects on the first completed scan reported to this client.
        activity.mediaScanner.disconnect();
    }
}
