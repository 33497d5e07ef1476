/*
 * Runnable that sets BaseDocumentActivity's shared static view-mode icon to the grid drawable,
 * resolving it through the held activity's resources. Because it touches a view, it must run on
 * the UI thread.
 */
package ui.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DocumentGridIconRunnable implements Runnable {
   public final BaseDocumentActivity activity;

   public DocumentGridIconRunnable(BaseDocumentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      BaseDocumentActivity.viewModeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_grid));
   }
}
