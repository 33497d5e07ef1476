/*
 * Plays the videos of one date group full screen, one per page, and lets the user view a video's
 * info, delete it or move it to another folder. onCreate wires the views and listeners and reads
 * the starting page. VideoLoadTask then runs queryVideos off the main thread and fills videoList
 * with the group picked by the "directoryPosition" extra. A tap in the move sheet calls
 * moveCurrentVideo, which renames the file and drops its page. The static currentPosition, shared
 * with the pager's listeners, says which video the move and tree-grant code act on. queryVideos is
 * also the MediaStore loader that the other two video screens call with folder grouping.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import app.ui.video.AlbumPagedAdapter;
import app.ui.video.VideoPagerAdapter;
import app.video.listener.DeleteFileListener;
import app.video.listener.DialogDismissListener;
import app.video.listener.ExitClickListener;
import app.video.listener.HideSheetListener;
import app.video.listener.RefreshRunnable;
import app.video.listener.RemoveItemRunnable;
import app.video.listener.ScrollPageListener;
import app.video.listener.SetVideoListRunnable;
import app.video.listener.ShowControlsListener;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Player over one date group of the All tab: a horizontal pager of videos ("Position" in the group
 * at "directoryPosition"), with the current video's info sheet, delete and a move-to-folder sheet.
 */
