/*
 * Closes the dialog it was built with when the view it listens to is clicked, so a button inside
 * that dialog can close it with no further work.
 */
package app.filebrowser.listeners;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

// Dismisses the given dialog on click.
public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(BaseDownloadActivity activity, AlertDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
