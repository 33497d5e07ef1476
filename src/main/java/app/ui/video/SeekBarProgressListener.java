/*
 * Seeks the page's video only when the user lets go of the seek bar thumb; progress changes while
 * dragging are ignored.
 */
package app.ui.video;

import android.widget.SeekBar;

public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPagerAdapter.VideoHolder holder;

    public SeekBarProgressListener(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is passed straight to seekTo as milliseconds, so the bar's range must be set in
        // the same unit as the video positions.
        int pos = seekBar.getProgress();
        holder.videoView.seekTo(pos);
    }
}
