/*
 * Click handler that makes VideoViewActivity's controlsView visible; it never hides the view
 * again.
 */
package app.video.listener;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public class ShowControlsListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public ShowControlsListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controlsView.setVisibility(View.VISIBLE);
    }
}
