/*
 * Deletes every path in the shared SelectionState selection when the album screen's confirm button
 * is clicked, then reports the outcome. Each file is sorted by where its folder lies: under
 * primary external storage, inside the root recorded in VaultPrefs, or elsewhere, where a document
 * tree picker is opened instead of deleting. Success needs every file deleted; then refresh flags
 * are set and a success dialog closes itself after two seconds, otherwise a toast appears. The
 * confirm dialog is dismissed either way.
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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class AlbumDeleteAllListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final ViewAlbumActivity activity;

    public AlbumDeleteAllListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int count = 0;
        boolean pickerRequested = false;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            File file = new File(SelectionState.selectedPaths.get(i));
            File file_root = Environment.getExternalStorageDirectory();
            // Storage location is taken from the file's own folder.
            File file_doc = file.getParentFile();
            boolean deleted;
            // The branch is chosen by a substring test of the parent folder's absolute path
            // against the external storage root; here the MediaStore entry is removed before the
            // file itself is deleted.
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
                    Intent intent = UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true);
                    // The picker is launched at most once per click, with request code 19, and
                    // pendingTreePath keeps the first such folder; every file in this branch still
                    // counts as not deleted.
                    if (!pickerRequested) {
                        activity.pendingTreePath = file_doc.getAbsolutePath();
                        activity.startActivityForResult(intent, 19);
                        pickerRequested = true;
                    }
                    deleted = false;
                } else {
                    // Inside the recorded root only the file is deleted; this path does no
                    // MediaStore removal.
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
        // All-or-nothing test: with three selected and one outside any granted tree, count is 2
        // and the toast shows. An empty selection gives 0 == 0 and takes the success path.
        if (count == SelectionState.selectedPaths.size()) {
            SelectionState.refreshVideos = true;
            SelectionState.refreshFolders = true;
            activity.successText.setText("Delete successfully.");
            activity.successDialog.show();
            // After 2000 ms the selection is cleared and onResume is called directly, then the
            // success dialog closes.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.clearSelection();
                    activity.onResume();
                    activity.successDialog.dismiss();
                }
            }, 2000);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
