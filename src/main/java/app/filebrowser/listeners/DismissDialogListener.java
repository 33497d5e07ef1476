/*
 * Click handler that closes the dialog it was built with, whichever view was tapped.
 */
package app.filebrowser.listeners;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class DismissDialogListener implements View.OnClickListener{
    public final AlertDialog dialog;

    public DismissDialogListener(BaseDownloadActivity activity, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
