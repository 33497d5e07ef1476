package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Click listener for previous track button in AlbumMusicPlayerActivity.
 */
public class AlbumPreviousClickListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    public AlbumPreviousClickListener(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle previous track button click
        if (AlbumMusicPlayerActivity.currentPosition != 0) {
            // Index 0 takes the else branch and finishes the activity, so this call is never made
            // with -1 when starting from index 0.
            AlbumMusicPlayerActivity.recyclerView.scrollToPosition(AlbumMusicPlayerActivity.currentPosition - 1);
            int position = AlbumMusicPlayerActivity.currentPosition;
            int previousPosition = AlbumMusicPlayerActivity.currentPosition;
        } else {
            // If at first track, close activity
            activity.finish();
        }
    }
}
