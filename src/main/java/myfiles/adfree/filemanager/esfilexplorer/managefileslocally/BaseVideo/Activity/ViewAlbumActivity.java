/*
 * Shows one video folder, chosen by the "DirName" extra, as a grid or a list, and runs actions on
 * the videos selected in it. The selection lives in the static SelectionState, which the adapters
 * and other screens share, so onCreate resets it. onClick, the selection-mode helpers and the
 * dialogs then read and change it. Each onResume reloads the folder's videos through
 * ApplyLayoutTask and the move targets through LoadAlbumsTask, both using
 * VideoViewActivity.queryVideos grouped by folder. Move and hide work on
 * SelectionState.selectedPaths and then call clearSelection, which empties that list, so both read
 * it first.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.duplicates.AlbumAdapter;
import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import app.ui.video.AlbumGridAdapter;
import app.ui.video.VideoAdapter;
import app.video.listener.AlbumCancelListener;
import app.video.listener.AlbumDeleteAllListener;
import app.video.listener.AlbumDismissListener;
import app.video.listener.AlbumLayoutRunnable;
import app.video.listener.AlbumRefreshRunnable;
import app.video.listener.AlbumRefreshTask;
import app.video.listener.AlbumRenameListener;
import app.video.listener.BackClickListener2;
import app.video.listener.OpenVideoListener;
import app.video.listener.RefreshAlbumAdaptersTask;
import app.video.listener.ResumeAlbumTask;
import app.video.listener.ResumeAndDismissAlbumTask;
import app.video.listener.ResumeAndResetAlbumTask;
import app.video.listener.ScanFilesClient;
import app.video.listener.SetGridIconOnAlbumDelayedTask;
import app.video.listener.SetGridIconOnAlbumTask;
import app.video.listener.SetListIconOnAlbumTask;
import app.video.listener.SetListIconRunnable;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * One video folder ("DirName") as a grid or a list, with the selection toolbar and the same card
 * menus as the Videos screen: select all, delete, rename, share, move, vault, open with, info.
 */
