/*
 * Moves the album player ten seconds back when its rewind button is tapped, by seeking the shared
 * static player and then scheduling the activity's update runnable.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Click listener for rewind button in AlbumMusicPlayerActivity.
 */
public class AlbumRewindClickListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    public AlbumRewindClickListener(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle rewind button click (10 seconds backward)
        int currentPosition = AlbumMusicPlayerActivity.mediaPlayer.getCurrentPosition() - 10000;
        // Example: at 65000 ms the player is asked to seek to 55000 ms; the difference is passed
        // on as it is.
        AlbumMusicPlayerActivity.mediaPlayer.seekTo(currentPosition);
        activity.handler.postDelayed(activity.updateRunnable, 100L);
    }
}
