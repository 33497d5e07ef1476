/*
 * Pause handler for the music player. It shows the play button, hides the pause button and pauses
 * the static mediaPlayer.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public class PauseClickListener implements View.OnClickListener {

    public final MusicPlayerActivity activity;

    public PauseClickListener(MusicPlayerActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.playButton.setVisibility(View.VISIBLE);
        activity.pauseButton.setVisibility(View.GONE);
        // mediaPlayer is static, so this pauses whatever track that shared player holds.
        MusicPlayerActivity.mediaPlayer.pause();
    }
}
