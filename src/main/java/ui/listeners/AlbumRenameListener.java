/*
 * Handles the confirm button of the album rename dialog for the first path in
 * SelectionState.selectedPaths. The file is renamed in its own directory with its extension kept.
 * Then the old path is removed from the images media store, a scan broadcast is sent for the new
 * path, and on the UI thread the rename is flagged, the list refreshed and a single-file scanner
 * connection opened. The result dialog shows for two seconds before the activity resumes. Empty
 * input does nothing and leaves the dialog open.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import app.media.scan.SelectionState;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

public class AlbumRenameListener implements View.OnClickListener {
   public final ViewAlbumActivity activity;
   public final AlertDialog dialog;

   public AlbumRenameListener(ViewAlbumActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.nameInput.length() > 0) {
         File file = new File(SelectionState.selectedPaths.get(0));
         // The extension is taken from the last dot, dot included, so "a.b.png" keeps ".png". A
         // name without a dot gets none, so input "x" turns "notes" into "x".
         String extension = file.getName().lastIndexOf(".") >= 0 ? file.getName().substring(file.getName().lastIndexOf(".")) : "";
         File parentDir = new File(file.getParentFile().getAbsolutePath());
         StringBuilder newName = new StringBuilder();
         newName.append(this.activity.nameInput.getText().toString());
         newName.append(extension);
         final File renamedFile = new File(parentDir, newName.toString());
         if(file.renameTo(renamedFile)) {
            // The old path's row is deleted from the external images table by matching its _data
            // column, so no entry remains for a path that no longer exists.
            this.activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{file.getAbsolutePath()});
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(Uri.fromFile(renamedFile));
            this.activity.getApplicationContext().sendBroadcast(scanIntent);
            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  SelectionState.fileRenamed = true;
                  AlbumRenameListener.this.activity.refreshList();
                  ViewAlbumActivity activity = AlbumRenameListener.this.activity;
                  String path = renamedFile.toString();
                  // The connection is stored on the activity before connect(), because
                  // AlbumSingleFileScanClient reaches it through activity.scannerConnection in
                  // both of its callbacks.
                  activity.scannerConnection = new MediaScannerConnection(activity, new AlbumSingleFileScanClient(activity, path));
                  activity.scannerConnection.connect();
               }
            });
            this.activity.resultView.setText("Rename successfully.");
            this.activity.resultDialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
               @Override
               public void run() {
                  AlbumRenameListener.this.activity.onResume();
                  AlbumRenameListener.this.activity.resultDialog.dismiss();
               }
            }, 2000L);
         } else {
            // When renameTo returns false, a short toast (duration 0 is Toast.LENGTH_SHORT)
            // reports the failure, and the dialog is still dismissed below.
            Toast.makeText(this.activity, "Something went wrong!", 0).show();
         }

         this.dialog.dismiss();
      }

   }
}
