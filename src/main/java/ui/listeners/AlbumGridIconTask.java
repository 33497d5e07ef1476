/*
 * Sets ViewAlbumActivity's static view-mode icon to the grid drawable, using the held activity's
 * resources. It changes a view, so it must be run on the UI thread.
 */
package ui.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumGridIconTask implements Runnable {
   public final ViewAlbumActivity activity;

   public AlbumGridIconTask(ViewAlbumActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      ViewAlbumActivity.viewModeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_grid));
   }
}
