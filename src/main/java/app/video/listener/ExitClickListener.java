/*
 * Click handler that calls VideoViewActivity's onBackPressed, so tapping the view acts like the
 * back action.
 */
package app.video.listener;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public ExitClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
