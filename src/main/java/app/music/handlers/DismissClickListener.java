/*
 * Closes a given dialog when its dismiss button is tapped.
 */
package app.music.handlers;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

/**
 * Click listener for dismiss button in BaseMusicActivity.
 */
public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    /**
     * The activity argument is accepted but not kept; only the dialog is stored and used.
     */
    public DismissClickListener(BaseMusicActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
