/*
 * Deletes the track now shown in the album player when its delete dialog is confirmed. The album's
 * path picks the route. Under external storage, and also inside the saved root, the file is
 * removed from the media store and then deleted. A path outside both opens a folder-access picker
 * with request code 42 and deletes nothing. A missing file or the picker route shows a toast. The
 * dialog closes either way.
 */
package app.music.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerDeleteListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;
    public final AlertDialog dialog;

    public PlayerDeleteListener(AlbumMusicPlayerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Set before the outcome is known, so the flag stays true even when the delete fails or
        // only the picker opens.
        AlbumMusicPlayerActivity.deleteRequested = true;
        File file = new File(activity.mediaList.get(activity.currentPosition).path);
        File root = Environment.getExternalStorageDirectory();
        // The route follows the album's path, not the track's; the substring test accepts any path
        // that contains the storage root's path.
        File songInfo = new File(activity.albumList.get(AlbumMusicPlayerActivity.albumPosition).path);
        boolean isDeleted;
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
            activity.startActivityForResult(intent, 42);
            isDeleted = false;
        } else {
            if (file.exists()) {
                SelectionState.removeFromMediaStore(activity, file);
                isDeleted = SelectionState.deleteFile(activity, file);
            } else {
                isDeleted = false;
            }
        }
        // On success both lists are marked stale and the player closes through finish(), whatever
        // sheet is open.
        if (isDeleted) {
            activity.logEvent("Music", "Delete");
            SelectionState.refreshMusic = true;
            SelectionState.refreshAlbums = true;
            activity.finish();
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
