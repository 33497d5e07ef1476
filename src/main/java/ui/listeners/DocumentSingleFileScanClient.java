/*
 * Scanner client for one path. When the activity's scannerConnection connects it scans the path,
 * and when the scan completes it disconnects the same connection. The activity field must already
 * hold the connection built with this client, which DocumentRenameListener sets before calling
 * connect().
 */
package ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

public class DocumentSingleFileScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
   public final BaseDocumentActivity activity;
   public final String path;

   public DocumentSingleFileScanClient(BaseDocumentActivity activity, String path) {
      this.activity = activity;
      this.path = path;
   }

   @Override
   public void onMediaScannerConnected() {
      // Passing null as the mime type lets the scanner work out the type from the file extension.
      this.activity.scannerConnection.scanFile(this.path, null);
      Log.i("msClient obj", "connection established");
   }

   @Override
   public void onScanCompleted(String scannedPath, Uri uri) {
      this.activity.scannerConnection.disconnect();
      Log.i("msClient obj", "scan completed");
   }
}
