/*
 * Media scanner client that, once connected, queues a static scan of each file in its array with
 * the audio MIME type. It calls connect and disconnect on the activity's scannerConnection around
 * that loop only when the field is set.
 */
package app.music.handlers;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

public class MultiFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final BaseMusicActivity activity;
    public final File[] files;

    public MultiFileScanClient(BaseMusicActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        MediaScannerConnection scanner = activity.scannerConnection;
        if (scanner != null) {
            // Connect is called on the activity's connection, the one that just reported being
            // connected, and only when the field is non-null.
            scanner.connect();
        }

        for (int i = 0; i < files.length; i++) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(),
                    new String[]{files[i].getPath()},
                    new String[]{"audio/*"}, null);
        }
        // The scans do not use the connection, so it is closed once they are handed over.
        if (scanner != null) {
            scanner.disconnect();
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Expects scannerConnection to be set when a scan finishes; unlike the connected callback,
        // this one makes no null check.
        activity.scannerConnection.disconnect();
    }
}
