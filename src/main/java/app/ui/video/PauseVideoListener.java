/*
 * Pauses the page's video and swaps the visible pause button for the play button; the adapter
 * argument is not stored.
 */
package app.ui.video;

import android.view.View;

public class PauseVideoListener implements View.OnClickListener {
    public final VideoPagerAdapter.VideoHolder holder;

    public PauseVideoListener(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.playButton.setVisibility(View.VISIBLE);
        holder.pauseButton.setVisibility(View.GONE);
        holder.videoView.pause();
    }
}
