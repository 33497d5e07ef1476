/*
 * Plays the audio tracks of one grouped folder in a horizontally snapping pager and lets the user
 * move, delete or inspect the track shown. onCreate finds the views, wires the transport buttons
 * and bottom sheets to listener classes, and starts two background tasks. Each task queries and
 * groups the audio with MusicPlayerActivity's helpers: one fills mediaList for the pager, the
 * other fills albumList for the move sheet. The player, the current index and several views are
 * public static, so code outside the instance reaches them, and onDestroy clears the views only
 * while they still belong to this screen. updateRunnable polls the player every 100 ms to drive
 * the seek bar, and stopPlayer ends both the polling and the player.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.music.adapter.MusicPagerAdapter;
import app.music.adapter.PagedAlbumAdapter;
import app.music.handlers.AlbumBackClickListener;
import app.music.handlers.AlbumForwardClickListener;
import app.music.handlers.AlbumListRefreshRunnable;
import app.music.handlers.AlbumNextClickListener;
import app.music.handlers.AlbumPreviousClickListener;
import app.music.handlers.AlbumRewindClickListener;
import app.music.handlers.AlbumScrollListener;
import app.music.handlers.AlbumSheetToggleListener;
import app.music.handlers.PauseClickListener2;
import app.music.handlers.PlayClickListener2;
import app.music.handlers.PlayerCollapseTask;
import app.music.handlers.PlayerDeleteListener;
import app.music.handlers.PlayerDismissListener;
import app.music.handlers.PlayerDismissTask;
import app.music.handlers.PlayerFlagTask;
import app.music.handlers.PlayerRemoveTask;
import app.music.handlers.PlayerSeekListener;
import app.music.handlers.PlayerShowListener;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The player of one album (folder) of the album screen: "DirPos" is the album, "Position" the
 * track to start with. It works as MusicPlayerActivity does, over that album's tracks.
 */
