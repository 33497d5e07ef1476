/*
 * Deletes every path in SelectionState.selectedPaths when the delete button is clicked. The
 * album's first folder picks the way: under external storage each file leaves the MediaStore and
 * is deleted, inside the vault root it is just deleted, elsewhere the folder picker opens instead.
 * Full success flags both lists, shows a dialog, and two seconds later clears selection and reruns
 * onResume; otherwise a toast shows.
 */
package app.album.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumDeleteClickListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;
    public final AlertDialog dialog;

    public ViewAlbumDeleteClickListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Counts files actually deleted; one failure makes the total fall short and leads to the
        // toast.
        int success = 0;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            LinearLayout optionsCard = ViewAlbumActivity.backLayout;
            File temp = new File(SelectionState.selectedPaths.get(i));
            File baseDirectory = Environment.getExternalStorageDirectory();
            // Every path takes the branch chosen from the first album's folder; albums must not be
            // empty.
            File selectedDirectory = new File(activity.albums.get(0).path);
            boolean isSuccess = false;
            // A substring test: an album at /storage/emulated/0/Pictures contains
            // /storage/emulated/0 and takes this branch.
            if (selectedDirectory.getAbsolutePath().contains(baseDirectory.getAbsolutePath())) {
                if (temp.exists()) {
                    SelectionState.removeFromMediaStore(activity, temp);
                    isSuccess = SelectionState.deleteFile(activity, temp);
                }
            } else if (!UiHelpers.isInParentDir(selectedDirectory, VaultPrefs.getRootPath(activity))) {
                // Because the branch is the same for every path, this happens on the first pass,
                // so nothing is deleted before the return.
                Intent intent = UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true);
                activity.startActivityForResult(intent, 19);
                dialog.dismiss();
                return;
            } else if (temp.exists()) {
                // Files inside the vault root are deleted without touching the MediaStore.
                isSuccess = SelectionState.deleteFile(activity, new File(SelectionState.selectedPaths.get(i)));
            }
            if (isSuccess) {
                success++;
            }
        }
        // An empty selection makes both counts zero, so the success path runs.
        if (success == SelectionState.selectedPaths.size()) {
            SelectionState.imagesNeedRefresh = true;
            SelectionState.albumsNeedRefresh = true;
            activity.successText.setText("Delete successfully.");
            activity.successDialog.show();
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main looper two seconds later so onResume reloads the screen with the
            // flags set above.
            handler.postDelayed(new Runnable() {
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
        // The confirmation dialog closes in both outcomes.
        dialog.dismiss();
    }
}
