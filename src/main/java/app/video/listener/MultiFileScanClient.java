package app.video.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class MultiFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    private final File[] files;
    private final BaseVideoActivity activity;

    public MultiFileScanClient(BaseVideoActivity activity,File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onMediaScannerConnected() {
        if (activity.mediaScanner != null) {
            activity.mediaScanner.connect();
        }
        Log.i("msClient obj", "scan completed");

        // One call per file, so an empty array queues no scans.
        for (int i = 0; i < files.length; i++) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{files[i].getPath()}, new String[]{"video/*"}, null);
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
    }

}
