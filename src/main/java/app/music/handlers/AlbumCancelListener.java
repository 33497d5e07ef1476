/*
 * Click handler that closes the alert dialog given to its constructor; the album activity argument
 * is accepted but never stored or used.
 */
package app.music.handlers;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public class AlbumCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlbumCancelListener(ViewAlbumActivity viewAlbumActivity, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
