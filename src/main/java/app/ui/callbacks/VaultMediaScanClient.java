/*
 * Scanner client that, once connected, calls connect on the activity's mediaScanner if it is
 * non-null and logs. It then asks MediaScannerConnection.scanFile to index each held file with a
 * wildcard MIME type and no per-file callback. onScanCompleted disconnects the activity's
 * mediaScanner.
 */
package app.ui.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

/**
 * MediaScanner client used to (re)index the given files.
 */
public class VaultMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {



        /** Outer activity instance (needed for the scanner connection and context). */
     public final VaultActivity activity;
     public final File[] files;

    public VaultMediaScanClient(VaultActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        if (activity.mediaScanner != null) {
            activity.mediaScanner.connect();
        }

        Log.i("msClient obj", "scan completed");

        // One scanFile call is made per file, each with a one-element path array. An empty files
        // array does nothing.
        for (int i = 0; i < files.length; i++) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(),
                    new String[]{files[i].getPath()}, new String[]{"*/*"}, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
    }
}
