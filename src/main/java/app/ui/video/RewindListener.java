/*
 * Jumps the page's video 10 seconds (10000 ms) back, then restarts the adapter's progress timer
 * for that holder.
 */
package app.ui.video;

import android.view.View;

public class RewindListener implements View.OnClickListener {
    public final VideoPagerAdapter controller;
    public final VideoPagerAdapter.VideoHolder holder;

    public RewindListener(VideoPagerAdapter controller, VideoPagerAdapter.VideoHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        int pos = holder.videoView.getCurrentPosition();

        // From 4000 ms the target is -6000 ms, which goes to seekTo as is.
        pos = pos - 10000;
        holder.videoView.seekTo(pos);
        // Cancelling before restarting stops the previous timer's updates ahead of the new
        // schedule.
        controller.progressTimer.cancel();
        // Restart the progress updates for this holder
        VideoPagerAdapter.startProgressTimer(controller, holder);
    }
}
