/*
 * Renames the first selected video to the typed name plus its old extension within the same
 * folder, for BaseVideoActivity. On success the old MediaStore row is deleted, a scan broadcast is
 * sent for the new file, and a MediaScannerConnection with a SingleFileScanClient is stored in
 * activity.mediaScanner and connected; a success dialog then waits two seconds before setting
 * refresh flags and broadcasting TAG_REFRESH. Failure shows a toast.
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
import app.ui.helpers.UiHelpers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class BaseVideoRenameListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final BaseVideoActivity activity;

    public BaseVideoRenameListener(BaseVideoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens on an empty name and the dialog stays open, since dismiss sits inside
        // this check.
        if (activity.renameInput.length() > 0) {
            File from = new File(SelectionState.selectedPaths.get(0));
            final int dot = from.getName().lastIndexOf(".");
            // Holds the extension with its dot, or an empty string when the name has none:
            // "a.b.mp4" gives ".mp4".
            final String name = dot < 0 ? "" : from.getName().substring(dot);

            final File to = new File(new File(from.getParentFile().getAbsolutePath()), activity.renameInput.getText().toString() + name);
            // Fails when a different file already holds the target name; a case-only change of the
            // same path is allowed, and renameTo is tried only when no such clash exists.
            if ((to.exists() && !to.getPath().equalsIgnoreCase(from.getPath())) || !from.renameTo(to)) {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();

            } else {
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
                        // The connection is assigned to mediaScanner before connect, because
                        // SingleFileScanClient reaches the connection through that field in its
                        // callbacks.
                        activity.mediaScanner = new MediaScannerConnection(activity.getApplicationContext(), new SingleFileScanClient(activity, to));
                        activity.mediaScanner.connect();
                    }
                });
                // The rename event is logged only after a successful rename.
                activity.logSelectContent("Video", "Rename");
                activity.successText.setText("Rename successfully.");
                activity.successDialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.refreshVideos = true;
                        SelectionState.refreshFolders = true;
                        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(activity));
                        activity.successDialog.dismiss();
                    }
                }, 2000);
            }

            dialog.dismiss();
        }
    }
}
