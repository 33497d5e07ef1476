/*
 * Click handler on a dialog in VideoViewActivity that deletes the video at currentPosition,
 * reports the result, then drops that entry from the list and updates the pager. Files under
 * primary storage or under the root path saved in VaultPrefs are removed from MediaStore and
 * deleted directly. Any other location starts a document-tree request and counts as not deleted.
 * On success a message dialog shows for two seconds and the shared refresh flags are set. The
 * dialog is dismissed on every path.
 */
package app.video.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public class DeleteFileListener implements View.OnClickListener {
    public final VideoViewActivity activity;
    public final AlertDialog dialog;

    public DeleteFileListener(VideoViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean deleted;
        // Set before any outcome, so the activity sees a delete request even when it fails or a
        // tree request starts.
        VideoViewActivity.deleteRequested = true;
        File file = new File(activity.videoList.get(activity.currentPosition).path);
        File sdCard = Environment.getExternalStorageDirectory();
        // The route is chosen by the file's own folder. Primary
        // storage and the saved SD root are deleted directly; any other location asks for tree
        // access first.
        File sdFile = file.getParentFile();
        // A substring test on absolute paths, so any parent path whose text contains the storage
        // root counts as primary storage.
        if (sdFile.getAbsolutePath().contains(sdCard.getAbsolutePath())) {
            // A file that no longer exists counts as a failure, and MediaStore is left unchanged.
            if (file.exists()) {
                SelectionState.removeFromMediaStore(activity, file);
                deleted = SelectionState.deleteFile(activity, file);
            } else {
                deleted = false;
            }
        } else if (UiHelpers.isInParentDir(sdFile, VaultPrefs.getRootPath(activity))) {
            if (file.exists()) {
                SelectionState.removeFromMediaStore(activity, file);
                deleted = SelectionState.deleteFile(activity, file);
            } else {
                deleted = false;
            }
        } else {
            // No write access to removable storage yet: ask the user to pick the tree
            Intent intent = UiHelpers.createFlaggedIntent(
                    "android.intent.action.OPEN_DOCUMENT_TREE", 195,
                    "android.content.extra.SHOW_ADVANCED", true);
            // Request code 42 marks this request for onActivityResult; nothing is deleted yet, so
            // the toast below reports failure.
            activity.startActivityForResult(intent, 42);
            deleted = false;
        }

        if (deleted) {
            activity.logEvent("Video", "Delete");
            this.activity.messageText.setText("Delete successfully.");
            this.activity.messageDialog.show();
            SelectionState.refreshVideos = true;
            SelectionState.refreshFolders = true;
            (new Handler(Looper.getMainLooper()))
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeleteFileListener.this.activity.messageDialog.dismiss();
                        }

                    }, 2000L);
            // Deleting the last entry: with three videos at position 2, the list drops to two and
            // the activity goes back. If the list is now empty, the check below goes back instead.
            if (activity.currentPosition == activity.videoList.size() - 1) {
                activity.videoList.remove(activity.currentPosition);
                if (activity.videoList.size() > 0) activity.onBackPressed();
            } else {
                activity.videoList.remove(activity.currentPosition);
                RecyclerView.Adapter adapter = activity.videoAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // The position stays, so no scroll follows: show the video now there.
                    activity.scrollListener.onScrolled(VideoViewActivity.videoRecycler, 0, 0);
                }
            }

            // Handles removing the only video, which the branch above leaves to this check.
            if (activity.videoList.size() == 0) {
                activity.onBackPressed();
            }
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, "Something went wrong!!!", 0).show();
        }

        dialog.dismiss();
    }
}
