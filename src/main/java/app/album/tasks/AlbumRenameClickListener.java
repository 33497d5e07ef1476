/*
 * Renames the first selected album file to the typed text, keeping its folder and extension. After
 * a successful rename it removes the old path from the images media store and broadcasts a scan
 * request for the new file. On the UI thread it then marks the album changed, clears the selection
 * and opens a scanner connection whose client scans the new path. A status dialog shows for two
 * seconds before onResume reloads the list. Empty input does nothing and leaves the dialog open.
 */
package app.album.tasks;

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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class AlbumRenameClickListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;
    public final AlertDialog dialog;

    public AlbumRenameClickListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.renameInput.length() > 0) {
            // Only the first selected path is renamed, however many are selected.
            File file = new File(SelectionState.selectedPaths.get(0));
            String path = file.getAbsolutePath();
            // The extension starts at the last dot of the file name, if any, e.g.
            // /sdcard/Pics/cat.jpg with input dog becomes /sdcard/Pics/dog.jpg.
            String extension = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."));
            File rename = new File(file.getParentFile().getAbsolutePath());
            File newFile = new File(rename, activity.renameInput.getText().toString() + extension);

            // Another file under the new name is never replaced.
            if ((!newFile.exists() || newFile.equals(file)) && file.renameTo(newFile)) {
                ContentResolver contentResolver = activity.getApplicationContext().getContentResolver();
                // Rows are matched on the _data column, which holds the absolute path, so the
                // entry for the old name goes; only the images table is touched.
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{file.getAbsolutePath()});
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(newFile));
                activity.getApplicationContext().sendBroadcast(intent);

                activity.runOnUiThread(() -> {
                    SelectionState.albumChanged = true;
                    activity.resetSelection();
                    // The connection is stored on the activity before connect() because the client
                    // reads it back through activity.scannerConnection in both callbacks.
                    activity.scannerConnection = new MediaScannerConnection(activity, new AlbumMediaScanClient(activity, newFile.toString()));
                    activity.scannerConnection.connect();
                });

                activity.statusText.setText("Rename successfully.");
                activity.statusDialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    activity.onResume();
                    activity.statusDialog.dismiss();
                }, 2000);

            } else {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            // The dialog closes after either outcome, but only when the input was not empty.
            dialog.dismiss();
        }
    }
}
