/*
 * Delayed task that marks both the document and album lists for refresh and sends a local
 * TAG_REFRESH broadcast to receivers on the LocalBroadcastManager. It then closes the result
 * dialog and resets resetCount to zero.
 */
package ui.listeners;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

public class DocumentRefreshRunnable implements Runnable {
   public final BaseDocumentActivity activity;

   public DocumentRefreshRunnable(BaseDocumentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      SelectionState.refreshDocs = true;
      SelectionState.refreshAlbums = true;
      UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity));
      this.activity.resultDialog.dismiss();
      this.activity.resetCount = 0;
   }
}
