/*
 * Deletes every path in the shared SelectionState selection for BaseVideoActivity and reports
 * whether all of them went. Files under primary external storage are removed from MediaStore and
 * deleted, files inside the VaultPrefs root are deleted directly, and files elsewhere open a
 * document tree picker and count as failures. Only a full success logs the delete, shows the
 * success dialog and, two seconds later, sets the refresh flags and sends a local TAG_REFRESH
 * broadcast; otherwise a toast appears.
 */
package app.video.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class BaseVideoDeleteAllListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final BaseVideoActivity activity;

    public BaseVideoDeleteAllListener(BaseVideoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int count = 0;
        boolean pickerShown = false;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            File file = new File(SelectionState.selectedPaths.get(i));
            File file_root = Environment.getExternalStorageDirectory();
            // Storage location is decided from the file's own folder.
            File file_doc = file.getParentFile();
            boolean deleted;
            // The branch is decided by a substring test of the parent folder path against the
            // external storage root, not a prefix test.
            if (file_doc.getAbsolutePath().contains(file_root.getAbsolutePath())) {
                if (file.exists()) {
                    SelectionState.removeFromMediaStore(activity, file);
                    deleted = SelectionState.deleteFile(activity, file);
                } else {
                    deleted = false;
                }
            } else {
                // Outside primary storage a document tree has to be granted first
                if (!UiHelpers.isInParentDir(file_doc, VaultPrefs.getRootPath(activity))) {
                    // At most one picker opens per click, with request code 19, however many
                    // selected files lie outside the granted tree; no folder path is recorded for
                    // it.
                    if (!pickerShown) {
                        Intent intent = UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true);
                        activity.startActivityForResult(intent, 19);
                        pickerShown = true;
                    }
                    deleted = false;
                } else {
                    if (file.exists()) {
                        deleted = SelectionState.deleteFile(activity, new File(SelectionState.selectedPaths.get(i)));
                    } else {
                        deleted = false;
                    }
                }
            }
            if (deleted) {
                count++;
            }
        }
        // Success needs count to equal the selection size; an empty selection meets this with 0
        // and reports success.
        if (count == SelectionState.selectedPaths.size()) {
            activity.logSelectContent("Video", "Delete");
            activity.successText.setText("Delete successfully.");
            activity.successDialog.show();
            // The refresh flags and the TAG_REFRESH broadcast wait until this delayed task runs,
            // after the selection is cleared.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.clearSelection();
                    SelectionState.refreshVideos = true;
                    SelectionState.refreshFolders = true;
                    UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(activity));
                    activity.successDialog.dismiss();
                }
            }, 2000);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
