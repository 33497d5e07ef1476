/*
 * Plays the audio files of one date-and-folder group in a horizontally snapping pager, and lets
 * the user move the shown track to another folder, see its properties or delete it. onCreate wires
 * the controls and sheets, then starts two background loads: ListLoader fills musicFiles and the
 * pager, and SongLoader supplies the folder list for the move sheet. The player, the current index
 * and several views are static so that the handler classes and the pager adapter can reach them,
 * and currentPosition is what moveTrack, the delete click and onActivityResult act on.
 * updateRunnable polls the player every 100 ms to drive the seek bar until stopPlayer or onDestroy
 * cancels it.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputEditText;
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
import app.music.handlers.DismissPlayerDialogTask;
import app.music.handlers.DismissRunnable;
import app.music.handlers.ForwardClickListener2;
import app.music.handlers.MusicBackClickListener;
import app.music.handlers.MusicCancelListener;
import app.music.handlers.MusicDeleteListener;
import app.music.handlers.MusicListUpdateRunnable;
import app.music.handlers.MusicPlayerCollapser;
import app.music.handlers.MusicSheetToggleListener;
import app.music.handlers.NextTrackClickListener;
import app.music.handlers.PauseClickListener;
import app.music.handlers.PlayClickListener;
import app.music.handlers.PreviousTrackClickListener;
import app.music.handlers.ProgressSeekListener;
import app.music.handlers.RecyclerScrollListener;
import app.music.handlers.RemoveTrackTask;
import app.music.handlers.RewindClickListener2;
import app.music.handlers.ShowControlsClickListener;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Plays the tracks of one date group of the All tab ("directoryPosition"), starting at "Position".
 * Each page of the horizontal pager is a track; the scroll listener plays the page in view. The
 * top bar moves the track to an album, shows its properties or deletes it.
 */
