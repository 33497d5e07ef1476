/*
 * Deletes each path in the shared selection list when the album dialog's delete button is clicked.
 * The album's first song decides the route. Under external storage, each file is removed from the
 * media store and then deleted. Outside both that root and the saved root path, a folder-access
 * picker starts and the loop stops. Otherwise each file is deleted directly. Only a full success
 * shows a message and, two seconds later, reloads the album, flags other screens and broadcasts a
 * refresh. The dialog closes in every case.
 */
package app.music.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.io.File;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public class AlbumDeleteListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;
    public final AlertDialog dialog;

    public AlbumDeleteListener(ViewAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // count tallies deletions that returned true; after the loop it is compared with the
        // selection size, so one failed or missing file sends the whole action to the error toast.
        int count = 0;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            CardView selectionCard = ViewAlbumActivity.selectionCard;
            boolean isDeleted;
            File file = new File(SelectionState.selectedPaths.get(i));
            File root = Environment.getExternalStorageDirectory();
            // The route is taken from the album's first song, not from the file being deleted, so
            // it is the same on every pass; an empty albumInfo makes get(0) throw.
            File songInfo = new File(activity.albumInfo.get(0).path);
            // A plain substring test: any path that contains the storage root's path anywhere
            // counts as inside it.
            if (songInfo.getAbsolutePath().contains(root.getAbsolutePath())) {
                if (file.exists()) {
                    SelectionState.removeFromMediaStore(activity, file);
                    isDeleted = SelectionState.deleteFile(activity, file);
                } else {
                    isDeleted = false;
                }
            } else if (!UiHelpers.isInParentDir(songInfo, VaultPrefs.getRootPath(activity))) {
                Intent intent = UiHelpers.createFlaggedIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                        , "android.content.extra.SHOW_ADVANCED", true);
                // Request code 19 comes back to the activity's onActivityResult with the picked
                // tree.
                activity.startActivityForResult(intent, 19);
                isDeleted = false;
                // Every file takes this branch, so the picker is opened once.
                break;
            } else {
                if (file.exists()) {
                    isDeleted = SelectionState.deleteFile(activity, new File(SelectionState.selectedPaths.get(i)));
                } else {
                    isDeleted = false;
                }
            }
            if (isDeleted) {
                count = count + 1;
            }
        }
        // An empty selection gives 0 == 0, so it reports success without deleting anything.
        if (count == SelectionState.selectedPaths.size()) {
            activity.messageText.setText("Delete successfully.");
            activity.messageDialog.show();
            // Runs on the main looper after 2000 ms, so the message stays up that long before the
            // album reloads and the music and album flags are set.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.refreshAlbum();
                    SelectionState.refreshMusic = true;
                    SelectionState.refreshAlbums = true;
                    UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(activity));
                    activity.messageDialog.dismiss();
                }
            }, 2000);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
