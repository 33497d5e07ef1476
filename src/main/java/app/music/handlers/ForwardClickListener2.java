/*
 * Skips the music player ten seconds ahead on a tap of its forward button, seeking the shared
 * static player and then scheduling the activity's update runnable.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Click listener for forward button in MusicPlayerActivity.
 */
public class ForwardClickListener2 implements View.OnClickListener {
    public final MusicPlayerActivity activity;

    public ForwardClickListener2(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle forward button click (10 seconds forward)
        int currentPosition = MusicPlayerActivity.mediaPlayer.getCurrentPosition() + 10000;
        // Example: at 65000 ms the player is asked to seek to 75000 ms; the sum is passed on as it
        // is.
        MusicPlayerActivity.mediaPlayer.seekTo(currentPosition);
        // The update runnable runs 100 ms later, after the seek.
        activity.handler.postDelayed(activity.updateRunnable, 100L);
    }
}
