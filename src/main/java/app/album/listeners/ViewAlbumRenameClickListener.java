/*
 * Renames the first selected file to the text in the rename box, keeping its extension. On success
 * both lists are flagged for reload, the old path's MediaStore row is deleted, a scan broadcast
 * and a bound scanner announce the new file, and two seconds later onResume reloads the screen. A
 * failed rename shows a toast; empty input does nothing.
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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumRenameClickListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;
    public final AlertDialog dialog;

    public ViewAlbumRenameClickListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty input is ignored and the dialog stays open.
        if (activity.renameEdit.length() > 0) {
            // Only the first selected path is renamed; selectedPaths must hold at least one entry.
            File f = new File(SelectionState.selectedPaths.get(0));
            // The extension runs from the last dot of the file name, e.g. "/x/pic.jpg" gives ".jpg";
            // with no dot it is empty.
            int dot = f.getName().lastIndexOf(".");
            String extension = dot >= 0 ? f.getName().substring(dot) : "";
            File dir = new File(f.getParentFile().getAbsolutePath());
            // The target stays in the old folder, e.g. input "cat" for /x/pic.jpg gives
            // /x/cat.jpg.
            final File sd = new File(dir, activity.renameEdit.getText().toString() + extension);
            // A different file with the target name blocks the rename, so nothing is overwritten;
            // the same name passes the check and is left to renameTo.
            boolean success = (!sd.exists() || sd.equals(f)) && f.renameTo(sd);
            if (success) {
                SelectionState.imagesNeedRefresh = true;
                SelectionState.albumsNeedRefresh = true;
                ContentResolver resolver = activity.getApplicationContext().getContentResolver();
                // Removes the MediaStore image row keyed by the old absolute path, which no longer
                // exists on disk.
                resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " =?",
                        new String[]{f.getAbsolutePath()});

                // The scan broadcast asks the system to index the file under its new name.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(sd));
                activity.getApplicationContext().sendBroadcast(intent);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.needsRefresh = true;
                        activity.clearSelection();
                        // The connection is stored on the activity before connect because its
                        // client reaches it there to scan sd and then disconnect.
                        activity.scannerConnection = new MediaScannerConnection(activity, new ViewAlbumMediaScanClient(activity, sd.toString()));
                        activity.scannerConnection.connect();
                    }
                });
                activity.logFirebaseEvent("Image", "Rename");
                activity.successText.setText("Rename successfully.");
                activity.successDialog.show();
                Handler handler = new Handler(Looper.getMainLooper());
                // Two seconds later onResume reloads the screen and the success dialog closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.onResume();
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
