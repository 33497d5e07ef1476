/*
 * Deletes the selected paths after the user confirms the zip delete dialog. The list's first item
 * decides how each path is handled. Under primary external storage, the file's media-store entry
 * is removed before deletion. Under the saved root path, the file is deleted directly. Otherwise
 * the loop stops and the document-tree picker opens. When the success count matches the selection
 * size, the event is logged. After a two-second status dialog the selection is cleared, both
 * refresh flags are set, and a TAG_REFRESH local broadcast asks listeners to reload; any other
 * result shows a toast.
 */
package app.album.tasks;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class ZipDeleteConfirmListener implements View.OnClickListener {
    public final BaseZipActivity activity;
    public final AlertDialog dialog;

    public ZipDeleteConfirmListener(BaseZipActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int successCount = 0;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            boolean deleteSuccess = false;
            File fileToDelete = new File(SelectionState.selectedPaths.get(i));
            File externalStorageRoot = Environment.getExternalStorageDirectory();
            File selectedFolder = new File(activity.itemList.get(0).path);

            // The branch depends on the first entry of itemList, not on the file being deleted. It
            // is a substring test, so a path that merely contains the storage root path also
            // counts as primary storage.
            if (selectedFolder.getAbsolutePath().contains(externalStorageRoot.getAbsolutePath())) {
                if (fileToDelete.exists()) {
                    SelectionState.removeFromMediaStore(this.activity, fileToDelete);
                    deleteSuccess = SelectionState.deleteFile(this.activity, fileToDelete);
                }
            } else {
                boolean isInDir = UiHelpers.isInParentDir(selectedFolder, VaultPrefs.getRootPath(this.activity));
                if (!isInDir) {
                    // No access to the removable storage yet: ask the user to pick the document tree
                    Intent intentSD = UiHelpers.createFlaggedIntent(
                            "android.intent.action.OPEN_DOCUMENT_TREE",
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION,
                            "android.content.extra.SHOW_ADVANCED",
                            true
                    );
                    // Request code 19 tags the tree-picker result; this and the remaining files
                    // count as not deleted.
                    this.activity.startActivityForResult(intentSD, 19);
                    break;
                } else if (fileToDelete.exists()) {
                    File removeFile = new File(SelectionState.selectedPaths.get(i));
                    deleteSuccess = SelectionState.deleteFile(this.activity, removeFile);
                }
            }

            if (deleteSuccess) {
                successCount++;
            }
        }
        // With three selected and the picker launched on the first, successCount stays 0, not 3,
        // so the toast shows beside the picker. An empty selection gives 0 == 0 and is reported as
        // success.
        if (successCount == SelectionState.selectedPaths.size()) {
            this.activity.logEvent("Zip", "Delete");
            this.activity.statusText.setText("Delete successfully.");
            this.activity.statusDialog.show();
            // Both refresh flags are set before TAG_REFRESH goes out, so a receiver that checks
            // them on delivery finds them true.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                this.activity.resetSelection();
                SelectionState.needsZipRefresh = true;
                SelectionState.needsFolderRefresh = true;
                UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this.activity));
                this.activity.statusDialog.dismiss();
            }, 2000);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
