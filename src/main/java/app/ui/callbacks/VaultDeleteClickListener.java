/*
 * Runs when the vault delete is confirmed. For each path in the static
 * SelectionState.selectedPaths, it deletes an existing file through
 * SelectionState.removeFromMediaStore, falling back to File.delete when that returns false. Each
 * success logs an event and drops the file's absolute path from the hidden paths saved in
 * VaultPrefs. If every selected path was deleted, a status dialog shows, and after 2000 ms the
 * selection is reset, files are reloaded and the dialog closes; otherwise a toast appears. The
 * confirmation dialog is dismissed in both cases.
 */
package app.ui.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

public class VaultDeleteClickListener implements View.OnClickListener {


    public final VaultActivity activity;
    public final AlertDialog dialog;

    public VaultDeleteClickListener(VaultActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int completed = 0;

        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            ImageView normalModeIcon = VaultActivity.normalModeIcon;
            File srcFile = new File(SelectionState.selectedPaths.get(i));

            boolean deleted = false;
            // A file that no longer exists keeps deleted false and is not counted. With three
            // selected and one already gone, completed ends at 2 and the toast shows.
            if (srcFile.exists()) {
                // Try the helper delete first
                deleted = SelectionState.removeFromMediaStore(activity, srcFile);

                // Fallback to direct file delete
                if (!deleted) {
                    deleted = srcFile.delete();
                }
            }

            if (deleted) {
                activity.logEvent("Vault", "Delete");

                // Cleanup vault prefs
                ArrayList<String> paths = VaultPrefs.getHiddenPaths(activity);
                paths.remove(srcFile.getAbsolutePath());
                VaultPrefs.saveHiddenPaths(activity, paths);

                completed++;
            }
        }

        // The loop never changes the set, so its size still equals the number of paths tried.
        if (completed == SelectionState.selectedPaths.size()) {
            activity.statusText.setText("Delete successfully.");
            activity.statusDialog.show();
            // The reset runs inside this delayed callback, so the selection stays in place while
            // the success dialog is visible.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.resetSelection();
                    activity.reloadFiles();
                    activity.statusDialog.dismiss();
                }
            }, 2000);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }

        // Dismiss the confirmation dialog
        dialog.dismiss();
    }
}
