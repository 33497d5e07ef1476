package app.media.scan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

// Scans a single file into the media store and disconnects once the scan is done.
public class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String filePath;
    public final MediaScannerConnection scanner;

    /**
     * Connecting is asynchronous; the scan starts only in onMediaScannerConnected, so each
     * instance scans exactly one file.
     */
    public FileScanner(Context context, File file) {
        this.filePath = file.getAbsolutePath();
        this.scanner = new MediaScannerConnection(context, this);
        this.scanner.connect();
    }

    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        this.scanner.scanFile(this.filePath, null);
    }

    public void onScanCompleted(String path, Uri uri) {
        // Disconnects after the one scan, so the connection can't be reused.
        this.scanner.disconnect();
    }
}
