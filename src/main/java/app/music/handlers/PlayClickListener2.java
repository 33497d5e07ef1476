/*
 * Resumes the album player when its play button is tapped, and shows the pause button in place of
 * the play button.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Click listener for play button in AlbumMusicPlayerActivity.
 */
public class PlayClickListener2 implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    public PlayClickListener2(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle play button click
        activity.playButton.setVisibility(View.GONE);
        // The buttons are swapped before the shared static player is started; PauseClickListener2
        // does the reverse.
        activity.pauseButton.setVisibility(View.VISIBLE);
        AlbumMusicPlayerActivity.mediaPlayer.start();
    }
}
