/*
 * Click handler that just dismisses the AlertDialog passed in; the BaseVideoActivity argument is
 * not kept or used anywhere.
 */
package app.video.listener;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class BaseVideoCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public BaseVideoCancelListener(BaseVideoActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
