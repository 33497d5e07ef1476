/*
 * Runs when a page's VideoView has prepared its media: it starts playback, shows the pause button
 * if playback began, and sets the seek bar range and total-duration label. It then starts the
 * adapter's progress timer, which keeps the elapsed side up to date.
 */
package app.ui.video;

import android.media.MediaPlayer;
import android.view.View;

import app.ui.helpers.UiHelpers;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPagerAdapter adapter;
    public final VideoPagerAdapter.VideoHolder holder;

    public VideoPreparedListener(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        holder.videoView.start();

        // The buttons swap only if the player reports it is playing, so a start that does not take
        // leaves the play button showing.
        if (holder.videoView.isPlaying()) {
            holder.playButton.setVisibility(View.GONE);
            holder.pauseButton.setVisibility(View.VISIBLE);
        }

        int totalSeconds = (holder.videoView.getDuration() / 1000);
        // The max is in milliseconds, the same unit ProgressTimerTask uses for progress.
        holder.seekBar.setMax(holder.videoView.getDuration());

        // A duration of 95000 ms gives 95 s, 0 hours, 1 minute and 35 seconds, shown as "01:35".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) - (hours * 60);
        int seconds = (totalSeconds - (3600 * hours)) - (minutes * 60);

        UiHelpers.setConcatenatedText(
                hours == 0
                        ? String.format("%02d:%02d", minutes, seconds)
                        : String.format("%d:%02d:%02d", hours, minutes, seconds),
                "",
                holder.endTimeText
        );

        // The timer starts only after prepare, once getDuration returns the real length that
        // ProgressTimerTask divides by.
        VideoPagerAdapter.startProgressTimer(adapter, holder);
    }
}
