/*
 * Deletes the video currently shown in VideoViewAlbumActivity and updates the viewer's list. The
 * file is removed from MediaStore and deleted when its folder is under primary external storage or
 * inside the VaultPrefs root; elsewhere a document tree picker opens with request code 42 and the
 * delete counts as failed. On success a two-second success dialog appears, refresh flags are set
 * and the list item is removed; on failure a toast shows.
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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class VideoDeleteListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final VideoViewAlbumActivity activity;

    public VideoDeleteListener(VideoViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set before the delete is attempted, so it stays true even when the delete fails.
        VideoViewAlbumActivity.videoDeleted = true;

        File file = new File(activity.videoList.get(activity.currentPosition).path);
        File file_root = Environment.getExternalStorageDirectory();
        File file_doc = file.getParentFile();
        boolean deleted;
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
                activity.startActivityForResult(intent, 42);
                deleted = false;
            } else {
                if (file.exists()) {
                    SelectionState.removeFromMediaStore(activity, file);
                    deleted = SelectionState.deleteFile(activity, file);
                } else {
                    deleted = false;
                }
            }
        }
        if (deleted) {
            activity.logSelectContent("Video", "Delete");
            activity.successText.setText("Delete successfully.");
            activity.successDialog.show();
            SelectionState.refreshVideos = true;
            SelectionState.refreshFolders = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.successDialog.dismiss();
                }
            }, 2000);
            // Removing the last item: with several videos the screen goes back at once; with only
            // one the list empties and the check below goes back instead, so back runs once either
            // way.
            if (activity.currentPosition == activity.videoList.size() - 1) {
                activity.videoList.remove(activity.currentPosition);
                if (activity.videoList.size() > 0) activity.onBackPressed();
            } else {
                // A middle item is removed in place, and the next video slides into
                // currentPosition.
                activity.videoList.remove(activity.currentPosition);
                // Without an adapter only the data changes and the details panel is not refreshed.
                if (activity.videoAdapter != null) {
                    activity.videoAdapter.notifyDataSetChanged();
                    // The position stays, so no scroll follows: show the video now there.
                    activity.scrollListener.onScrolled(VideoViewAlbumActivity.videoRecycler, 0, 0);
                }
            }
            if (activity.videoList.size() == 0) {
                activity.onBackPressed();
            }
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        // The confirm dialog closes after either outcome.
        dialog.dismiss();
    }
}
