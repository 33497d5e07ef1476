/*
 * Dismisses the zip dialog passed in when its close control is tapped, with no change to the files
 * or the shared selection.
 */
package app.album.tasks;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class ZipDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ZipDialogCloseListener(BaseZipActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
