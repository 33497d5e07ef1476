/*
 * Delayed task that resumes the album activity, closes its result dialog and sets its resetCount
 * back to zero.
 */
package ui.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

public class AlbumResetRunnable implements Runnable {
   public final ViewAlbumActivity activity;

   public AlbumResetRunnable(ViewAlbumActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.onResume();
      this.activity.resultDialog.dismiss();
      this.activity.resetCount = 0;
   }
}
