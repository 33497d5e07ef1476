/*
 * Click handler that forwards the tap to the document activity's onBackPressed, so it behaves the
 * same as the system back action.
 */
package ui.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

public class DocumentBackPressListener implements View.OnClickListener {
   public final BaseDocumentActivity activity;

   public DocumentBackPressListener(BaseDocumentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackPressed();
   }
}
