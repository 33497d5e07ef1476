/*
 * Click handler that makes VideoViewAlbumActivity's controlsView visible; it only shows the view
 * and never hides it.
 */
package app.video.listener;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class ShowAlbumControlsListener implements View.OnClickListener {
    public final VideoViewAlbumActivity activity;

    public ShowAlbumControlsListener(VideoViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controlsView.setVisibility(View.VISIBLE);
    }
}
