/*
 * Timer task that runs on each tick. It moves to the UI thread, sets the seek bar to the video
 * view's current position in milliseconds and writes that position as a clock string into the
 * current-time text. Once that text equals the duration text, it shows the play button in place of
 * pause.
 */
package app.video.listener;

import android.view.View;

import java.util.TimerTask;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoViewActivity;

import app.ui.helpers.UiHelpers;

public class ProgressUpdateTask extends TimerTask {
    public final SearchVideoViewActivity activity;

    public ProgressUpdateTask(SearchVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on a timer thread, and views may only be changed on the UI thread, so the
        // work is posted there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                int mCurrentPosition = activity.videoView.getCurrentPosition();

                activity.seekBar.setProgress(mCurrentPosition);
                int hrs,mins,secs;
                // Worked case, 3725000 ms: secs 3725, hrs 1, mins 62 - 60 = 2, secs 3725 - 3600 -
                // 120 = 5, shown as 1:02:05.
                secs=mCurrentPosition/1000;
                hrs=secs/3600;
                mins=(secs/60)-(hrs*60);
                secs=secs-(hrs*3600)-(mins*60);
                String layerTime;
                String inp;
                // Under an hour the hours field is dropped, so 65000 ms shows as 01:05.
                if (hrs==0)
                    layerTime=String.format("%02d:%02d" , mins, secs);
                else
                    layerTime=String.format("%d:%02d:%02d", hrs,mins, secs);

                inp = layerTime;
                UiHelpers.setConcatenatedText(inp, "", activity.currentTimeText);
                // Because the displayed strings are compared, the end counts as reached only when
                // both texts are formatted the same way.
                if (activity.currentTimeText.getText().equals(activity.durationText.getText())) {
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.pauseButton.setVisibility(View.GONE);
                }
            }
        });
    }

}
