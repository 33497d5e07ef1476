/*
 * Renames the first selected song when the rename dialog is confirmed, keeping its folder and
 * extension. On success it deletes the old path's row from the audio media store and broadcasts a
 * scan request for the new file. Then, on the UI thread, it sets the renamed flag, reloads the
 * album and connects a scanner whose client scans the new file. A message shows for two seconds
 * before onResume runs and the message closes. A failed rename shows a toast. Empty input does
 * nothing and leaves the dialog open.
 */
package app.music.handlers;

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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public class AlbumRenameListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;
    public final AlertDialog dialog;

    public AlbumRenameListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (activity.renameInput.length() > 0) {
            File tempFile = new File(SelectionState.selectedPaths.get(0));
            // The extension runs from the last dot, dot included: "/music/song.mp3" gives ".mp3";
            // a path with no dot makes lastIndexOf return -1, and substring then throws.
            String extension = tempFile.getAbsolutePath().substring(tempFile.getAbsolutePath()
                    .lastIndexOf("."));
            File newDirectory = new File(tempFile.getParentFile().getAbsolutePath());
            final File newFile = new File(newDirectory, activity.renameInput.getText().toString() + extension);
            // renameTo reports failure by returning false rather than throwing, which routes to
            // the toast branch.
            if (tempFile.renameTo(newFile)) {
                // The row is matched on the DATA column against the old absolute path, so the
                // store stops listing a file that no longer exists.
                activity.getApplicationContext()
                        .getContentResolver().delete
                                (
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Audio.AudioColumns.DATA
                                                + "=?"
                                        , new String[]
                                                {tempFile
                                                        .getAbsolutePath()}
                                );
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(newFile));
                activity.getApplicationContext().sendBroadcast(intent);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.fileRenamed = true;
                        activity.refreshAlbum();
                        // The field must be assigned before connect, because the client reads
                        // activity.mediaScanner when the connection comes up.
                        activity.mediaScanner = new MediaScannerConnection
                                (activity.getApplicationContext(), new AlbumScanClient(activity, newFile));
                        activity.mediaScanner.connect();
                    }
                });
                activity.messageText.setText("Rename successfully.");
                activity.messageDialog.show();
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // onResume is called directly, not by the system, to reload state
                                // once the message has had its two seconds.
                                activity.onResume();
                                activity.messageDialog.dismiss();
                            }
                        }, 2000);
            } else {
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }
}
