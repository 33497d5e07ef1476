/*
 * Pauses the album player when its pause button is tapped, and shows the play button in place of
 * the pause button.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Click listener for pause button in AlbumMusicPlayerActivity.
 */
public class PauseClickListener2 implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    public PauseClickListener2(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle pause button click
        activity.playButton.setVisibility(View.VISIBLE);
        // The buttons are swapped before the shared static player is paused; PlayClickListener2
        // does the reverse.
        activity.pauseButton.setVisibility(View.GONE);
        AlbumMusicPlayerActivity.mediaPlayer.pause();
    }
}
