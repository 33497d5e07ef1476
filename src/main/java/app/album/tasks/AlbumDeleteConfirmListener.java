/*
 * Deletes the paths in the shared selection when the user confirms the album delete dialog, then
 * reports the outcome. The album's first item decides how each path is handled. If that item lies
 * under primary external storage, the file's media-store entry is removed and the file is deleted.
 * If it lies under the saved root path, the file is deleted directly. Otherwise the loop stops and
 * the system document-tree picker opens. Full success shows a status dialog that later clears the
 * selection and reloads the activity; any other result shows a toast.
 */
package app.album.tasks;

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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class AlbumDeleteConfirmListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;
    public final AlertDialog dialog;

    public AlbumDeleteConfirmListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int successCount = 0;

        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            boolean deleteSuccess = false;
            File fileToDelete = new File(SelectionState.selectedPaths.get(i));
            File externalStorage = Environment.getExternalStorageDirectory();
            File selectedFolder = new File(activity.mediaList.get(0).path);

            // The test uses the album's first item, not the file being deleted. It is a substring
            // match, so any path that merely contains the storage root path counts as primary
            // storage.
            if (selectedFolder.getAbsolutePath().contains(externalStorage.getAbsolutePath())) {
                if (fileToDelete.exists()) {
                    SelectionState.removeFromMediaStore(activity, fileToDelete);
                    deleteSuccess = SelectionState.deleteFile(activity, fileToDelete);
                }
            } else {
                boolean isInParentDir = UiHelpers.isInParentDir(selectedFolder, VaultPrefs.getRootPath(activity));
                if (!isInParentDir) {
                    // No access to the removable storage yet: ask the user to pick the document tree
                    Intent intentSD = UiHelpers.createFlaggedIntent(
                            "android.intent.action.OPEN_DOCUMENT_TREE",
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION,
                            "android.content.extra.SHOW_ADVANCED",
                            true
                    );
                    activity.startActivityForResult(intentSD, 19);
                    // Leaving the loop here means this file and the rest count as not deleted;
                    // request code 19 tags the picker's result.
                    break;
                } else if (fileToDelete.exists()) {
                    File removeFile = new File(SelectionState.selectedPaths.get(i));
                    deleteSuccess = SelectionState.deleteFile(activity, removeFile);
                }
            }

            if (deleteSuccess) {
                successCount++;
            }
        }

        // With three selected and the picker launched on the first, successCount stays 0 against
        // 3, so the toast shows. An empty selection gives 0 == 0 and reports success.
        if (successCount == SelectionState.selectedPaths.size()) {
            activity.statusText.setText("Delete successfully.");
            activity.statusDialog.show();
            // After 2000 ms on the main thread the selection is cleared, onResume reloads the
            // album, and the status dialog closes. The confirm dialog itself closes at once,
            // below.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                activity.resetSelection();
                activity.onResume();
                activity.statusDialog.dismiss();
            }, 2000);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
