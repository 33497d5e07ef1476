package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Click listener for previous track button in MusicPlayerActivity.
 */
public class PreviousTrackClickListener implements View.OnClickListener {
    public final MusicPlayerActivity activity;

    public PreviousTrackClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle previous track button click
        if (MusicPlayerActivity.currentPosition != 0) {
            // Index 0 takes the else branch and finishes the activity, so this call is never made
            // with -1 when starting from index 0.
            MusicPlayerActivity.recyclerView.scrollToPosition(MusicPlayerActivity.currentPosition - 1);
            int position = MusicPlayerActivity.currentPosition;
            int previousPosition = MusicPlayerActivity.currentPosition;
        } else {
            // If at first track, close activity
            activity.finish();
        }
    }
}
