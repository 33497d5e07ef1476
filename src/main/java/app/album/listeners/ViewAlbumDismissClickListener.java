/*
 * Click handler for a dialog button that only closes the dialog passed to its constructor when the
 * button is clicked.
 */
package app.album.listeners;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ViewAlbumDismissClickListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
