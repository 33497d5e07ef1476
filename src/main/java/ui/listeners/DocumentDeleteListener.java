/*
 * Handles the confirm button of the document delete dialog by trying to delete every path in
 * SelectionState.selectedPaths. The delete route depends on where the first entry of
 * BaseDocumentActivity.fileInfos lives. Full success logs a Document/Delete event and shows the
 * result dialog for two seconds. After that it refreshes the list, marks both document and album
 * lists for refresh, and sends a local TAG_REFRESH broadcast. Any shortfall shows a toast. The
 * confirmation dialog is dismissed either way.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;

import java.io.File;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

public class DocumentDeleteListener implements View.OnClickListener {
   public final BaseDocumentActivity activity;
   public final AlertDialog dialog;

   public DocumentDeleteListener(BaseDocumentActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      int deletedCount = 0;

      for(int index = 0; index < SelectionState.selectedPaths.size(); index++) {
         File file = new File(SelectionState.selectedPaths.get(index));
         File storageRoot = Environment.getExternalStorageDirectory();
         // Each pass checks the first listed document, not the selected file. So fileInfos must be
         // non-empty whenever there is a selection, or get(0) throws.
         File firstFile = new File(BaseDocumentActivity.fileInfos.get(0).path);
         boolean deleted;
         if(firstFile.getAbsolutePath().contains(storageRoot.getAbsolutePath())) {
            if(file.exists()) {
               // The media store entry is removed first, so the index does not keep a row for the
               // deleted path.
               SelectionState.removeFromMediaStore(this.activity, file);
               deleted = SelectionState.deleteFile(this.activity, file);
            } else {
               deleted = false;
            }
         } else if(!UiHelpers.isInParentDir(firstFile, VaultPrefs.getRootPath(this.activity))) {
            Intent intent = UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true);
            this.activity.startActivityForResult(intent, 19);
            deleted = false;
            break;
         } else if(file.exists()) {
            deleted = SelectionState.deleteFile(this.activity, new File(SelectionState.selectedPaths.get(index)));
         } else {
            deleted = false;
         }

         if(deleted) {
            deletedCount++;
         }
      }

      // All selected paths must be deleted. For example, 4 selected and 3 deleted is a failure. An
      // empty selection compares 0 == 0 and counts as success.
      if(deletedCount == SelectionState.selectedPaths.size()) {
         this.activity.trackEvent("Document", "Delete");
         this.activity.resultView.setText("Delete successfully.");
         this.activity.resultDialog.show();
         // Runs on the main looper after 2000 ms so the result dialog stays visible. The flags and
         // broadcast then tell listeners on the local broadcast manager to reload.
         new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
               DocumentDeleteListener.this.activity.refreshList();
               SelectionState.refreshDocs = true;
               SelectionState.refreshAlbums = true;
               UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DocumentDeleteListener.this.activity));
               DocumentDeleteListener.this.activity.resultDialog.dismiss();
            }
         }, 2000L);
      } else {
         Toast.makeText(this.activity, "Something went wrong!!!", 0).show();
      }

      this.dialog.dismiss();
   }
}
