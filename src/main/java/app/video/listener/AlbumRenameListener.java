/*
 * Renames the first selected album video to the text typed in the activity's rename field, keeping
 * its folder and extension. A successful rename drops the old MediaStore row, asks the media
 * scanner for the new path, clears the selection and shows a success dialog that, two seconds
 * later, triggers onResume and closes. Failure shows a toast.
 */
package app.video.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class AlbumRenameListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final ViewAlbumActivity activity;

    public AlbumRenameListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The select-content event is logged on every click, before the input is checked.
        activity.logSelectContent("Video", "Rename");
        // An empty name does nothing, and the rename dialog stays open because dismiss sits inside
        // this block.
        if (activity.renameInput.length() > 0) {
            File from = new File(SelectionState.selectedPaths.get(0));
            // The extension keeps its dot: "clip.mp4" with input "trip" becomes "trip.mp4"; a name
            // without a dot becomes plain "trip".
            String ext = from.getName().lastIndexOf(".") >= 0 ? from.getName().substring(from.getName().lastIndexOf(".")) : "";
            File to = new File(new File(from.getParentFile().getAbsolutePath()), activity.renameInput.getText().toString() + ext);
            // An existing target is accepted only when it is the same path ignoring case, so
            // "Clip.mp4" to "clip.mp4" may proceed; renameTo runs only after that check passes.
            if ((!to.exists() || to.getPath().equalsIgnoreCase(from.getPath())) && from.renameTo(to)) {
                SelectionState.refreshVideos = true;
                SelectionState.refreshFolders = true;
                // Removes the index row whose DATA column equals the old absolute path.
                activity.getApplicationContext().getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + " =?",
                        new String[]{from.getAbsolutePath()});

                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(to);
                mediaScanIntent.setData(contentUri);
                activity.getApplicationContext().sendBroadcast(mediaScanIntent);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        SelectionState.fileRenamed = true;
                        activity.clearSelection();
                        activity.scannerConnection = new MediaScannerConnection(activity, new ScanSingleFileClient(activity, to.toString()));
                        activity.scannerConnection.connect();
                    }
                });
                activity.successText.setText("Rename successfully.");
                activity.successDialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.onResume();
                        activity.successDialog.dismiss();
                    }
                }, 2000);
            } else {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }
}