public class MusicPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Player shared with the handler classes; null when nothing is loaded. stopPlayer stops,
     * releases and nulls it, and that null is what ends updateRunnable's polling loop.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Index into musicFiles of the track on screen; moveTrack, the delete click and
     * onActivityResult read it directly, so it must stay within musicFiles' bounds.
     */
    public static int currentPosition;
    /**
     * Index into albumList of the folder holding the current track, set by the delete click; when
     * no folder path matches, it keeps whatever value it had before.
     */
    public static int albumPosition;
    /**
     * Static, so it outlives an earlier player screen; onCreate clears it for each new one.
     */
    public static boolean deleteRequested;
    public static boolean sheetToggled;
    public static int sheetCounter;
    public static RecyclerView recyclerView;
    public static TextView titleText;
    public static View playerLayout;
    public static View playerPanel;

    /**
     * Tracks of the chosen group in pager order, filled once by ListLoader.onPostExecute;
     * moveTrack reads its size to decide whether the screen must close.
     */
    public List<MediaItem> musicFiles = new ArrayList<>();
    public RecyclerScrollListener scrollListener;
    public RecyclerView.Adapter adapter;
    public ImageView playButton;
    public ImageView pauseButton;
    public SeekBar seekBar;
    public int durationSeconds;
    public TextView totalTimeText;
    public TextView currentTimeText;
    /**
     * Main-looper handler that runs the seek-bar poll, the delayed dialog dismissals and the
     * delayed panel collapse.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable updateRunnable;
    public TextView nameText;
    public TextView dateText;
    public TextView sizeText;
    public TextView pathText;
    public AlertDialog statusDialog;
    public TextView statusText;
    public BottomSheetBehavior menuSheetBehavior;
    public BottomSheetBehavior listSheetBehavior;
    public BottomSheetBehavior propertySheetBehavior;
    public PagedAlbumAdapter albumAdapter;
    /**
     * Folder groups offered by the move sheet; albumAdapter is built over this same list object,
     * so refreshSheets redraws whatever it holds.
     */
    public List<DateGroup<MediaItem>> albumList = new ArrayList<>();
    public FirebaseAnalytics firebaseAnalytics;

    public RecyclerView rvListView;
    public RelativeLayout rl_createAlbum;
    public LinearLayout llCreateAnAlbum;
    public RelativeLayout llCreateAlbum;
    public ImageView imgBack;
    public TextView tvOk;
    public TextInputEditText et_albumName;

    /**
     * Hides a control panel; MusicPagerAdapter reads SelectionState.expanded to pick the next toggle.
     * A collapse still pending when its player closed finds no panel and does nothing.
     */
    public static void collapse(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        SelectionState.expanded = false;
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
        SelectionState.expanded = true;
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String timeText(int seconds) {
        // Example: 75 gives "01:15"; 3725 gives hours 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5, so
        // "1:02:05". Below an hour the minutes are not wrapped, so 3599 gives "59:59".
        int hours = seconds / 3600;
        return hours == 0 ? String.format("%02d:%02d", seconds / 60, seconds % 60)
                : String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        recyclerView = findViewById(R.id.musicPager);
        titleText = findViewById(R.id.tv_title);
        playerLayout = findViewById(R.id.playerTop);
        playerPanel = findViewById(R.id.playerPanel);
        // The controls start out shown; ListLoader posts MusicPlayerCollapser to hide them 4 s
        // after the pager fills.
        SelectionState.expanded = true;
        deleteRequested = false;

        playButton = findViewById(R.id.mPlay);
        pauseButton = findViewById(R.id.mPause);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.startTime);
        totalTimeText = findViewById(R.id.endTime);
        nameText = findViewById(R.id.proName);
        dateText = findViewById(R.id.proDate);
        sizeText = findViewById(R.id.proSize);
        pathText = findViewById(R.id.proPath);

        playButton.setOnClickListener(new PlayClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        findViewById(R.id.mForward10).setOnClickListener(new ForwardClickListener2(this));
        findViewById(R.id.mBack10).setOnClickListener(new RewindClickListener2(this));
        findViewById(R.id.mPlayforward).setOnClickListener(new NextTrackClickListener(this));
        findViewById(R.id.mPlayBack).setOnClickListener(new PreviousTrackClickListener(this));
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        playerPanel.setOnClickListener(new ShowControlsClickListener(this));
        imgBack.setOnClickListener(new MusicBackClickListener(this));
        rl_createAlbum.setOnClickListener(new MusicSheetToggleListener(this));
        findViewById(R.id.imgDelete).setOnClickListener(this);
        findViewById(R.id.tvInfo).setOnClickListener(this);
        findViewById(R.id.tvMove).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.proOk).setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // The move sheet holding the album list; moveTrack collapses it before moving.
        menuSheetBehavior = BottomSheetBehavior.from(llCreateAlbum);
        // The sheet with the new-album name field; tvOk and tvCancel collapse it.
        listSheetBehavior = BottomSheetBehavior.from(llCreateAnAlbum);
        propertySheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));

        // Built once and reused by moveTrack for each status message, which a posted task
        // dismisses 2 s after it is shown.
        statusDialog = new AlertDialog.Builder(this).create();
        View statusView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, (ViewGroup) null);
        statusDialog.setView(statusView);
        UiHelpers.setWindowColor(0, statusDialog.getWindow());
        statusDialog.requestWindowFeature(1);
        statusText = statusView.findViewById(R.id.success_text);

        // A pick in the album sheet moves the track shown into that album's folder.
        albumAdapter = new PagedAlbumAdapter(albumList, this, new PagedAlbumAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // position indexes albumList, and that folder's path becomes the move target for
                // the current track.
                moveTrack(new File(albumList.get(position).path));
            }
        });
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        rvListView.setAdapter(albumAdapter);

        // Only one update is pending at a time, however often the listeners post it.
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (mediaPlayer != null) {
                    // Milliseconds are cut to whole seconds, the unit the seek bar uses: 61 500 ms
                    // gives progress 61 and "01:01".
                    int seconds = mediaPlayer.getCurrentPosition() / 1000;
                    seekBar.setProgress(seconds);
                    currentTimeText.setText(timeText(seconds));
                    // It reposts only while a player exists, so nulling the player in stopPlayer
                    // ends the loop without any extra flag.
                    handler.postDelayed(this, 100);
                }
            }
        };
        // Both loaders run the same audio query off the main thread; ListLoader groups by date and
        // folder for the pager, and SongLoader by folder alone for the move sheet.
        new ListLoader(this).execute();
        new SongLoader(this).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDelete:
                // The album holding the track decides the storage branch of the delete.
                String folder = SelectionState.getParentPath(musicFiles.get(currentPosition).path);
                // There is no break, so the last matching album wins.
                for (int i = 0; i < albumList.size(); i++) {
                    if (albumList.get(i).path.equals(folder)) {
                        albumPosition = i;
                    }
                }
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, (ViewGroup) null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                // text4 only closes the dialog through MusicCancelListener; text5 runs the delete
                // through MusicDeleteListener.
                deleteView.findViewById(R.id.text4).setOnClickListener(new MusicCancelListener(this, deleteDialog));
                deleteView.findViewById(R.id.text5).setOnClickListener(new MusicDeleteListener(this, deleteDialog));
                deleteDialog.show();
                return;
            case R.id.tvInfo:
                logEvent("Music", "Info");
                propertySheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case R.id.proOk:
                propertySheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            case R.id.tvMove:
                menuSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Redrawn right after opening, so the sheet shows the folders SongLoader has
                // delivered by then.
                refreshSheets();
                return;
            case R.id.tvCancel:
                listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            case R.id.tvOk:
                // A new album is a folder of that name at the top of the external storage.
                listSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // An empty name closes the sheet and leaves the track where it is.
                if (et_albumName.length() > 0) {
                    moveTrack(new File(Environment.getExternalStorageDirectory(), et_albumName.getText().toString()));
                }
                return;
            default:
        }
    }

    /** Moves the track shown into folder and drops it from the pager. */
    public void moveTrack(File folder) {
        menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        File file = new File(musicFiles.get(currentPosition).path);
        // mkdirs also creates missing parent folders; its result is not checked, and if creation
        // fails the rename below fails too and the toast branch runs.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File target = new File(folder, file.getName());
        // Example: moving /x/a.mp3 into /x builds /x/a.mp3, the same path, so the user is told and
        // nothing is touched.
        if (target.getPath().equals(file.getPath())) {
            statusText.setText("Already in same folder");
            statusDialog.show();
            handler.postDelayed(new DismissRunnable(this), 2000);
        } else if (file.renameTo(target)) {
            // The old MediaStore row is dropped and the new path is scanned, so the music lists
            // show the file at its new place.
            SelectionState.removeFromMediaStore(this, file);
            new FileScanner(getApplicationContext(), target);
            logEvent("Music", "Move");
            statusText.setText("1 File moved successfully.");
            statusDialog.show();
            handler.postDelayed(new DismissPlayerDialogTask(this), 2000);
            // The pager cannot be left empty: moving its last track closes the player.
            if (musicFiles.size() == 1) {
                finish();
            } else {
                // With more tracks left, RemoveTrackTask runs on the UI thread to drop the moved
                // track from the pager.
                runOnUiThread(new RemoveTrackTask(this));
            }
        } else {
            Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /** After a sheet changes, the album list it shows is redrawn. */
    public void refreshSheets() {
        albumAdapter.notifyDataSetChanged();
    }

    public void logEvent(String selectedItem, String selectedOption) {
        // The section ("Music") goes in as the item id and the action as the item name of a
        // select-content event.
        Bundle bundle = UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, selectedItem, FirebaseAnalytics.Param.ITEM_NAME, selectedOption);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /** The tree picker of MusicDeleteListener (42): the granted folder lets the next delete go ahead. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 42 && resultCode == RESULT_OK) {
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, SelectionState.getParentPath(musicFiles.get(currentPosition).path));
        }
    }

    /** Open sheets close first; then the player stops and the screen closes. */
    @Override
    public void onBackPressed() {
        // The move sheet counts as open when expanded or half-expanded; the name sheet counts as
        // open in any state other than collapsed, and the properties sheet only when expanded.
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
        // Stopping here rather than in onBackPressed covers every route that closes the screen.
        stopPlayer();
        super.finish();
    }

    /** The static views are let go with this screen, unless a newer player already holds them. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(updateRunnable);
        // A newer MusicPlayerActivity overwrites the statics in its onCreate, so the comparison
        // leaves its views in place and clears only this instance's views.
        if (recyclerView == findViewById(R.id.musicPager)) {
            recyclerView = null;
            titleText = null;
            playerLayout = null;
            playerPanel = null;
        }
        super.onDestroy();
    }

    public void stopPlayer() {
        handler.removeCallbacks(updateRunnable);
        if (mediaPlayer != null) {
            // The player is stopped before release, and nulled so the next screen and the poll see
            // that no player exists.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Reads the audio rows newest first, skipping names that start with ".". */
    public static List<MediaItem> queryAudio(Context activity) {
        // _data holds the file path that moves, deletes and grouping work on; date_added is what
        // the rows are sorted and dated by.
        String[] projection = {"_id", "title", "_data", "_size", "_display_name", "album_id", "album", "date_added"};
        // Sorting newest first makes both the group order and the order within each group follow
        // date_added descending.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.getContentUri("external"), projection, null, null, "date_added DESC");
        List<MediaItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Rows whose title or display name begins with "." are skipped, so files hidden by the
            // vault's dot prefix do not appear.
            if (!UiHelpers.cursorStringStartsWith(cursor, "title", ".") && !UiHelpers.cursorStringStartsWith(cursor, "_display_name", ".")) {
                MediaItem item = new MediaItem();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                item.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                item.albumId = cursor.getString(cursor.getColumnIndexOrThrow("album_id"));
                item.displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                item.dateAdded = UiHelpers.formatCursorDate(cursor, "date_added");
                items.add(item);
            }
        }
        // The cursor is closed once all rows are read; the returned list holds copies of the
        // values only.
        cursor.close();
        return items;
    }

    /**
     * Groups items as the music tabs do: byDate keys on the date and folder (the All tab), otherwise
     * on the folder alone (the Albums tab and the album screen).
     */
    public static List<DateGroup<MediaItem>> group(List<MediaItem> items, boolean byDate) {
        List<DateGroup<MediaItem>> groups = new ArrayList<>();
        for (MediaItem item : items) {
            // A probe group is built for each item, and indexOf looks for an existing group equal
            // to it by DateGroup's own equality.
            DateGroup<MediaItem> group = new DateGroup<>();
            group.path = SelectionState.getParentPath(item.path);
            if (byDate) {
                group.date = item.dateAdded;
            } else {
                group.name = new File(group.path).getName();
            }
            // The search is linear over the groups found so far, and a new group goes at the end,
            // so groups keep the order of their first item.
            int index = groups.indexOf(group);
            if (index < 0) {
                groups.add(group);
            } else {
                group = groups.get(index);
            }
            group.items.add(item);
        }
        return groups;
    }

    /** Loads the chosen group's tracks into the pager and scrolls to the chosen track. */
    public class ListLoader extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public MusicPlayerActivity activity;

        public ListLoader(MusicPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouped by date and folder, the same keying the All tab uses, so directoryPosition
            // can index into the result.
            return group(queryAudio(activity), true);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // A screen closed while the query ran drops the result rather than touching views that
            // onDestroy may already have nulled.
            if (activity.isDestroyed()) {
                return;
            }
            // An index past the end leaves musicFiles empty, and the pager shows nothing.
            int directory = getIntent().getIntExtra("directoryPosition", 0);
            if (directory < groups.size()) {
                musicFiles.addAll(groups.get(directory).items);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The snap helper makes each fling stop on one whole page, so only one track is in
            // view at a time.
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            adapter = new MusicPagerAdapter(activity, musicFiles, 0, "All");
            recyclerView.setAdapter(adapter);
            // The scroll listener is kept in scrollListener so other code can reach it.
            recyclerView.addOnScrollListener(scrollListener = new RecyclerScrollListener(this, layoutManager));
            // Position indexes within the chosen group, not within all audio.
            recyclerView.scrollToPosition(getIntent().getIntExtra("Position", 0));
            handler.postDelayed(new MusicPlayerCollapser(), 4000);
        }
    }

    /** Loads the folders offered by the album sheet. */
    public class SongLoader extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public MusicPlayerActivity activity;

        public SongLoader(MusicPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            return group(queryAudio(activity), false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // The groups are handed to MusicListUpdateRunnable on the UI thread to update the move
            // sheet.
            activity.runOnUiThread(new MusicListUpdateRunnable(this, groups));
        }
    }
}