public class AlbumMusicPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared across player instances; it is null when nothing is playing, stopPlayer restores that
     * state after stop and release, and updateRunnable stops rescheduling once it sees null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Index into mediaList of the track on screen; moveTrack and onActivityResult read the item at
     * this index, so it must be valid whenever they run.
     */
    public static int currentPosition;
    /**
     * Index into the grouped audio list taken from "DirPos"; if it is past the end, TrackAdapter
     * adds no tracks and the pager stays empty.
     */
    public static int albumPosition;
    /**
     * Cleared on every onCreate, since as a static it outlives any single screen.
     */
    public static boolean deleteRequested;
    public static boolean sheetToggled;
    public static int sheetCounter;
    /**
     * Holds this screen's pager until a newer player replaces it; onDestroy compares against it to
     * decide whether to clear the static views.
     */
    public static RecyclerView recyclerView;
    public static TextView titleView;
    public static View playerLayout;
    public static View playerPanel;

    /**
     * The chosen group's tracks, filled once by TrackAdapter; the pager adapter is given this same
     * list, so pager positions equal indexes here.
     */
    public List<MediaItem> mediaList = new ArrayList<>();
    public AlbumScrollListener scrollListener;
    public RecyclerView.Adapter songAdapter;
    public ImageView playButton;
    public ImageView pauseButton;
    public SeekBar seekBar;
    public int durationSeconds;
    public TextView durationView;
    public TextView currentTimeView;
    /**
     * Main-looper handler that runs the seek-bar poll and the delayed dialog-dismiss and collapse
     * tasks, so all of them touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable updateRunnable;
    public ImageView thumbnailView;
    public TextView nameView;
    public TextView infoPrefix;
    public TextView infoView;
    public TextView pathView;
    public AlertDialog statusDialog;
    public TextView statusText;
    public BottomSheetBehavior menuSheetBehavior;
    public BottomSheetBehavior listSheetBehavior;
    public BottomSheetBehavior propertySheetBehavior;
    public PagedAlbumAdapter albumAdapter;
    /**
     * Groups offered by the move sheet; PagedAlbumAdapter is built over this same list, and
     * AlbumSongLoader's result is handed on to refill the sheet.
     */
    public List<DateGroup<MediaItem>> albumList = new ArrayList<>();
    public EditText albumNameInput;
    public FirebaseAnalytics firebaseAnalytics;

    public RecyclerView rvListView;
    public RelativeLayout rl_createAlbum;
    public LinearLayout llCreateAnAlbum;
    public RelativeLayout llCreateAlbum;
    public ImageView imgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recyclerView = findViewById(R.id.musicPager);
        titleView = findViewById(R.id.tv_title);
        playerLayout = findViewById(R.id.playerTop);
        playerPanel = findViewById(R.id.playerPanel);
        SelectionState.expanded = true;
        deleteRequested = false;
        // Albums are grouped the same way here and on the album screen, so its index is valid here.
        albumPosition = getIntent().getIntExtra("DirPos", 0);

        playButton = findViewById(R.id.mPlay);
        pauseButton = findViewById(R.id.mPause);
        seekBar = findViewById(R.id.seekBar);
        currentTimeView = findViewById(R.id.startTime);
        durationView = findViewById(R.id.endTime);
        thumbnailView = findViewById(R.id.proImg);
        nameView = findViewById(R.id.proName);
        infoPrefix = findViewById(R.id.proDate);
        infoView = findViewById(R.id.proSize);
        pathView = findViewById(R.id.proPath);
        albumNameInput = findViewById(R.id.et_albumName);

        playButton.setOnClickListener(new PlayClickListener2(this));
        pauseButton.setOnClickListener(new PauseClickListener2(this));
        findViewById(R.id.mForward10).setOnClickListener(new AlbumForwardClickListener(this));
        findViewById(R.id.mBack10).setOnClickListener(new AlbumRewindClickListener(this));
        findViewById(R.id.mPlayforward).setOnClickListener(new AlbumNextClickListener(this));
        findViewById(R.id.mPlayBack).setOnClickListener(new AlbumPreviousClickListener(this));
        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        playerPanel.setOnClickListener(new PlayerShowListener(this));
        imgBack.setOnClickListener(new AlbumBackClickListener(this));
        rl_createAlbum.setOnClickListener(new AlbumSheetToggleListener(this));
        findViewById(R.id.imgDelete).setOnClickListener(this);
        findViewById(R.id.tvInfo).setOnClickListener(this);
        findViewById(R.id.tvMove).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.proOk).setOnClickListener(this);

        menuSheetBehavior = BottomSheetBehavior.from(llCreateAlbum);
        listSheetBehavior = BottomSheetBehavior.from(llCreateAnAlbum);
        propertySheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));

        // One status dialog is built here and reused for every move result; only its text changes
        // before each show.
        statusDialog = new AlertDialog.Builder(this).create();
        View statusView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, (ViewGroup) null);
        statusDialog.setView(statusView);
        UiHelpers.setWindowColor(0, statusDialog.getWindow());
        statusDialog.requestWindowFeature(1);
        statusText = statusView.findViewById(R.id.success_text);

        // Whatever row index the adapter reports, the shown track is moved into the folder at that
        // group's path.
        albumAdapter = new PagedAlbumAdapter(albumList, this, new PagedAlbumAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                moveTrack(new File(albumList.get(position).path));
            }
        });
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        rvListView.setAdapter(albumAdapter);

        // Removing its own pending callback first keeps at most one copy queued. Milliseconds
        // become whole seconds, e.g. 65400 ms gives 65, which sets the seek-bar progress and the
        // time label. It reposts every 100 ms only while a player exists, so the chain ends by
        // itself after stopPlayer.
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (mediaPlayer != null) {
                    int seconds = mediaPlayer.getCurrentPosition() / 1000;
                    seekBar.setProgress(seconds);
                    currentTimeView.setText(MusicPlayerActivity.timeText(seconds));
                    handler.postDelayed(this, 100);
                }
            }
        };
        // Both tasks query and group the audio independently; TrackAdapter feeds the pager and
        // AlbumSongLoader feeds the move sheet.
        new TrackAdapter(this).execute();
        new AlbumSongLoader(this).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDelete:
                // A new delete dialog is built on each tap; text4 dismisses it and text5 hands the
                // delete to PlayerDeleteListener with the dialog so it can close it.
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, (ViewGroup) null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                deleteView.findViewById(R.id.text4).setOnClickListener(new PlayerDismissListener(this, deleteDialog));
                deleteView.findViewById(R.id.text5).setOnClickListener(new PlayerDeleteListener(this, deleteDialog));
                deleteDialog.show();
                return;
            case R.id.tvInfo:
                logEvent("Music", "Info");
                propertySheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case R.id.proOk:
                propertySheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            // The sheet's album list is redrawn each time it opens, so rows added by
            // AlbumSongLoader since the last opening appear.
            case R.id.tvMove:
                menuSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                refreshSheets();
                return;
            case R.id.tvCancel:
                listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            case R.id.tvOk:
                listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // An empty name skips the move. A name is resolved under external storage, e.g.
                // "Songs" becomes the Songs folder at the storage root, which moveTrack creates if
                // it is missing.
                if (albumNameInput.length() > 0) {
                    moveTrack(new File(Environment.getExternalStorageDirectory(), albumNameInput.getText().toString()));
                }
                return;
            default:
        }
    }

    /** Moves the track shown into folder and drops it from the pager. */
    public void moveTrack(File folder) {
        menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Needs a non-empty mediaList with currentPosition in range.
        File file = new File(mediaList.get(currentPosition).path);
        // The mkdirs result is not checked; if the folder still does not exist, renameTo returns
        // false and the toast branch runs.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, file.getName());
        // When the target path equals the source, the track is already in that folder; only a
        // message shows, and it is dismissed after 2 seconds.
        if (target.getPath().equals(file.getPath())) {
            statusText.setText("Already in same folder");
            statusDialog.show();
            handler.postDelayed(new PlayerDismissTask(this), 2000);
        } else if (file.renameTo(target)) {
            // The old path is dropped from the media store and the new path is scanned, so later
            // audio queries see the track in its new folder.
            SelectionState.removeFromMediaStore(this, file);
            new FileScanner(getApplicationContext(), target);
            logEvent("Music", "Move");
            statusText.setText("1 File moved successfully.");
            statusDialog.show();
            handler.postDelayed(new PlayerFlagTask(this), 2000);
            // The pager cannot be left empty: moving its last track closes the player.
            if (mediaList.size() == 1) {
                finish();
            } else {
                runOnUiThread(new PlayerRemoveTask(this));
            }
        } else {
            Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /** After a sheet changes, the album list it shows is redrawn. */
    public void refreshSheets() {
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Logs a SELECT_CONTENT event with the category as item id and the action as item name, e.g.
     * ("Music", "Move"), and turns collection on at every call.
     */
    public void logEvent(String selectedItem, String selectedOption) {
        Bundle bundle = UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, selectedItem, FirebaseAnalytics.Param.ITEM_NAME, selectedOption);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /** The tree picker of PlayerDeleteListener (42): the granted folder lets the next delete go ahead. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The granted tree URI is saved together with the parent folder of the current track, and
        // that pair is what the next delete attempt uses.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, SelectionState.getParentPath(mediaList.get(currentPosition).path));
        }
    }

    /** Open sheets close first; then the player stops and the screen closes. */
    @Override
    public void onBackPressed() {
        // Back closes one thing per press in a fixed order: the menu sheet when expanded or half
        // expanded, then the list sheet in any non-collapsed state, then the property sheet only
        // when expanded, and otherwise the screen, whose finish override stops playback.
        int albums = menuSheetBehavior.getState();
        if (albums == BottomSheetBehavior.STATE_EXPANDED || albums == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (listSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (propertySheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            propertySheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /** Whatever closes the screen (back, delete, next or previous past either end) stops the player. */
    @Override
    public void finish() {
        stopPlayer();
        super.finish();
    }

    /** The static views are let go with this screen, unless a newer player already holds them. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(updateRunnable);
        // Identity check: a newer player created before this one is destroyed has put its own
        // pager in the static field, so the comparison fails and its views are kept.
        if (recyclerView == findViewById(R.id.musicPager)) {
            recyclerView = null;
            titleView = null;
            playerLayout = null;
            playerPanel = null;
        }
        super.onDestroy();
    }

    /**
     * Callbacks are removed first so the poll stops. A second call does only that, because
     * mediaPlayer is already null.
     */
    public void stopPlayer() {
        handler.removeCallbacks(updateRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Loads the album's tracks into the pager and scrolls to the chosen track. */
    public class TrackAdapter extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        /**
         * The same object as the enclosing activity, held explicitly for use in the task methods.
         */
        public AlbumMusicPlayerActivity activity;

        public TrackAdapter(AlbumMusicPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            return MusicPlayerActivity.group(MusicPlayerActivity.queryAudio(activity), false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // The query can outlast the screen; in that case none of the views are touched.
            if (activity.isDestroyed()) {
                return;
            }
            if (albumPosition < groups.size()) {
                mediaList.addAll(groups.get(albumPosition).items);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            songAdapter = new MusicPagerAdapter(activity, mediaList, 0, "Album");
            recyclerView.setAdapter(songAdapter);
            // The scroll listener is kept in a field as well as registered, so other code can
            // reach it.
            recyclerView.addOnScrollListener(scrollListener = new AlbumScrollListener(this, layoutManager));
            // Jumps straight to the track from "Position", defaulting to 0, with no animation; the
            // index is into this group's tracks.
            recyclerView.scrollToPosition(getIntent().getIntExtra("Position", 0));
            // Runs PlayerCollapseTask four seconds after the pager is filled.
            handler.postDelayed(new PlayerCollapseTask(activity), 4000);
        }
    }

    /** Loads the folders offered by the album sheet. */
    public class AlbumSongLoader extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        /**
         * The same object as the enclosing activity, held explicitly for use in the task methods.
         */
        public AlbumMusicPlayerActivity activity;

        public AlbumSongLoader(AlbumMusicPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            return MusicPlayerActivity.group(MusicPlayerActivity.queryAudio(activity), false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // Hands the fresh groups to AlbumListRefreshRunnable together with this task, which
            // runs it on the main thread.
            activity.runOnUiThread(new AlbumListRefreshRunnable(this, groups));
        }
    }
}
