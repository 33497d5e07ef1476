/*
 * The same player as VideoViewActivity, but over one folder of videos. The "DirPos" extra picks a
 * group from queryVideos grouped by folder, and "Position" picks the video within it. onCreate
 * wires the views and listeners and stores both extras in statics shared with the pager's
 * listeners. ViewerSetup then loads the groups off the main thread, keeps them in albumList and
 * builds the horizontal pager. A tap in the move sheet calls moveCurrentVideo, which renames the
 * file into that folder and drops its page. onDestroy reuses VideoViewActivity.stopTimer to cancel
 * the pager's progress timer.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import app.video.listener.AlbumBackClickListener;
import app.video.listener.AlbumDialogDismissListener;
import app.video.listener.AlbumListUpdateRunnable;
import app.video.listener.HideAlbumSheetListener;
import app.video.listener.RemoveVideoRunnable;
import app.video.listener.ShowAlbumControlsListener;
import app.video.listener.VideoDeleteListener;
import app.video.listener.VideoRefreshRunnable;
import app.video.listener.VideoScrollListener;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Player over one folder of the album screen: a horizontal pager of videos ("Position" in the folder
 * at "DirPos"), with the current video's info sheet, delete and a move-to-folder sheet.
 */
public class VideoViewAlbumActivity extends AppCompatActivity implements View.OnClickListener {

    /** Static so the pager's listeners reach them; each onCreate replaces them. */
    public static RecyclerView videoRecycler;
    /**
     * Index into videoList of the page in view, starting at the "Position" extra. moveCurrentVideo
     * and onActivityResult act on the video at this index.
     */
    public static int currentPosition;
    public static View topBar;
    public static TextView titleText;
    public static boolean videoDeleted;
    public static boolean folderPickerShown;
    public static int selectedFolderIndex;
    /**
     * Index of the folder among the groups that queryVideos returns when grouping by folder, taken
     * from "DirPos".
     */
    public static int albumPosition;

    public RecyclerView rvListView;
    public RelativeLayout rl_createAlbum;
    public LinearLayout llCreateAnAlbum;
    public RelativeLayout llCreateAlbum;
    public ImageView imgBack;

