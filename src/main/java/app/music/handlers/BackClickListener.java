/*
 * Sends a tap on the album view's back button to the activity's own onBackPressed, so the tap
 * takes the same path as the activity's back handling.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

/**
 * Click listener for back button in ViewAlbumActivity.
 */
public class BackClickListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;

    public BackClickListener(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
