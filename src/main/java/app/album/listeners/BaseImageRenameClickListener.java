/*
 * Renames the first selected file to the text typed in the rename box, keeping the old extension.
 * On success the old path's MediaStore row is deleted, a scan broadcast and a bound scanner
 * announce the new file, and a success dialog shows for two seconds before the refresh broadcast.
 * A failed rename shows a toast; empty input does nothing.
 */
package app.album.listeners;

import android.app.AlertDialog;
import android.content.ContentResolver;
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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageRenameClickListener implements View.OnClickListener {
    public final BaseImageActivity activity;
    public final AlertDialog dialog;

    public BaseImageRenameClickListener(BaseImageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty input is ignored and the dialog stays open so the user can still type a name.
        if (activity.renameInput.length() > 0) {
            // Only the first selected path is renamed; selectedPaths must hold at least one entry.
            final File f = new File(SelectionState.selectedPaths.get(0));
            // The extension runs from the last dot of the file name, e.g. "/x/pic.jpg" gives ".jpg";
            // with no dot it is empty.
            String extension = f.getName().lastIndexOf(".") < 0 ? "" : f.getName().substring(f.getName().lastIndexOf("."));
            // The new file stays in the old folder, e.g. input "cat" for /x/pic.jpg targets
            // /x/cat.jpg.
            File dir = new File(f.getParentFile().getAbsolutePath());
            final File sd = new File(dir, activity.renameInput.getText().toString() + extension);
            // The rename is refused when a different file already has the target name, so nothing
            // is overwritten; the same name passes the check and is left to renameTo.
            boolean success = (!sd.exists() || sd.equals(f)) && f.renameTo(sd);
            if (success) {
                activity.logFirebaseEvent("Image", "Rename");
                ContentResolver resolver = activity.getApplicationContext().getContentResolver();
                // Removes the MediaStore image row keyed by the old absolute path, which no longer
                // exists on disk.
                resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " =?",
                        new String[]{f.getAbsolutePath()});

                // The scan broadcast asks the system to index the file under its new name.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(sd));
                activity.getApplicationContext().sendBroadcast(intent);

                // The connection is stored on the activity before connect because its client
                // reaches it there to scan sd and then disconnect.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        SelectionState.needsRefresh = true;
                        activity.resetSelection();
                        activity.mediaScanner = new MediaScannerConnection(activity, new BaseImageScanClient(activity, sd.toString()));
                        activity.mediaScanner.connect();
                    }
                });
                activity.successText.setText("Rename successfully.");
                activity.successDialog.show();
                // After two seconds both lists are flagged for reload, TAG_REFRESH is passed on
                // with the local broadcast manager and the success dialog closes.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.albumsNeedRefresh = true;
                        SelectionState.imagesNeedRefresh = true;
                        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));
                        activity.successDialog.dismiss();
                    }
                }, 2000);
            } else {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
            // The rename dialog closes on both success and failure.
            dialog.dismiss();
        }
    }
}