    /**
     * The chosen folder's videos, newest first. The pager adapter is built over this list.
     */
    public List<MediaItem> videoList = new ArrayList<>();
    public RecyclerView.Adapter videoAdapter;
    public VideoScrollListener scrollListener;
    /**
     * Replaced in ViewerSetup by the full list of folder groups the player was opened from.
     */
    public List<DateGroup<MediaItem>> albumList = new ArrayList<>();
    public AlbumPagedAdapter folderAdapter;
    public BottomSheetBehavior infoSheet, folderSheet;
    public View controlsView;
    public ImageView thumbnailView;
    public TextView nameText, infoPrefix, detailText, pathText;
    public AlertDialog successDialog;
    public TextView successText;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);
        videoRecycler = findViewById(R.id.videoRecycler);
        topBar = findViewById(R.id.topBar);
        titleText = findViewById(R.id.tv_imgName);
        controlsView = findViewById(R.id.controlsView);
        infoSheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        folderSheet = BottomSheetBehavior.from(llCreateAlbum);
        thumbnailView = findViewById(R.id.proImg);
        nameText = findViewById(R.id.proName);
        infoPrefix = findViewById(R.id.proDate);
        detailText = findViewById(R.id.proSize);
        pathText = findViewById(R.id.proPath);
        analytics = FirebaseAnalytics.getInstance(this);

        imgBack.setOnClickListener(new AlbumBackClickListener(this));
        findViewById(R.id.imgMore).setOnClickListener(new ShowAlbumControlsListener(this));
        findViewById(R.id.optionMove).setOnClickListener(new HideAlbumSheetListener(this));
        findViewById(R.id.optionInfo).setOnClickListener(this);
        findViewById(R.id.imgDelete).setOnClickListener(this);
        findViewById(R.id.proOk).setOnClickListener(this);

        // The success dialog is built once; moveCurrentVideo only changes its text and shows it.
        // Its title feature is removed before it is ever shown, as window features require.
        successDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        successDialog.setView(successView);
        UiHelpers.setWindowColor(0, successDialog.getWindow());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successText = successView.findViewById(R.id.success_text);

        // Picking a folder in the sheet moves the current video there.
        folderAdapter = new AlbumPagedAdapter(new ArrayList<DateGroup<MediaItem>>(), this, new AlbumPagedAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                moveCurrentVideo(position);
            }
        });
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        currentPosition = getIntent().getIntExtra("Position", 0);
        // Both extras are stored before ViewerSetup runs, because onPostExecute reads them to
        // choose the group and the starting page.
        albumPosition = getIntent().getIntExtra("DirPos", 0);
        new ViewerSetup(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDelete:
                // Each tap builds a fresh delete dialog. text4 dismisses it and text5 hands it to
                // VideoDeleteListener.
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                deleteView.findViewById(R.id.text4).setOnClickListener(new AlbumDialogDismissListener(this, deleteDialog));
                deleteView.findViewById(R.id.text5).setOnClickListener(new VideoDeleteListener(this, deleteDialog));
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

    public void logSelectContent(String id, String name) {
        // Sends a "select_content" event with the given id and name, then switches analytics
        // collection on.
        analytics.logEvent("select_content", UiHelpers.newStringBundle("item_id", id, "item_name", name));
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /** Shows the folder list in the move sheet and loads it afresh. */
    public void showFolders() {
        controlsView.setVisibility(View.GONE);
        // The folder adapter is attached on each open, and FolderScanTask reloads the list behind
        // it.
        rvListView.setAdapter(folderAdapter);
        new FolderScanTask(this).execute();
    }

    /** Moves the current video into the picked folder, then drops it from the pager. */
    public void moveCurrentVideo(int position) {
        // The sheet is collapsed first, so it closes on every outcome.
        folderSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        File file = new File(videoList.get(currentPosition).path);
        // The tapped position indexes folderAdapter.groups, which is the list the sheet's rows
        // come from. The target is that folder plus the file's own name.
        File target = new File(folderAdapter.groups.get(position).path, file.getName());
        // Moving into the video's own folder gives the same path, so nothing is renamed and only
        // the toast shows.
        if (target.getPath().equals(file.getPath())) {
            Toast.makeText(this, "Already in same folder", Toast.LENGTH_SHORT).show();
        } else if (file.renameTo(target)) {
            // MediaStore loses the old path and scans the new one, so the library follows the
            // file.
            SelectionState.removeFromMediaStore(this, file);
            new FileScanner(getApplicationContext(), target);
            logSelectContent("Video", "Move");
            successText.setText(" File moved successfully.");
            successDialog.show();
            // VideoRefreshRunnable runs 2 s later on the main looper, after the success dialog has
            // appeared.
            new Handler(Looper.getMainLooper()).postDelayed(new VideoRefreshRunnable(this), 2000);
            // On the last page, for example position 4 of 5 videos, the item is removed and the
            // screen is left. Otherwise RemoveVideoRunnable updates the pager on the UI thread.
            if (currentPosition == videoList.size() - 1) {
                videoList.remove(currentPosition);
                onBackPressed();
            } else {
                runOnUiThread(new RemoveVideoRunnable(this));
            }
        } else {
            Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the info sheet, then the folder sheet if it is expanded or
        // half-expanded, and only then leaves.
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
        if (requestCode == 42 && resultCode == RESULT_OK) {
            // The granted tree URI is stored together with the folder of the video in view.
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, new File(videoList.get(currentPosition).path).getParent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter may still be null if the screen closes before ViewerSetup finishes;
        // stopTimer checks for that.
        VideoViewActivity.stopTimer(videoAdapter);
    }

    /** Loads the folder at "DirPos" into the pager and opens it at "Position". */
    public class ViewerSetup extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public VideoViewAlbumActivity activity;

        public ViewerSetup(VideoViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // This uses the same grouping as ViewAlbumActivity's ApplyLayoutTask, so "DirPos"
            // points at the same folder as long as MediaStore hasn't changed between the two
            // queries.
            return VideoViewActivity.queryVideos(activity, false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            albumList = groups;
            // An out-of-range "DirPos" leaves videoList empty, and the pager opens with no pages.
            if (albumPosition < groups.size()) {
                videoList.addAll(groups.get(albumPosition).items);
            }
            // A horizontal layout with a PagerSnapHelper makes each swipe stop on exactly one
            // video.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            videoRecycler.setLayoutManager(layoutManager);
            new PagerSnapHelper().attachToRecyclerView(videoRecycler);
            videoAdapter = new VideoPagerAdapter(activity, videoList, currentPosition, "Album");
            videoRecycler.setAdapter(videoAdapter);
            // Jumps to the starting page once the adapter holds the list, before the scroll
            // listener is attached.
            videoRecycler.scrollToPosition(currentPosition);
            videoRecycler.addOnScrollListener(scrollListener = new VideoScrollListener(this, layoutManager));
        }
    }

    /** Loads the folders offered as move targets. */
    public class FolderScanTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public VideoViewAlbumActivity activity;

        public FolderScanTask(VideoViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouping by folder gives one entry per folder to offer as a move target.
            return VideoViewActivity.queryVideos(activity, false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // onPostExecute already runs on the main thread, so the runnable runs at once.
            activity.runOnUiThread(new AlbumListUpdateRunnable(this, groups));
        }
    }
}
