/*
 * Renames the first selected file to the text typed in the activity's rename field and then brings
 * the media index and the screen up to date. The new name keeps the old extension and stays in the
 * same folder. On success it removes the old path from the MediaStore images table and asks the
 * media scanner to index the new file, both by broadcast and through a MediaScannerConnection. It
 * also refreshes the list and shows a status dialog, which closes after two seconds. On failure it
 * shows a toast. Either way the rename dialog closes, but only when the input was not empty.
 */
package app.filebrowser.listeners;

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

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import app.media.scan.SelectionState;

public class RenameClickListener implements View.OnClickListener {
    public final BaseDownloadActivity activity;
    public final AlertDialog dialog;

    public RenameClickListener(BaseDownloadActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        // With empty input nothing happens and the rename dialog stays open. Only
        // selectedPaths.get(0) is used, so the list must hold at least one path.
        if (activity.renameInput.length() > 0){
            File from = new File(SelectionState.selectedPaths.get(0));
            // keep the old extension, if the file has one
            String fileName = from.getName();
            // lastIndexOf picks the last dot: "trip.tar.gz" keeps ".gz", "photo.jpg" with input
            // "beach" becomes "beach.jpg", and a name with no dot gets no extension.
            int dot = fileName.lastIndexOf(".");
            String extension = dot >= 0 ? fileName.substring(dot) : "";
            File to = new File(from.getParentFile().getAbsolutePath());
            File newFile = new File(to, activity.renameInput.getText().toString() + extension);
            // renameTo reports failure by returning false, which leads to the toast branch.
            if (from.renameTo(newFile)) {
                // The old path's row is deleted by its _data column so the images table does not
                // list a file that is gone.
                activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{from.getAbsolutePath()});
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(newFile);
                mediaScanIntent.setData(contentUri);
                activity.getApplicationContext().sendBroadcast(mediaScanIntent);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.openOnClick = true;
                        activity.refreshList();
                        // The connection is stored on the activity and connected here;
                        // SingleFileScanClient receives the new file.
                        activity.scannerConnection = new MediaScannerConnection(activity.getApplicationContext(), new SingleFileScanClient(activity, newFile));
                        activity.scannerConnection.connect();
                    }
                });
                activity.statusText.setText("Rename successfully.");
                activity.statusDialog.show();
                // The delayed task runs on the main thread two seconds later, calling the
                // activity's onResume directly to reload and then closing the status dialog.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(
                        new Runnable() {
                            // Using handler with postDelayed called runnable run method
                            @Override
                            public void run() {
                                activity.onResume();
                                activity.statusDialog.dismiss();
                            }
                        }, 2 * 1000); // wait for 2 seconds
            } else {
                Toast.makeText(activity,"Something went wrong!",Toast.LENGTH_SHORT).show();
            }
            // Reached on both success and failure.
            dialog.dismiss();
        }
    }
}