public class ViewAlbumActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The folder's display name. ApplyLayoutTask matches it against group names to find the
     * folder's videos.
     */
    public String albumName = "";
    public TextView tv_albumName;
    public RecyclerView rv_albumImage;

    /** Static so the adapters' listeners reach them; each onCreate replaces them. */
    /** normalBar (back and title) and searchBar (search, view) show outside selection; deleteIcon
     * (close and count) and shareIcon (share, delete) inside it. */
    public static LinearLayout normalBar, deleteIcon, shareIcon, searchBar;
    public static RelativeLayout headerLayout;
    public static TextView countText;
    public static ImageView themeIcon, viewToggleIcon;
    public static CardView actionCard1, actionCard2, actionCard3, actionCard4;

    public VideoAdapter gridAdapter;
    public AlbumGridAdapter listAdapter;
    /**
     * The folder's videos as ApplyLayoutTask found them. Select all reads this list.
     */
    public List<MediaItem> videoItems = new ArrayList<>();
    /**
     * Given to the move dialog's AlbumAdapter. showMoveDialog looks up targetFolderIndex in it.
     */
    public ArrayList<DateGroup<MediaItem>> albumList = new ArrayList<>();
    /** Move targets; the folder tapped in the move dialog becomes targetFolderIndex. */
    public AlbumAdapter albumView;
    /**
     * True only while the move dialog is open, so taps in the folder list change targetFolderIndex
     * only then.
     */
    public boolean moveRequested;
    public int targetFolderIndex = 0;
    public TextInputEditText renameInput;
    public AlertDialog successDialog;
    public TextView successText;
    /**
     * Kept after hideSelectedFiles creates it, so onResume can reconnect it when the screen comes
     * back.
     */
    public MediaScannerConnection scannerConnection;
    public int movedCount = 0;
    /**
     * The number of files actually renamed into the vault during the last hide, shown in the
     * success text.
     */
    public int copiedCount = 0;
    public int backCount = 0;
    /**
     * Folder of a selected file outside primary storage. onActivityResult pairs it with the tree
     * the user grants.
     */
    public String pendingTreePath;
    public BottomSheetBehavior propertySheet;
    public ImageView propertyImage;
    public TextView propertyName, propertyDate, propertySize, propertyPath;
    public FirebaseAnalytics analytics;

    /**
     * Every id here is routed to onClick. Each one must exist in activity_video_album, because
     * findViewById returns null for a missing id and setOnClickListener would then throw.
     */
    private static final int[] CLICKABLE = {R.id.ic_close, R.id.more, R.id.view, R.id.search, R.id.delete,
            R.id.share, R.id.proOk, R.id.selectAllC1, R.id.refreshC1, R.id.deSelectAllC2, R.id.moveC2, R.id.vaultC2,
            R.id.selectAllC3, R.id.moveC3, R.id.vaultC3, R.id.openWithC4, R.id.selectAllC4, R.id.renameC4,
            R.id.moveC4, R.id.vaultC4, R.id.infoC4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_album);
        ButterKnife.bind(this);
        // The selection state is shared and static, so the folder opens with nothing selected.
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.allSelected = false;
        VideoAdapter.hideSelection = true;

        // The name is read from "DirName".
        albumName = getIntent().getStringExtra("DirName");
        tv_albumName.setText(albumName);
        normalBar = findViewById(R.id.l1);
        deleteIcon = findViewById(R.id.l2);
        shareIcon = findViewById(R.id.l3);
        searchBar = findViewById(R.id.l4);
        headerLayout = findViewById(R.id.rl_toolbar);
        countText = findViewById(R.id.count);
        themeIcon = findViewById(R.id.more);
        viewToggleIcon = findViewById(R.id.view);
        actionCard1 = findViewById(R.id.card1);
        actionCard2 = findViewById(R.id.card2);
        actionCard3 = findViewById(R.id.card3);
        actionCard4 = findViewById(R.id.card4);
        for (int id : CLICKABLE) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener2(this));
        normalBar.setOnClickListener(new OpenVideoListener(this));
        // The view-mode icon is chosen from the saved viewMode on open.
        runOnUiThread(SelectionState.viewMode == "Grid" ? new SetGridIconOnAlbumTask(this) : new SetListIconOnAlbumTask(this));

        propertySheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        propertyImage = findViewById(R.id.proImg);
        propertyName = findViewById(R.id.proName);
        propertyDate = findViewById(R.id.proDate);
        propertySize = findViewById(R.id.proSize);
        propertyPath = findViewById(R.id.proPath);
        analytics = FirebaseAnalytics.getInstance(this);

        successDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        successDialog.setView(successView);
        UiHelpers.setWindowColor(0, successDialog.getWindow());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successText = successView.findViewById(R.id.success_text);

        // The listener only records a folder while moveRequested is set, so taps made outside the
        // move dialog are ignored.
        albumView = new AlbumAdapter(albumList, this, new AlbumAdapter.AlbumSelectionListener() {
            @Override
            public void onItemSelected(int position) {
                if (moveRequested) {
                    targetFolderIndex = position;
                }
            }
        });
    }

    /** Reloads the folder's videos and the move targets. */
    @Override
    public void onResume() {
        super.onResume();
        // When the screen returns, for example from the tree picker, the scanner connection made
        // by the last hide is connected again.
        if (scannerConnection != null) {
            scannerConnection.connect();
        }
        // Both loads run on every resume, so returning from the player, the vault or a picker
        // shows current files and folders.
        new ApplyLayoutTask(this).execute();
        new LoadAlbumsTask(this).execute();
    }

    public static void resetSelectionState() {
        // Hides only the four action cards; the selection itself is left as it is.
        actionCard1.setVisibility(View.GONE);
        actionCard2.setVisibility(View.GONE);
        actionCard3.setVisibility(View.GONE);
        actionCard4.setVisibility(View.GONE);
    }

    public void enterSelectionMode() {
        // With openOnClick off, taps select items instead of opening them. The bars swap to the
        // close/count and share/delete rows, and the header takes the theme colour.
        SelectionState.openOnClick = false;
        normalBar.setVisibility(View.GONE);
        shareIcon.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.GONE);
        ImageViewCompat.setImageTintList(themeIcon, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.themeColor));
        UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", countText);
    }

    /** Also empties the selection, so callers read the paths first. */
    public void exitSelectionMode() {
        // allSelected is reset here, so the next "more" tap doesn't show the all-selected card.
        SelectionState.allSelected = false;
        SelectionState.selectedPaths.clear();
        resetSelectionState();
        normalBar.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        ImageViewCompat.setImageTintList(themeIcon, ColorStateList.valueOf(getResources().getColor(R.color.themeColor)));
        VideoAdapter.hideSelection = true;
        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void clearSelection() {
        // Turns checkboxes off and lets taps open videos again before leaving selection mode;
        // AlbumRefreshTask then redraws the adapters.
        SelectionState.showCheckboxes = false;
        SelectionState.openOnClick = true;
        exitSelectionMode();
        runOnUiThread(new AlbumRefreshTask(this));
    }

    @Override
    public void onBackPressed() {
        // Back closes the info sheet first, then leaves selection mode, and only then finishes the
        // screen.
        if (propertySheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            propertySheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (!VideoAdapter.hideSelection) {
            // In selection mode back only leaves it.
            clearSelection();
        } else if (++backCount == 1) {
            finish();
        }
    }

    /** Request 19: the tree of the storage volume was granted; the action can be tried again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only stored when a hide started the picker and recorded the folder the
        // grant is for.
        if (requestCode == 19 && resultCode == RESULT_OK && pendingTreePath != null) {
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, pendingTreePath);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_close) {
            clearSelection();
            // Refresh flags for the video and folder lists are set 1 s after closing selection,
            // and "TAG_REFRESH" is broadcast locally so listening screens reload.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SelectionState.refreshVideos = true;
                    SelectionState.refreshFolders = true;
                    UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(ViewAlbumActivity.this));
                }
            }, 1000);
        } else if (id == R.id.more) {
            // The card follows the selection. All selected shows card2, exactly one shows card4,
            // two or more show card3, and none shows card1. For example, 1 selected path opens the
            // card with rename, open with and info.
            CardView shown = SelectionState.allSelected ? actionCard2 : SelectionState.selectedPaths.size() == 1 ? actionCard4
                    : SelectionState.selectedPaths.size() > 1 ? actionCard3 : actionCard1;
            resetSelectionState();
            shown.setVisibility(View.VISIBLE);
        } else if (id == R.id.selectAllC1 || id == R.id.selectAllC3 || id == R.id.selectAllC4) {
            resetSelectionState();
            SelectionState.showCheckboxes = true;
            VideoAdapter.hideSelection = false;
            // The list is cleared and rebuilt from videoItems, skipping paths already present, so
            // each path appears once.
            SelectionState.selectedPaths.clear();
            for (MediaItem item : videoItems) {
                if (!SelectionState.selectedPaths.contains(item.path)) {
                    SelectionState.selectedPaths.add(item.path);
                }
            }
            enterSelectionMode();
            // Set after enterSelectionMode, so the next "more" tap opens card2 with deselect all.
            SelectionState.allSelected = true;
            runOnUiThread(new AlbumRefreshTask(this));
        } else if (id == R.id.refreshC1) {
            actionCard1.setVisibility(View.GONE);
            runOnUiThread(new AlbumRefreshTask(this));
        } else if (id == R.id.deSelectAllC2) {
            clearSelection();
        } else if (id == R.id.view) {
            // Flips the mode and its icon; ResumeAlbumTask then rebuilds the layout in the new
            // mode.
            if (SelectionState.viewMode == "Grid") {
                runOnUiThread(new SetListIconRunnable(this));
                SelectionState.viewMode = "List";
            } else {
                runOnUiThread(new SetGridIconOnAlbumDelayedTask(this));
                SelectionState.viewMode = "Grid";
            }
            runOnUiThread(new ResumeAlbumTask(this));
        } else if (id == R.id.proOk) {
            propertySheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (id == R.id.delete) {
            // Each tap builds a fresh delete dialog. text5 hands the selection to
            // AlbumDeleteAllListener, and text4 only dismisses it.
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            deleteDialog.setView(deleteView);
            UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
            deleteView.findViewById(R.id.text4).setOnClickListener(new AlbumDismissListener(this, deleteDialog));
            deleteView.findViewById(R.id.text5).setOnClickListener(new AlbumDeleteAllListener(this, deleteDialog));
            deleteDialog.show();
        } else if (id == R.id.moveC2 || id == R.id.moveC3 || id == R.id.moveC4) {
            resetSelectionState();
            showMoveDialog();
        } else if (id == R.id.vaultC2 || id == R.id.vaultC3 || id == R.id.vaultC4) {
            resetSelectionState();
            // With no vault password saved, VaultActivity is opened with vaultRequested set, and
            // the selection is left in place. Otherwise the files are hidden first and the
            // selection cleared after.
            if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                SelectionState.vaultRequested = true;
                startActivity(new Intent(this, VaultActivity.class));
            } else {
                hideSelectedFiles();
                clearSelection();
            }
        } else if (id == R.id.renameC4) {
            actionCard4.setVisibility(View.GONE);
            // Card4 is only shown when exactly one path is selected, so index 0 is that file; the
            // same holds for open with and info.
            File file = new File(SelectionState.selectedPaths.get(0));
            AlertDialog renameDialog = new AlertDialog.Builder(this).create();
            View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
            renameDialog.setView(renameView);
            UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, 1);
            renameInput = renameView.findViewById(R.id.et_rename);
            // The helper is given the span from 0 to the last dot; for "clip.mp4" that is 0 to 4,
            // the part before the extension.
            UiHelpers.setFileNameText(file, 0, file.getName().lastIndexOf("."), renameInput);
            renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new AlbumCancelListener(this, renameDialog));
            renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new AlbumRenameListener(this, renameDialog));
            renameDialog.show();
        } else if (id == R.id.openWithC4) {
            logSelectContent("Video", "Open with");
            actionCard4.setVisibility(View.GONE);
            File file = new File(SelectionState.selectedPaths.get(0));
            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            // The file is shared as a content URI under the app's "<package>.provider"
            // FileProvider authority, and the read grant lets the receiving app open it.
            openIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), type == null ? "*/*" : type);
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(openIntent);
        } else if (id == R.id.infoC4) {
            logSelectContent("Video", "Info");
            File file = new File(SelectionState.selectedPaths.get(0));
            if (file.exists()) {
                // MICRO_KIND asks for the smallest video thumbnail. The date helper receives the
                // date view and returns the text for the size view.
                propertyImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND));
                propertyName.setText(file.getName());
                propertySize.setText(UiHelpers.setTextAndFormatFileSize(propertyDate,
                        UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(file.lastModified())), file));
                propertyPath.setText(file.getPath());
                propertySheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            // The selection is cleared whether or not the file exists; the sheet opens only if it
            // does.
            clearSelection();
        } else if (id == R.id.search) {
            clearSelection();
            startActivity(new Intent(this, SearchVideoActivity.class));
        } else if (id == R.id.share) {
            logSelectContent("Video", "Share");
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : SelectionState.selectedPaths) {
                uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
            }
            Intent shareIntent = UiHelpers.createTypedIntent(Intent.ACTION_SEND_MULTIPLE, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1, 2, "video/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
            clearSelection();
        }
    }

    public void logSelectContent(String itemId, String itemName) {
        analytics.logEvent("select_content", UiHelpers.newStringBundle("item_id", itemId, "item_name", itemName));
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /** Moves the selection into the folder picked in the dialog (the first one if none is picked). */
    public void showMoveDialog() {
        moveRequested = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Path to move");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.compress_targetfile_dialog, null);
        builder.setView(dialogView);
        RecyclerView targetList = dialogView.findViewById(R.id.targetList);
        UiHelpers.setLinearLayoutManager(1, false, targetList);
        targetList.setAdapter(albumView);
        // The dialog's folder list starts with the static selectedPosition at -1.
        AlbumAdapter.selectedPosition = -1;
        builder.setPositiveButton("Move", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveRequested = false;
                movedCount = 0;
                // The destination folder is resolved when Move is pressed, from albumList at the
                // last recorded targetFolderIndex.
                File targetDir = new File(albumList.get(targetFolderIndex).path);
                for (String path : SelectionState.selectedPaths) {
                    File source = new File(path);
                    File destination = new File(targetDir, source.getName());
                    // A file already in the target folder only gets the toast, and the loop goes
                    // on with the other files.
                    if (destination.getPath().equals(source.getPath())) {
                        Toast.makeText(ViewAlbumActivity.this, "Already in same folder", Toast.LENGTH_SHORT).show();
                    } else if (source.renameTo(destination)) {
                        SelectionState.removeFromMediaStore(ViewAlbumActivity.this, source);
                        movedCount++;
                        new FileScanner(getApplicationContext(), destination);
                        runOnUiThread(new RefreshAlbumAdaptersTask(ViewAlbumActivity.this));
                    }
                }
                // The flags tell other video screens to reload their lists.
                SelectionState.refreshVideos = true;
                SelectionState.refreshFolders = true;
                logSelectContent("Video", "Move");
                UiHelpers.appendIntAndSetText(new StringBuilder(), movedCount, " File(s) moved successfully.", successText);
                successDialog.show();
                // The resume and dismiss task runs 2 s later, while the success dialog is shown.
                new Handler(Looper.getMainLooper()).postDelayed(new ResumeAndDismissAlbumTask(ViewAlbumActivity.this), 2000);
                clearSelection();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    /** Hides the selection in the vault: each file on primary storage is renamed to a dot file. */
    public void hideSelectedFiles() {
        copiedCount = 0;
        // Only files whose absolute path contains the primary external storage path are renamed
        // directly. Others need a granted document tree.
        File storageDir = Environment.getExternalStorageDirectory();
        File[] scanned = new File[SelectionState.selectedPaths.size()];
        boolean pickerStarted = false;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            File source = new File(SelectionState.selectedPaths.get(i));
            scanned[i] = source;
            if (source.getAbsolutePath().contains(storageDir.getAbsolutePath())) {
                // The hidden copy keeps its folder and gains a leading dot, so Movies/a.mp4
                // becomes Movies/.a.mp4, which queryVideos skips.
                File hidden = new File(source.getParentFile(), "." + source.getName());
                if (source.renameTo(hidden)) {
                    // The hidden path is appended to the saved list and the list is saved back, so
                    // the vault can find the file later.
                    ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
                    hiddenPaths.add(hidden.getAbsolutePath());
                    VaultPrefs.saveHiddenPaths(this, hiddenPaths);
                    SelectionState.removeFromMediaStore(this, source);
                    copiedCount++;
                }
            } else {
                // The last such file's parent becomes pendingTreePath; the picker is started at
                // most once per call.
                pendingTreePath = source.getParent();
                // One picker serves the selection, whose files share the album's folder.
                if (!pickerStarted) startActivityForResult(UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true), 19);
                pickerStarted = true;
            }
        }
        logSelectContent("Video", "Hide");
        UiHelpers.appendIntAndSetText(new StringBuilder(), copiedCount, " File(s) moved to vault.", successText);
        successDialog.show();
        // Every selected file, hidden or not, is passed to the scanner client so MediaStore can be
        // updated for each one.
        scannerConnection = new MediaScannerConnection(getApplicationContext(), new ScanFilesClient(this, scanned));
        scannerConnection.connect();
        // After 2 s the task refreshes the screen and resets state while the success dialog is
        // visible.
        new Handler(Looper.getMainLooper()).postDelayed(new ResumeAndResetAlbumTask(this), 2000);
    }

    /** Loads the folders offered as move targets. */
    public class LoadAlbumsTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ViewAlbumActivity activity;

        public LoadAlbumsTask(ViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouping by folder yields one entry per folder to offer as a move target.
            return VideoViewActivity.queryVideos(activity, false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // Already on the main thread here, so the runnable runs at once.
            activity.runOnUiThread(new AlbumRefreshRunnable(this, groups));
        }
    }

    /** Loads the videos of the folder named "DirName" and lays them out in the chosen mode. */
    public class ApplyLayoutTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ViewAlbumActivity activity;

        public ApplyLayoutTask(ViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouping by folder makes group names folder names that can be compared with
            // albumName.
            return VideoViewActivity.queryVideos(activity, false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // The folder's index among all folders is what the player opens with ("DirPos").
            for (int i = 0; i < groups.size(); i++) {
                // The first group whose name matches wins. Its index is handed to
                // AlbumLayoutRunnable.
                if (groups.get(i).name.equals(albumName)) {
                    videoItems = groups.get(i).items;
                    activity.runOnUiThread(new AlbumLayoutRunnable(this, i));
                    return;
                }
            }
            // With no matching folder, for example after all its videos were moved out, the screen
            // shows an empty list at index 0.
            videoItems = new ArrayList<>();
            activity.runOnUiThread(new AlbumLayoutRunnable(this, 0));
        }
    }
}
