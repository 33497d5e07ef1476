/*
 * Runnable that calls the album activity's onResume directly, so whatever that method reloads runs
 * again.
 */
package ui.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

public class AlbumResumeRunnable implements Runnable {
   public final ViewAlbumActivity activity;

   public AlbumResumeRunnable(ViewAlbumActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.onResume();
   }
}
