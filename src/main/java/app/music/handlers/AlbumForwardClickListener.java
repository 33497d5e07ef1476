/*
 * Skips the album player ten seconds ahead when its forward button is tapped, by seeking the
 * shared static player and then scheduling the activity's update runnable.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Click listener for forward button in AlbumMusicPlayerActivity.
 */
public class AlbumForwardClickListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    public AlbumForwardClickListener(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle forward button click (10 seconds forward)
        int currentPosition = AlbumMusicPlayerActivity.mediaPlayer.getCurrentPosition() + 10000;
        // Example: at 65000 ms the player is asked to seek to 75000 ms; the sum is passed on as it
        // is.
        AlbumMusicPlayerActivity.mediaPlayer.seekTo(currentPosition);
        // The update runnable is posted 100 ms later so that it runs after the seek.
        activity.handler.postDelayed(activity.updateRunnable, 100L);
    }
}
