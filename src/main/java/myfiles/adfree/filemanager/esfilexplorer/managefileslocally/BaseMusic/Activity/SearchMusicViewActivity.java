/*
 * Plays a single audio file with its own static MediaPlayer, separate from MusicPlayerActivity's.
 * onCreate resets or creates the player, prepares it synchronously from the item's path, starts it
 * and begins a 100 ms poll that moves the seek bar. The handler classes reach the player and the
 * control panel through the statics. Back releases the player; onDestroy releases it only when
 * this instance still owns the shared panel.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.model.MediaItem;
import app.music.handlers.ForwardClickListener;
import app.music.handlers.PauseViewClickListener;
import app.music.handlers.RewindClickListener;
import app.music.handlers.SearchCollapseTask;
import app.music.handlers.SeekBarChangeListener;
import app.music.handlers.ShowPlayingClickListener;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Plays one audio file, handed in as the MediaItem extra "Searched" by the search list or the file
 * browser. A touch on the screen shows the controls, which hide again after 4 s.
 */
public class SearchMusicViewActivity extends AppCompatActivity {
    /**
     * Shared with the click and seek handlers; it outlives the screen until onBackPressed or an
     * owning onDestroy releases and nulls it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Panel of the most recently created instance; onDestroy compares it with its own panel to
     * decide whether this instance owns the player.
     */
    public static View panelView;

    public ImageView playButton;
    public ImageView pauseButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable updateRunnable;
    public TextView tv_imgName;

    /**
     * Delegates so that SelectionState.expanded stays in step with the panel here too.
     */
    public static void collapse(View view) {
        MusicPlayerActivity.collapse(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music_view);
        ButterKnife.bind(this);
        MediaItem item = (MediaItem) getIntent().getSerializableExtra("Searched");
        panelView = findViewById(R.id.playerPanel);
        playButton = findViewById(R.id.mPlay);
        pauseButton = findViewById(R.id.mPause);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.startTime);
        totalTimeText = findViewById(R.id.endTime);
        // Only the last path segment is shown as the title.
        tv_imgName.setText(new java.io.File(item.path).getName());

        playButton.setOnClickListener(new ShowPlayingClickListener(this));
        pauseButton.setOnClickListener(new PauseViewClickListener(this));
        findViewById(R.id.mForward10).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.mBack10).setOnClickListener(new RewindClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the panel; a tap that opens it also schedules a hide.
                if (panelView.getVisibility() == View.VISIBLE) {
                    collapse(panelView);
                } else {
                    MusicPlayerActivity.expand(panelView);
                    // Each reopen posts its own hide 4 s later, and hides posted earlier stay
                    // queued.
                    handler.postDelayed(new SearchCollapseTask(), 4000);
                }
            }
        });
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (mediaPlayer != null) {
                    // Same poll as MusicPlayerActivity: whole seconds, reposted every 100 ms until
                    // the player is nulled.
                    int seconds = mediaPlayer.getCurrentPosition() / 1000;
                    seekBar.setProgress(seconds);
                    currentTimeText.setText(MusicPlayerActivity.timeText(seconds));
                    handler.postDelayed(this, 100);
                }
            }
        };

        // A player left from an earlier file is reset before this one is loaded.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            // prepare() blocks the main thread until the file is ready; an IOException at any of
            // these steps lands in the toast and leaves the buttons as laid out.
            mediaPlayer.setDataSource(this, Uri.parse(item.path));
            mediaPlayer.prepare();
            mediaPlayer.start();
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            // The seek bar counts seconds: a 245 000 ms file gives max 245 and "04:05".
            int duration = mediaPlayer.getDuration() / 1000;
            seekBar.setMax(duration);
            totalTimeText.setText(MusicPlayerActivity.timeText(duration));
            handler.postDelayed(updateRunnable, 100);
        } catch (IOException e) {
            Toast.makeText(this, "Can't play this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The poll is cancelled and the player is released and nulled before the screen closes.
        handler.removeCallbacks(updateRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending runnable of this handler, including the poll and any queued panel
        // hides.
        handler.removeCallbacksAndMessages(null);
        // Only the screen that last set the shared panel owns the shared player.
        if (panelView != null && panelView == findViewById(R.id.playerPanel)) {
            panelView = null;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        super.onDestroy();
    }
}
