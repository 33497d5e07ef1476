/*
 * Click listener that only dismisses the held AlertDialog. The VaultActivity argument is accepted
 * but not kept.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

public class VaultDialogDismissListener implements View.OnClickListener {


    public final AlertDialog dialog;

    public VaultDialogDismissListener(VaultActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
