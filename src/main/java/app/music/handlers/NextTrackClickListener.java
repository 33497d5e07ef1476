package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Click listener for next track button in MusicPlayerActivity.
 */
public class NextTrackClickListener implements View.OnClickListener {
    public final MusicPlayerActivity activity;

    public NextTrackClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle next track button click
        if (MusicPlayerActivity.currentPosition != activity.musicFiles.size() - 1) {
            // The last index is size - 1 and finishes the activity instead. With an empty
            // mediaList the limit is -1, so this branch is taken from index 0.
            MusicPlayerActivity.recyclerView.scrollToPosition(MusicPlayerActivity.currentPosition + 1);
            int position = MusicPlayerActivity.currentPosition;
            int nextPosition = MusicPlayerActivity.currentPosition;
        } else {
            // If at last track, close activity
            activity.finish();
        }
    }
}
