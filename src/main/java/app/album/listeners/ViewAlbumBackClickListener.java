/*
 * Click listener that hands a tap to the held album screen's onBackPressed, matching the system
 * back action.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumBackClickListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;

    public ViewAlbumBackClickListener(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
