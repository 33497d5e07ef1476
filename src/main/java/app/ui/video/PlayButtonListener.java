/*
 * Resumes playback on the holder's VideoView and swaps the play button for the pause button.
 */
package app.ui.video;

import android.view.View;

public class PlayButtonListener implements View.OnClickListener {
    public final VideoPagerAdapter.VideoHolder holder;

    public PlayButtonListener(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The buttons are swapped before start(), so the pause button shows even though the
        // player's state is not checked here.
        holder.playButton.setVisibility(View.GONE);
        holder.pauseButton.setVisibility(View.VISIBLE);
        holder.videoView.start();
    }
}
