/*
 * Confirm-button handler for a delete dialog: it deletes from disk each path in the shared
 * SelectionState.selectedPaths, reports the outcome, and then dismisses the dialog it was
 * constructed with.
 */
package app.trash.grid;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final BaseTrashActivity activity;
    public final AlertDialog dialog;

    public DeleteConfirmClickListener(BaseTrashActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int deletedItems = 0;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            File file = new File(SelectionState.selectedPaths.get(i));
            // A path whose file is already gone is not counted, so it makes the run count as a
            // failure.
            if ((file.exists() ? file.delete() : false)) {
                deletedItems++;
            }
        }
        // Success needs every listed path deleted; an empty selection gives 0 == 0 and also takes
        // this branch.
        if (deletedItems == SelectionState.selectedPaths.size()) {
            ImageView icon = BaseTrashActivity.viewModeIcon;
            activity.logEvent("Trash", "Delete");
            activity.dialogMessage.setText("Delete successfully.");
            activity.deleteDialog.show();
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.refreshList();
                    activity.deleteDialog.dismiss();
                }
            }, 2000L);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
