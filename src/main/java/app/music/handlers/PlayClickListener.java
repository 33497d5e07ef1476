/*
 * Play handler for the music player. It hides the play button, shows the pause button and starts
 * the static mediaPlayer.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public class PlayClickListener implements View.OnClickListener {

    public final MusicPlayerActivity activity;

    public PlayClickListener(MusicPlayerActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.playButton.setVisibility(View.GONE);
        activity.pauseButton.setVisibility(View.VISIBLE);
        MusicPlayerActivity.mediaPlayer.start();
    }
}
