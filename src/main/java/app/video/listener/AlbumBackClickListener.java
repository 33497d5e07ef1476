/*
 * Click handler that calls VideoViewAlbumActivity's onBackPressed, so tapping the view acts just
 * like the back action.
 */
package app.video.listener;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public final class AlbumBackClickListener implements View.OnClickListener {
    public final VideoViewAlbumActivity activity;

    public AlbumBackClickListener(VideoViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
