/*
 * Sends a tap on the album screen's back control to the activity's own back handling, so it acts
 * just like the system back key.
 */
package app.album.tasks;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class AlbumBackClickListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;

    public AlbumBackClickListener(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
