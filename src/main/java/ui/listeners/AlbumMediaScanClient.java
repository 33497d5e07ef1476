/*
 * Media scanner client that, once connected, requests a scan of each file in its array with the
 * type set to video, and disconnects on each completed scan. Both callbacks reach the connection
 * through the activity's scannerConnection field rather than a stored reference, and skip that
 * step when the field is null.
 */
package ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

public class AlbumMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
   public final ViewAlbumActivity activity;
   public final File[] files;

   public AlbumMediaScanClient(ViewAlbumActivity activity, File[] files) {
      this.activity = activity;
      this.files = files;
   }

   @Override
   public void onMediaScannerConnected() {
      MediaScannerConnection connection = this.activity.scannerConnection;
      if(connection != null) {
         connection.connect();
      }

      int index = 0;
      Log.i("msClient obj", "scan completed");

      File[] scanFiles;
      for(scanFiles = this.files; index < scanFiles.length; ++index) {
         String path = scanFiles[index].getPath();
         MediaScannerConnection.scanFile(this.activity.getApplicationContext(), new String[]{path}, new String[]{"video/*"}, this);
      }

   }

   @Override
   public void onScanCompleted(String path, Uri uri) {
      MediaScannerConnection connection = this.activity.scannerConnection;
      if(connection != null) {
         connection.disconnect();
      }
   }
}
