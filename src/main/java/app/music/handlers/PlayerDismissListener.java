/*
 * Click handler that closes the alert dialog given to its constructor; the album player activity
 * argument is accepted but never stored or used.
 */
package app.music.handlers;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public PlayerDismissListener(AlbumMusicPlayerActivity albumMusicPlayerActivity, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
