/*
 * Timer task that updates a page's seek bar and elapsed-time label. The timer thread hands the
 * work to the activity's UI thread through runOnUiThread, because views may only be changed there.
 * startProgressTimer schedules it to run at once and then every 100 ms.
 */
package app.ui.video;

import android.view.View;

import java.util.Objects;
import java.util.TimerTask;

import app.ui.helpers.UiHelpers;

public class ProgressTimerTask extends TimerTask {
    public final VideoPagerAdapter adapter;
    public final VideoPagerAdapter.VideoHolder holder;

    public ProgressTimerTask(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoPagerAdapter adapter = ProgressTimerTask.this.adapter;
                VideoPagerAdapter.VideoHolder holder = ProgressTimerTask.this.holder;
                Objects.requireNonNull(adapter);
                // The seek bar takes the raw position in milliseconds, matching the millisecond
                // max set in VideoPreparedListener.
                int currentPosition = holder.videoView.getCurrentPosition();
                int progress = (currentPosition * 100) / holder.videoView.getDuration();
                holder.seekBar.setProgress(currentPosition);
                // Splitting milliseconds: 3725000 ms gives 3725 s, hours 1, minutes 62 - 60 = 2,
                // seconds 3725 - 3600 - 120 = 5, shown as "1:02:05"; under one hour, 125 s shows
                // as "02:05".
                int totalSeconds = currentPosition / 1000;
                int hours = totalSeconds / 3600;
                int minutes = (totalSeconds / 60) - (hours * 60);
                int seconds = (totalSeconds - (3600 * hours)) - (minutes * 60);
                UiHelpers.setConcatenatedText(hours == 0 ? String.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}) : String.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}), "", holder.startTimeText);
                // Playback counts as finished when the elapsed label equals the total label set by
                // VideoPreparedListener; since both have one-second resolution, the play button
                // reappears during the final second.
                if (holder.startTimeText.getText().equals(holder.endTimeText.getText())) {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
