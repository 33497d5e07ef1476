/*
 * Handles the confirm button of the album delete dialog by trying to delete every path in the
 * shared SelectionState.selectedPaths list, then reporting the result. The delete route is chosen
 * from where the first entry of ViewAlbumActivity.fileInfos lives, not from each selected file.
 * Full success shows the activity's result dialog and, two seconds later, refreshes and resumes
 * the activity. Any shortfall shows a toast instead. The confirmation dialog is dismissed either
 * way.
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

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

public class AlbumDeleteListener implements View.OnClickListener {
   public final ViewAlbumActivity activity;
   public final AlertDialog dialog;

   public AlbumDeleteListener(ViewAlbumActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      int deletedCount = 0;

      for(int index = 0; index < SelectionState.selectedPaths.size(); index++) {
         File file = new File(SelectionState.selectedPaths.get(index));
         File storageRoot = Environment.getExternalStorageDirectory();
         // Every pass tests the album's first listed file, not the selected one. So when
         // selectedPaths is non-empty, fileInfos must hold at least one entry or get(0) throws.
         File firstFile = new File(ViewAlbumActivity.fileInfos.get(0).path);
         boolean deleted;
         if(firstFile.getAbsolutePath().contains(storageRoot.getAbsolutePath())) {
            if(file.exists()) {
               // The file's media store entry is removed before the file itself, so the media
               // index does not keep pointing at a deleted path.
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

      // Success means every selected path was deleted. For example, 3 selected and 2 deleted shows
      // the toast. An empty selection gives 0 == 0 and counts as success.
      if(deletedCount == SelectionState.selectedPaths.size()) {
         this.activity.resultView.setText("Delete successfully.");
         this.activity.resultDialog.show();
         // Posted to the main looper so the task may touch views. The 2000 ms delay keeps the
         // result dialog on screen before the list refreshes and the dialog closes.
         new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
               AlbumDeleteListener.this.activity.refreshList();
               AlbumDeleteListener.this.activity.onResume();
               AlbumDeleteListener.this.activity.resultDialog.dismiss();
            }
         }, 2000L);
      } else {
         Toast.makeText(this.activity, "Something went wrong!!!", 0).show();
      }

      this.dialog.dismiss();
   }
}
