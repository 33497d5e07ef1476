/*
 * Click handler that closes its dialog and does nothing else. The activity passed to the
 * constructor is ignored.
 */
package ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

public class AlbumDismissListener implements View.OnClickListener {
   public final AlertDialog dialog;

   public AlbumDismissListener(ViewAlbumActivity activity, AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
