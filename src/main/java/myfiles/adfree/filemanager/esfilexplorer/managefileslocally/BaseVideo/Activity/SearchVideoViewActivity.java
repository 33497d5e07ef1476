/*
 * Plays one video in a VideoView with custom play, pause, 10-second skip and seek controls.
 * onCreate binds the views, registers this activity as the click and seek-bar listener, reads the
 * MediaItem from the "Searched" extra and sets its path as the video URI. Once the player is
 * prepared, it starts playback, sets the seek-bar range and the duration label, and starts a Timer
 * that runs ProgressUpdateTask every 100 ms. SelectionState.controlsShown is set when the controls
 * appear, and a tap brings them back only while it is false. onDestroy cancels the timer.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.video.VideoPagerAdapter;
import app.video.listener.BackClickListener;
import app.video.listener.CollapseViewsTask;
import app.video.listener.ProgressUpdateTask;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Plays one video: a search hit or a video opened from the file browser (extra "Searched"). The
 * controls hide 3 s after they show; a tap on the video shows them again.
 */
public class SearchVideoViewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public TextView tv_imgName;
    public ImageView imgBack;
    public VideoView videoView;
    public SeekBar seekBar;
    public TextView currentTimeText, durationText;
    public View playButton, pauseButton;
    public View topBar, controlsLayout, titleLayout;
    /**
     * Runs ProgressUpdateTask on its own thread. It is replaced on each prepare and cancelled in
     * onDestroy.
     */
    public Timer progressTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_view);
        ButterKnife.bind(this);
        videoView = findViewById(R.id.mVideo);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.startTime);
        durationText = findViewById(R.id.endTime);
        playButton = findViewById(R.id.mPlay);
        pauseButton = findViewById(R.id.mPause);
        topBar = findViewById(R.id.topBar);
        controlsLayout = findViewById(R.id.bootomRL);
        titleLayout = findViewById(R.id.titleLayout);
        imgBack.setOnClickListener(new BackClickListener(this));
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        findViewById(R.id.mBack10).setOnClickListener(this);
        findViewById(R.id.mForward10).setOnClickListener(this);
        findViewById(R.id.rl2).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // The extra must be present, because item.name and item.path are read with no check.
        MediaItem item = (MediaItem) getIntent().getSerializableExtra("Searched");
        tv_imgName.setText(item.name);
        videoView.setVideoURI(Uri.parse(item.path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                seekBar.setMax(videoView.getDuration());
                // The label is formatted from whole seconds. For example, 3725000 ms gives 3725 s
                // and shows "1:02:05", while 95000 ms gives 95 s and shows "01:35".
                int seconds = videoView.getDuration() / 1000;
                durationText.setText(seconds >= 3600
                        ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                        : String.format("%02d:%02d", seconds / 60, seconds % 60));
                // If prepare runs again, the earlier timer is cancelled first so that two tasks
                // never update the progress at once.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressTimer = new Timer();
                // The first run has no delay and later runs come every 100 ms. The task runs on
                // the Timer thread, not on the main thread.
                progressTimer.schedule(new ProgressUpdateTask(SearchVideoViewActivity.this), 0, 100);
            }
        });
        // The controls are marked as visible before the 3 s hide is posted below.
        SelectionState.controlsShown = true;
        new Handler(Looper.getMainLooper()).postDelayed(new CollapseViewsTask(this), 3000);
    }

    /** Shrinks the view away, as the pager player hides its controls. */
    public static void collapse(View view) {
        // Delegates to the same static animation helper that the pager player uses.
        VideoPagerAdapter.hideWithAnimation(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mPlay:
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                videoView.start();
                break;
            case R.id.mPause:
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                videoView.pause();
                break;
            case R.id.mBack10:
                // No clamping happens here: at 4 s in, the target is -6000 ms, and it goes to
                // VideoView unchanged.
                videoView.seekTo(videoView.getCurrentPosition() - 10000);
                break;
            case R.id.mForward10:
                // The forward skip is likewise unclamped, so near the end the target can go past
                // the duration.
                videoView.seekTo(videoView.getCurrentPosition() + 10000);
                break;
            case R.id.rl2:
                // A tap shows hidden controls for another 3 s.
                if (!SelectionState.controlsShown) {
                    VideoPagerAdapter.showWithAnimation(topBar);
                    VideoPagerAdapter.showWithAnimation(controlsLayout);
                    VideoPagerAdapter.showWithAnimation(titleLayout);
                    // Each tap on hidden controls posts a new CollapseViewsTask, which runs 3000
                    // ms later on the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new CollapseViewsTask(this), 3000);
                }
                break;
        }
    }

    /**
     * Changes during a drag are ignored, and seeking happens only when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Seeks when the drag ends; progress is in ms, like the video position. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoView.seekTo(seekBar.getProgress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ProgressUpdateTask runs once the activity is destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }
}