public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    /** Static so the pager's listeners reach them; each onCreate replaces them. */
    public static RecyclerView videoRecycler;
    /**
     * Index into videoList of the page in view. It starts at the "Position" extra, and
     * moveCurrentVideo and onActivityResult act on the video at this index.
     */
    public static int currentPosition;
    public static View topBar;
    public static TextView toolbarTitle;
    public static boolean deleteRequested;
    public static boolean folderPickerShown;
    public static int selectedFolderIndex;

    public RecyclerView rvListView;
    public RelativeLayout rl_createAlbum;
    public LinearLayout llCreateAnAlbum;
    public RelativeLayout llCreateAlbum;
    public ImageView imgBack;

    /**
     * Videos of the chosen group, newest first as queryVideos returns them. The pager adapter is
     * built over this list.
     */
    public List<MediaItem> videoList = new ArrayList<>();
    /**
     * Typed as a plain adapter, but this class only ever assigns a VideoPagerAdapter, which is
     * what stopTimer casts to. It stays null until VideoLoadTask has finished.
     */
    public RecyclerView.Adapter videoAdapter;
    public ScrollPageListener scrollListener;
    /**
     * Folders that moveCurrentVideo resolves a tapped row index against.
     */
    public List<DateGroup<MediaItem>> folderList = new ArrayList<>();
    public AlbumPagedAdapter folderAdapter;
    public BottomSheetBehavior infoSheet, folderSheet;
    public View controlsView;
    public ImageView thumbnailImage;
    public TextView nameText, dateText, sizeText, pathText;
    public AlertDialog messageDialog;
    public TextView messageText;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        videoRecycler = findViewById(R.id.videoRecycler);
        topBar = findViewById(R.id.topBar);
        toolbarTitle = findViewById(R.id.tv_imgName);
        controlsView = findViewById(R.id.controlsView);
        infoSheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        folderSheet = BottomSheetBehavior.from(llCreateAlbum);
        thumbnailImage = findViewById(R.id.proImg);
        nameText = findViewById(R.id.proName);
        dateText = findViewById(R.id.proDate);
        sizeText = findViewById(R.id.proSize);
        pathText = findViewById(R.id.proPath);
        analytics = FirebaseAnalytics.getInstance(this);

        imgBack.setOnClickListener(new ExitClickListener(this));
        findViewById(R.id.imgMore).setOnClickListener(new ShowControlsListener(this));
        findViewById(R.id.optionMove).setOnClickListener(new HideSheetListener(this));
        findViewById(R.id.optionInfo).setOnClickListener(this);
        findViewById(R.id.imgDelete).setOnClickListener(this);
        findViewById(R.id.proOk).setOnClickListener(this);

        // The success dialog is built once here; moveCurrentVideo only changes its text and shows
        // it.
        messageDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        messageDialog.setView(successView);
        UiHelpers.setWindowColor(0, messageDialog.getWindow());
        // The title feature is dropped before the dialog is first shown, because a window feature
        // can't be requested once the window's content exists.
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageText = successView.findViewById(R.id.success_text);

        // Picking a folder in the sheet moves the current video there.
        folderAdapter = new AlbumPagedAdapter(new ArrayList<DateGroup<MediaItem>>(), this, new AlbumPagedAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                moveCurrentVideo(position);
            }
        });
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        // The starting page is read before the load task starts, so onPostExecute can jump to it
        // as soon as the adapter exists.
        currentPosition = getIntent().getIntExtra("Position", 0);
        // The MediaStore walk runs in doInBackground, off the main thread; the pager is only built
        // in onPostExecute.
        new VideoLoadTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDelete:
                // Each tap builds a fresh delete dialog. text4 dismisses it, and text5 passes it
                // to DeleteFileListener, which does the deleting.
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                deleteView.findViewById(R.id.text4).setOnClickListener(new DialogDismissListener(this, deleteDialog));
                deleteView.findViewById(R.id.text5).setOnClickListener(new DeleteFileListener(this, deleteDialog));
                deleteDialog.show();
                break;
            case R.id.optionInfo:
                controlsView.setVisibility(View.GONE);
                infoSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.proOk:
                infoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
    }

    public void logEvent(String id, String name) {
        // Sends a "select_content" event carrying the id and name, then switches collection on
        // after each event.
        analytics.logEvent("select_content", UiHelpers.newStringBundle("item_id", id, "item_name", name));
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /** Shows the folder list in the move sheet and loads it afresh. */
    public void showFolders() {
        controlsView.setVisibility(View.GONE);
        // The folder adapter is attached on each open, and FolderScanTask refreshes the list
        // behind it.
        rvListView.setAdapter(folderAdapter);
        new FolderScanTask(this).execute();
    }

    /** Moves the current video into folderList[position], then drops it from the pager. */
    public void moveCurrentVideo(int position) {
        // The sheet is collapsed first, so it closes whatever the outcome.
        folderSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        File file = new File(videoList.get(currentPosition).path);
        // The target keeps the file's own name inside the picked folder. If the picked folder is
        // the video's own folder, both paths are equal and only the toast appears.
        File target = new File(folderList.get(position).path, file.getName());
        if (target.getPath().equals(file.getPath())) {
            Toast.makeText(this, "Already in same folder", Toast.LENGTH_SHORT).show();
        } else if (file.renameTo(target)) {
            // The old path is dropped from MediaStore and the new one is scanned, so both entries
            // match the file's new place.
            SelectionState.removeFromMediaStore(this, file);
            new FileScanner(getApplicationContext(), target);
            logEvent("Video", "Move");
            messageText.setText(" File moved successfully.");
            messageDialog.show();
            // The refresh runs 2 s later on the main looper, while the success dialog is on
            // screen.
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(this), 2000);
            // For the last page, for example currentPosition 2 of 3 videos, the item is removed
            // here and the screen is left, because no page follows. Otherwise RemoveItemRunnable
            // updates the pager on the UI thread.
            if (currentPosition == videoList.size() - 1) {
                videoList.remove(currentPosition);
                onBackPressed();
            } else {
                runOnUiThread(new RemoveItemRunnable(this));
            }
        } else {
            Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the info sheet first, then the folder sheet (expanded or half-expanded), and
        // only then leaves the screen.
        if (infoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            infoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (folderSheet.getState() == BottomSheetBehavior.STATE_EXPANDED || folderSheet.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            folderSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /** Request 42: the tree of the current video's volume was granted; delete can be tried again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data.getData() is the granted tree URI. It is stored together with the folder of the
        // video in view, so later file operations can match paths in that folder to the grant.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, new File(videoList.get(currentPosition).path).getParent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTimer copes with a null adapter, which is the case if the screen closes before
        // VideoLoadTask has finished.
        stopTimer(videoAdapter);
    }

    /** Stops the pager's progress timer, which otherwise keeps polling after the player closes. */
    public static void stopTimer(RecyclerView.Adapter adapter) {
        // Both checks are needed: the adapter may not exist yet, and the timer may never have
        // started.
        if (adapter != null && ((VideoPagerAdapter) adapter).progressTimer != null) {
            ((VideoPagerAdapter) adapter).progressTimer.cancel();
        }
    }

    /**
     * Non-hidden videos, newest first, grouped as the All tab (date added and folder) or the Folder
     * tab (folder name and folder) group them.
     */
    public static List<DateGroup<MediaItem>> queryVideos(Context context, boolean byDate) {
        // These columns are exactly the fields the loop copies into each MediaItem. Rows are
        // sorted by DATE_ADDED descending, so items within a group are newest first.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        List<DateGroup<MediaItem>> groups = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Rows whose folder display name or title starts with a dot are skipped, so dot-named
            // folders and files stay out of every list.
            if (UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, ".")
                    || UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.TITLE, ".")) {
                continue;
            }
            MediaItem item = new MediaItem();
            item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            item.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
            item.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            // The formatted date added becomes the group key when byDate is true.
            item.dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.Video.Media.DATE_ADDED);
            DateGroup<MediaItem> group = new DateGroup<>();
            group.name = byDate ? item.dateAdded : item.bucketName;
            // The group's path is the folder holding the video. It is what the move code uses as a
            // target directory.
            group.path = SelectionState.getParentPath(item.path);
            // DateGroup's equals decides whether a matching group already exists. New groups are
            // appended in first-seen order, so the group with the newest video comes first. For
            // example, rows A in X, B in Y, C in X give X [A, C] and then Y [B] when the two X
            // groups match.
            int index = groups.indexOf(group);
            if (index < 0) {
                groups.add(group);
            } else {
                group = groups.get(index);
            }
            group.items.add(item);
        }
        cursor.close();
        return groups;
    }

    /** Loads the date group at "directoryPosition" into the pager and opens it at "Position". */
    public class VideoLoadTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public VideoViewActivity activity;

        public VideoLoadTask(VideoViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouping by date here means "directoryPosition" indexes the same kind of group the
            // caller listed.
            return queryVideos(activity, true);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            int group = getIntent().getIntExtra("directoryPosition", 0);
            // An out-of-range index leaves videoList empty, and the pager then opens with no
            // pages.
            if (group < groups.size()) {
                videoList.addAll(groups.get(group).items);
            }
            // A horizontal layout with a PagerSnapHelper makes each swipe settle on exactly one
            // video.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            videoRecycler.setLayoutManager(layoutManager);
            new PagerSnapHelper().attachToRecyclerView(videoRecycler);
            videoAdapter = new VideoPagerAdapter(activity, videoList, currentPosition, "All");
            videoRecycler.setAdapter(videoAdapter);
            // Jumps to the starting page once the adapter holds the list; the scroll listener is
            // added after the jump.
            videoRecycler.scrollToPosition(currentPosition);
            videoRecycler.addOnScrollListener(scrollListener = new ScrollPageListener(this, layoutManager));
        }
    }

    /** Loads the folders offered as move targets. */
    public class FolderScanTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public VideoViewActivity activity;

        public FolderScanTask(VideoViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouping by folder yields one entry per folder to offer as a move target.
            return queryVideos(activity, false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // onPostExecute already runs on the main thread, so runOnUiThread executes the
            // runnable at once.
            activity.runOnUiThread(new SetVideoListRunnable(this, groups));
        }
    }
}
