/*
 * Click handler that only dismisses the AlertDialog it was built with; the ViewAlbumActivity
 * argument is neither stored nor used.
 */
package app.video.listener;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class AlbumCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public AlbumCancelListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
