/*
 * Renames the first selected music file to the text in the activity's rename field, keeping its
 * folder and extension. On success it removes the old path from the audio media store, asks for
 * the new file to be scanned, clears the selection and opens a scan connection on the UI thread,
 * then shows a success dialog. Two seconds later it sets the refresh flags, sends a local
 * TAG_REFRESH broadcast and hides that dialog. The rename dialog is dismissed whenever the input
 * is not empty.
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

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

/**
 * Click listener for rename button in BaseMusicActivity.
 */
public class RenameClickListener implements View.OnClickListener {
    public final BaseMusicActivity activity;
    public final AlertDialog dialog;

    public RenameClickListener(BaseMusicActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty input does nothing at all and leaves the rename dialog open; only text of length
        // one or more goes on.
        if (activity.renameEdit.length() > 0) {
            File file = new File(SelectionState.selectedPaths.get(0));
            // The extension is taken from the last dot, dot included: for /music/song.mp3 and the
            // input track, the new file is /music/track.mp3.
            String fileExtension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
            File parentDir = new File(file.getParentFile().getAbsolutePath());
            File newFile = new File(parentDir, activity.renameEdit.getText().toString() + fileExtension);
            // renameTo returns false on failure; then nothing is updated or shown, but the rename
            // dialog is still dismissed below.
            if (file.renameTo(newFile)) {
                // Deletes the media store row whose _data column holds the old absolute path, then
                // broadcasts a scan request for the new file's URI.
                activity.getApplicationContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{file.getAbsolutePath()});
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(newFile);
                scanIntent.setData(contentUri);
                activity.getApplicationContext().sendBroadcast(scanIntent);
                // The selection is cleared and the scan connection for the new file is opened on
                // the UI thread; the connection is kept on the activity as scannerConnection.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.fileRenamed = true;
                        activity.clearSelection();
                        (activity.scannerConnection = new MediaScannerConnection(activity.getApplicationContext(),
                                new MusicScanClient(activity, newFile))).connect();
                    }
                });
                activity.logSelectContent("Music", "Rename");
                activity.successText.setText("Rename successfully.");
                activity.successDialog.show();
                // This runs on the main looper after 2000 ms, so the success dialog stays up about
                // two seconds before the flags and broadcast go out.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.refreshAlbums = true;
                        SelectionState.refreshMusic = true;
                        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));
                        activity.successDialog.dismiss();
                    }
                }, 2000L);
            }
            dialog.dismiss();
        }
    }
}
