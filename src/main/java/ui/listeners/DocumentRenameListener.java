/*
 * Handles the confirm button of the document rename dialog for the first path in
 * SelectionState.selectedPaths. The file is renamed inside its own directory with its extension
 * kept, and its old path is removed from the images media store. A scan broadcast is sent for the
 * new path, and on the UI thread the rename is flagged, the list refreshed and a single-file
 * scanner connection opened. After two seconds, the document and album lists are marked for
 * refresh, a local TAG_REFRESH broadcast goes out, and the result dialog closes. Empty input does
 * nothing.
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
import app.ui.helpers.UiHelpers;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

public class DocumentRenameListener implements View.OnClickListener {
   public final BaseDocumentActivity activity;
   public final AlertDialog dialog;

   public DocumentRenameListener(BaseDocumentActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.nameInput.length() > 0) {
         File file = new File(SelectionState.selectedPaths.get(0));
         // The extension runs from the last dot in the file name: /x/photo.jpg with input "trip"
         // becomes /x/trip.jpg.
         String extension = file.getName().lastIndexOf(".") >= 0 ? file.getName().substring(file.getName().lastIndexOf(".")) : "";
         // The parent directory is rebuilt from its absolute path, so the renamed file lands
         // beside the original.
         File parentDir = new File(file.getParentFile().getAbsolutePath());
         StringBuilder newName = new StringBuilder();
         newName.append(this.activity.nameInput.getText().toString());
         newName.append(extension);
         final File renamedFile = new File(parentDir, newName.toString());
         if(file.renameTo(renamedFile)) {
            // The old path's row is deleted from the external images table by its _data column.
            // Without this, the media store would keep an entry for the old name.
            this.activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{file.getAbsolutePath()});
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(Uri.fromFile(renamedFile));
            this.activity.getApplicationContext().sendBroadcast(scanIntent);
            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  SelectionState.fileRenamed = true;
                  DocumentRenameListener.this.activity.refreshList();
                  BaseDocumentActivity activity = DocumentRenameListener.this.activity;
                  String path = renamedFile.toString();
                  // The connection is stored on the activity before connect(), because
                  // DocumentSingleFileScanClient finds it through activity.scannerConnection in
                  // its callbacks.
                  activity.scannerConnection = new MediaScannerConnection(activity, new DocumentSingleFileScanClient(activity, path));
                  activity.scannerConnection.connect();
               }
            });
            this.activity.resultView.setText("Rename successfully.");
            this.activity.resultDialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
               @Override
               public void run() {
                  // Unlike the album rename, this path does not call onResume. It relies on the
                  // refresh flags and the local broadcast to reload the lists.
                  SelectionState.refreshDocs = true;
                  SelectionState.refreshAlbums = true;
                  UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DocumentRenameListener.this.activity));
                  DocumentRenameListener.this.activity.resultDialog.dismiss();
               }
            }, 2000L);
         } else {
            // A false result from renameTo shows a short toast. The dialog below is dismissed
            // anyway.
            Toast.makeText(this.activity, "Something went wrong!", 0).show();
         }

         this.dialog.dismiss();
      }

   }
}
