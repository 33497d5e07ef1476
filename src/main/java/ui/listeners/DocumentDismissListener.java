/*
 * Click handler that closes the given dialog and nothing more. The activity argument is ignored.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

public class DocumentDismissListener implements View.OnClickListener {
   public final AlertDialog dialog;

   public DocumentDismissListener(BaseDocumentActivity activity, AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
