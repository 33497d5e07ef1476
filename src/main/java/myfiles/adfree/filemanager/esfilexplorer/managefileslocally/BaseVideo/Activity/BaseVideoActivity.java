/*
 * Loads the device's videos from the media store, groups them into folders by parent path, and
 * shows them in a two-tab pager ("All" and "Folder") whose fragments read the static views and
 * static adapters referenced here. Selection lives in the static SelectionState, mainly
 * selectedPaths plus the showCheckboxes, openOnClick and allSelected flags; the "more" button
 * picks one of four action cards by selection size, and each card's buttons arrive in onClick.
 * Moving renames files into a folder picked from targetAdapter, which lists folderGroups. Hiding
 * renames files on primary storage to dot-prefixed names; other files go through a document-tree
 * picker, whose result in onActivityResult feeds hideFile. onCreate must run first, because
 * VideoLoadTask fills folderGroups and allVideos and then builds the pager.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.helpers.UiHelpers;
import app.duplicates.AlbumAdapter;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import video.folder.VideoFolderFragment;
import video.folder.VideoListFragment;
import app.video.listener.BaseVideoCancelListener;
import app.video.listener.BaseVideoDeleteAllListener;
import app.video.listener.BaseVideoDismissListener;
import app.video.listener.BaseVideoItemListener;
import app.video.listener.BaseVideoRenameListener;
import app.video.listener.HomeClickListener;
import app.video.listener.ListUpdateRunnable;
import app.video.listener.MultiFileScanClient;
import app.video.listener.NotifyAdaptersTask;
import app.video.listener.RefreshAfterDismissTask;
import app.video.listener.SetGridIconOnBaseTask;
import app.video.listener.SetListIconOnBaseTask;
import app.video.listener.TabSelectionListener;
import app.ui.video.AlbumPagerAdapter;
import app.ui.video.BrowseFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Filled in place by VideoLoadTask on its background thread, one DateGroup per folder. The
     * same list object backs targetAdapter in the move dialog, the select-all loops, and the Move
     * handler, which looks up the target with targetFolderIndex.
     */
    public ArrayList<DateGroup<MediaItem>> folderGroups = new ArrayList<>();
    /**
     * Every video row VideoLoadTask keeps after dropping dot-prefixed names; hideFile calls
     * onBackPressed when this list is empty.
     */
    public final List<MediaItem> allVideos = new ArrayList<>();
    /**
     * These views are static so fragments and listener classes can reach them without an activity
     * reference; each onCreate reassigns them to the newest activity's views.
     */
    public static TabLayout tabLayout;
    public static CardView actionCard1, actionCard2, actionCard3, actionCard4;
    public static TextView countText;
    public static ImageView viewToggleIcon, searchIcon, moreIcon, deleteIcon, shareIcon, closeIcon;
    public static CustomViewPager viewPager;
    /**
     * Only the browsing branch of onBackPressed increments this, and it calls finish when the
     * count reaches 1.
     */
    public int backPressCount = 0;
    /**
     * Set to true when the move dialog opens and back to false only when Move is pressed, so it
     * stays true after Cancel.
     */
    public boolean moveRequested = false;
    public AlbumPagerAdapter pagerAdapter;
    public static LinearLayout selectionBar, normalBar;
    public static RelativeLayout headerLayout;
    public LinearLayout selectAllLayout1,refreshLayout,deselectAllLayout2 ,moveLayout2,vaultLayout2,selectAllLayout3,moveLayout3,vaultLayout3;
    public LinearLayout openWithLayout4,selectAllLayout4,renameLayout4,moveLayout4,vaultLayout4,infoLayout4;
    /**
     * Index into folderGroups that the Move button reads to find the target folder's path and
     * name; this class only sets its starting value of 0.
     */
    public int targetFolderIndex = 0;
    public AlbumAdapter targetAdapter;
    public RelativeLayout rootLayout;
    public TextInputEditText renameInput;
    /**
     * Counts successful dot-renames in hideSelectedFiles for the success text; a delayed task
     * resets it to 0 two seconds after the dialog is shown.
     */
    public int hiddenCount = 0;
    public AlertDialog alertDialog;
    /**
     * Paths of files waiting on the document tree picker. onActivityResult hides them.
     */
    private final ArrayList<String> pendingTreePaths = new ArrayList<>();
    public BottomSheetBehavior bottomSheet;
    /**
     * Created by hideSelectedFiles for the selected files; onResume reconnects it whenever one
     * exists.
     */
    public MediaScannerConnection mediaScanner;
    public RecyclerView targetListView;
    public ImageView propertyImage;
    public TextView propertyName, propertySize, propertyDate, propertyPath, deleteConfirmView, deleteCancelView;
    public TextView renameOkView, renameCancelView;
    public MaterialCardView propertyOkCard;
    public TextView successText;
    /**
     * Reset to 0 each time Move is pressed, then incremented once per file moved by the
     * primary-storage branch.
     */
    public int movedCount = 0;
    /**
     * Built once in onCreate and reused by both the move and the hide flows, which set successText
     * before they show it.
     */
    public AlertDialog successDialog;
    public FirebaseAnalytics analytics;


    // onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_video);

        tabLayout = findViewById(R.id.tab_imgFolder);
        viewPager = findViewById(R.id.viewPager);
        ImageView backIcon = findViewById(R.id.back);
        viewToggleIcon = findViewById(R.id.view);
        moreIcon = findViewById(R.id.more);
        searchIcon = findViewById(R.id.search);

        // Each of the four cards is a different action menu, and the "more" click shows only one
        // at a time: card1 when nothing is selected, card2 after select-all, card3 for several
        // files, card4 for one file.
        actionCard1 = findViewById(R.id.card1);
        selectAllLayout1 = findViewById(R.id.selectAllC1);
        refreshLayout = findViewById(R.id.refreshC1);
        selectAllLayout1.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);

        actionCard2 = findViewById(R.id.card2);
        deselectAllLayout2 = findViewById(R.id.deSelectAllC2);
        moveLayout2 = findViewById(R.id.moveC2);
        vaultLayout2 = findViewById(R.id.vaultC2);
        deselectAllLayout2.setOnClickListener(this);
        moveLayout2.setOnClickListener(this);
        vaultLayout2.setOnClickListener(this);

        actionCard3 = findViewById(R.id.card3);
        selectAllLayout3 = findViewById(R.id.selectAllC3);
        moveLayout3 = findViewById(R.id.moveC3);
        vaultLayout3 = findViewById(R.id.vaultC3);
        selectAllLayout3.setOnClickListener(this);
        moveLayout3.setOnClickListener(this);
        vaultLayout3.setOnClickListener(this);

        actionCard4 = findViewById(R.id.card4);
        openWithLayout4 = findViewById(R.id.openWithC4);
        selectAllLayout4 = findViewById(R.id.selectAllC4);
        renameLayout4 = findViewById(R.id.renameC4);
        moveLayout4 = findViewById(R.id.moveC4);
        vaultLayout4 = findViewById(R.id.vaultC4);
        infoLayout4 = findViewById(R.id.infoC4);
        openWithLayout4.setOnClickListener(this);
        selectAllLayout4.setOnClickListener(this);
        renameLayout4.setOnClickListener(this);
        moveLayout4.setOnClickListener(this);
        vaultLayout4.setOnClickListener(this);
        infoLayout4.setOnClickListener(this);

        viewToggleIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        // The grid icon is only the starting state; onResume replaces it to match
        // SelectionState.viewMode.
        Drawable listDrawable = getResources().getDrawable(R.drawable.ic_grid);
        viewToggleIcon.setImageDrawable(listDrawable);

        selectionBar = findViewById(R.id.l3);
        normalBar = findViewById(R.id.l1);
        headerLayout = findViewById(R.id.header);
        deleteIcon = findViewById(R.id.delete);
        shareIcon = findViewById(R.id.share);

        deleteIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        countText = findViewById(R.id.count);

        alertDialog = new AlertDialog.Builder(this).create();
        rootLayout = findViewById(R.id.rootLayout);
        // Touches on the root layout reach onTouch, which hides whichever action card is open.
        rootLayout.setOnTouchListener(this);

        // Bottom sheet that the Info action fills with a thumbnail, name, date, size and path;
        // proOk or Back collapses it.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        propertyImage = findViewById(R.id.proImg);
        propertyDate = findViewById(R.id.proDate);
        propertyName = findViewById(R.id.proName);
        propertyPath = findViewById(R.id.proPath);
        propertySize = findViewById(R.id.proSize);
        propertyOkCard = findViewById(R.id.proOk);
        propertyOkCard.setOnClickListener(this);

        closeIcon = findViewById(R.id.ic_close);
        closeIcon.setOnClickListener(this);

        normalBar.setOnClickListener(new HomeClickListener(this));

        analytics = FirebaseAnalytics.getInstance(this);

        // selectedPaths is static and outlives earlier instances of this activity, so it is
        // emptied before the lists load.
        SelectionState.selectedPaths.clear();
        // The context argument is ignored by the VideoLoadTask constructor; the task fills
        // folderGroups and allVideos and then sets up the pager.
        new VideoLoadTask(getBaseContext()).execute();
        // The adapter keeps a reference to the folderGroups list itself, so the move dialog sees
        // the groups VideoLoadTask adds later.
        targetAdapter = new AlbumAdapter(folderGroups, this, new BaseVideoItemListener(this));
        // FolderLoadTask builds its own separate group list and passes it to ListUpdateRunnable;
        // it does not touch folderGroups.
        new FolderLoadTask(this).execute();

        // Initialize success dialog
        successDialog = new AlertDialog.Builder(this).create();
        // Inflated once; successText is the label that the move and hide flows rewrite with their
        // counts.
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        successDialog.setView(successView);
        UiHelpers.setWindowColor(0, successDialog.getWindow());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successText = successView.findViewById(R.id.success_text);
    }

    // Hide Action Cards
    public static void hideActionCards() {
        actionCard1.setVisibility(View.GONE);
        actionCard2.setVisibility(View.GONE);
        actionCard3.setVisibility(View.GONE);
        actionCard4.setVisibility(View.GONE);
    }

    // Click Listener
    @Override
    public void onClick(View v) {
        // Reused by several cases to hold the adapter refresh; runOnUiThread runs it at once,
        // because onClick is already on the UI thread.
        Runnable refreshTask;

        switch (v.getId()) {
            case R.id.ic_close:
                // Close leaves selection mode right away, and one second later it sets both
                // refresh flags and broadcasts TAG_REFRESH so the fragments reload their lists.
                SelectionState.openOnClick = true;
                clearSelection();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.refreshFolders = true;
                        SelectionState.refreshVideos = true;
                        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BaseVideoActivity.this));
                    }
                }, 1000);
                break;

            case R.id.selectAllC1:
                // Select-all puts the path of every item in every folder group into selectedPaths,
                // and the contains check skips repeats; for example, groups holding 3 and 2 videos
                // give 5 paths.
                actionCard1.setVisibility(View.GONE);
                SelectionState.showCheckboxes = true;
                BrowseFragment.isBrowsing = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < folderGroups.size(); i++) {
                    List<MediaItem> items = folderGroups.get(i).items;
                    for (int j = 0; j < items.size(); j++) {
                        if (!SelectionState.selectedPaths.contains(items.get(j).path)) {
                            SelectionState.selectedPaths.add(items.get(j).path);
                        }
                    }
                }
                // enterSelectionMode runs before allSelected is set, so the header count shows the
                // full selectedPaths size; the three static fragment adapters are then redrawn if
                // they exist.
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        if (VideoListFragment.allVideosAdapter != null) {
                            VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.gridAdapter != null) {
                            VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.listAdapter != null) {
                            VideoFolderFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(refreshTask);
                break;

            case R.id.refreshC1:
                // Refresh turns paging back on and only redraws the existing adapters; it does not
                // query the media store again.
                viewPager.setPagingEnabled(true);
                actionCard1.setVisibility(View.GONE);
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        if (VideoListFragment.allVideosAdapter != null) {
                            VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.gridAdapter != null) {
                            VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.listAdapter != null) {
                            VideoFolderFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(refreshTask);
                break;

            case R.id.deSelectAllC2:
                clearSelection();
                break;

            case R.id.moveC2:
            case R.id.moveC3:
                showMoveDialog();
                break;

            case R.id.vaultC2:
            case R.id.vaultC3:
                // An empty stored vault password sends the user to VaultActivity first, with
                // vaultRequested marking the request; otherwise the selection is hidden at once.
                if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                    Intent vaultIntent = new Intent(this, VaultActivity.class);
                    SelectionState.vaultRequested = true;
                    startActivity(vaultIntent);
                } else {
                    // hideSelectedFiles reads selectedPaths, so it must run before clearSelection
                    // empties that list.
                    hideSelectedFiles();
                    clearSelection();
                    refreshTask = new Runnable() {
                        @Override
                        public void run() {
                            if (VideoListFragment.allVideosAdapter != null) {
                                VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                            }
                            if (VideoFolderFragment.gridAdapter != null) {
                                VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                            }
                            if (VideoFolderFragment.listAdapter != null) {
                                VideoFolderFragment.listAdapter.notifyDataSetChanged();
                            }
                        }
                    };
                    runOnUiThread(refreshTask);
                }
                break;

            case R.id.selectAllC3:
                // Same select-all as card1, reached from the multi-selection card; it replaces the
                // current selection with every loaded video.
                actionCard3.setVisibility(View.GONE);
                SelectionState.showCheckboxes = true;
                BrowseFragment.isBrowsing = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < folderGroups.size(); i++) {
                    List<MediaItem> items = folderGroups.get(i).items;
                    for (int j = 0; j < items.size(); j++) {
                        if (!SelectionState.selectedPaths.contains(items.get(j).path)) {
                            SelectionState.selectedPaths.add(items.get(j).path);
                        }
                    }
                }
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        if (VideoListFragment.allVideosAdapter != null) {
                            VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.gridAdapter != null) {
                            VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.listAdapter != null) {
                            VideoFolderFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(refreshTask);
                break;

            case R.id.selectAllC4:
                // Same select-all as card1, reached from the single-file card.
                actionCard4.setVisibility(View.GONE);
                SelectionState.showCheckboxes = true;
                BrowseFragment.isBrowsing = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < folderGroups.size(); i++) {
                    List<MediaItem> items = folderGroups.get(i).items;
                    for (int j = 0; j < items.size(); j++) {
                        if (!SelectionState.selectedPaths.contains(items.get(j).path)) {
                            SelectionState.selectedPaths.add(items.get(j).path);
                        }
                    }
                }
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        if (VideoListFragment.allVideosAdapter != null) {
                            VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.gridAdapter != null) {
                            VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (VideoFolderFragment.listAdapter != null) {
                            VideoFolderFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(refreshTask);
                break;

            case R.id.openWithC4:
                // Open-with uses only the first selected path, which fits because the more menu
                // shows card4 only when exactly one path is selected.
                logSelectContent("Video", "Open with");
                actionCard4.setVisibility(View.GONE);
                // The authority is the package name plus ".provider", and it must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SelectionState.selectedPaths.get(0)));
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
                String mimeType = mimeTypeMap.hasExtension(extension)
                        ? mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()))
                        : "*/*";
                openIntent.setDataAndType(fileUri, mimeType);
                // Grants the receiving app read access to this one content URI for the ACTION_VIEW
                // intent.
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(openIntent);
                break;

            case R.id.proOk:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;

            case R.id.infoC4:
                // Info shows the first selected file's details in the bottom sheet; a path that no
                // longer exists shows a toast instead, and both paths clear the selection.
                logSelectContent("Video", "Info");
                if (new File(SelectionState.selectedPaths.get(0)).exists()) {
                    File videoFile = new File(SelectionState.selectedPaths.get(0));
                    // MICRO_KIND asks ThumbnailUtils for the smallest thumbnail size; it may
                    // return null, which leaves the image empty.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                    propertyImage.setImageBitmap(thumbnail);
                    propertyName.setText(videoFile.getName());
                    // Pattern gives a month abbreviation, a two-digit day, a four-digit year, a
                    // 12-hour time with seconds and an AM/PM marker, built from the file's
                    // last-modified time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa");
                    String dateString = dateFormat.format(new Date(videoFile.lastModified()));
                    // The helper is given the date view, the date string and the file; the text it
                    // returns becomes the size label.
                    String sizeText = UiHelpers.setTextAndFormatFileSize(propertyDate, dateString, videoFile);
                    propertySize.setText(sizeText);
                    propertyPath.setText(videoFile.getPath());
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    clearSelection();
                    break;
                }
                Toast.makeText(this, "Problem with file.", Toast.LENGTH_SHORT).show();
                clearSelection();
                break;

            case R.id.moveC4:
                actionCard4.setVisibility(View.GONE);
                showMoveDialog();
                break;

            case R.id.vaultC4:
                actionCard4.setVisibility(View.GONE);
                if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                    Intent vaultIntent = new Intent(this, VaultActivity.class);
                    SelectionState.vaultRequested = true;
                    startActivity(vaultIntent);
                } else {
                    hideSelectedFiles();
                    clearSelection();
                    refreshTask = new Runnable() {
                        @Override
                        public void run() {
                            if (VideoListFragment.allVideosAdapter != null) {
                                VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                            }
                            if (VideoFolderFragment.gridAdapter != null) {
                                VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                            }
                            if (VideoFolderFragment.listAdapter != null) {
                                VideoFolderFragment.listAdapter.notifyDataSetChanged();
                            }
                        }
                    };
                    runOnUiThread(refreshTask);
                }
                break;

            case R.id.renameC4:
                actionCard4.setVisibility(View.GONE);
                // Rename works on the first selected file; lastIndexOf finds the last dot, so for
                // "clip.final.mp4" dotIndex is 10 and only the last extension is set apart, while
                // a name with no dot gives -1.
                File renameFile = new File(SelectionState.selectedPaths.get(0));
                int dotIndex = renameFile.getName().lastIndexOf(".");
                AlertDialog renameDialog = new AlertDialog.Builder(this).create();
                View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
                renameDialog.setView(renameView);
                UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, 1);
                renameOkView = renameView.findViewById(R.id.tvRenameOk);
                renameCancelView = renameView.findViewById(R.id.tvRenameCan);
                renameInput = renameView.findViewById(R.id.et_rename);
                // The range from 0 to dotIndex and the file are handed to the helper that fills
                // the input box.
                UiHelpers.setFileNameText(renameFile, 0, dotIndex, renameInput);
                // Both listeners get the dialog so they can dismiss it; the rename itself is done
                // in BaseVideoRenameListener, which reads renameInput.
                renameCancelView.setOnClickListener(new BaseVideoCancelListener(this, renameDialog));
                renameOkView.setOnClickListener(new BaseVideoRenameListener(this, renameDialog));
                renameDialog.show();
                break;

            case R.id.view:
                // The toggle switches viewMode between "Grid" and "List" and shows the icon for
                // the next mode; the broadcast with both refresh flags makes the fragments rebuild
                // in the new layout.
                if (SelectionState.viewMode == "Grid") {
                    runOnUiThread(new SetListIconOnBaseTask(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new SetGridIconOnBaseTask(this));
                    SelectionState.viewMode = "Grid";
                }
                SelectionState.refreshFolders = true;
                SelectionState.refreshVideos = true;
                UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this));
                break;

            case R.id.more:
                // allSelected is checked first, so after a select-all that picked a single video
                // the menu is card2 (deselect, move, vault) and not the single-file card4.
                if (SelectionState.allSelected) {
                    actionCard2.setVisibility(View.VISIBLE);
                    actionCard1.setVisibility(View.GONE);
                    actionCard3.setVisibility(View.GONE);
                    actionCard4.setVisibility(View.GONE);
                } else if (SelectionState.selectedPaths.size() == 1) {
                    actionCard4.setVisibility(View.VISIBLE);
                    actionCard2.setVisibility(View.GONE);
                    actionCard1.setVisibility(View.GONE);
                    actionCard3.setVisibility(View.GONE);
                } else if (SelectionState.selectedPaths.size() > 1) {
                    actionCard4.setVisibility(View.GONE);
                    actionCard2.setVisibility(View.GONE);
                    actionCard1.setVisibility(View.GONE);
                    actionCard3.setVisibility(View.VISIBLE);
                } else {
                    actionCard1.setVisibility(View.VISIBLE);
                    actionCard3.setVisibility(View.GONE);
                    actionCard2.setVisibility(View.GONE);
                    actionCard4.setVisibility(View.GONE);
                }
                break;

            case R.id.search:
                // The selection is dropped before the search screen opens, so this activity comes
                // back in normal mode.
                clearSelection();
                Intent searchIntent = new Intent(this, SearchVideoActivity.class);
                startActivity(searchIntent);
                break;

            case R.id.delete:
                // The two text views get listeners built with this dialog so they can close it;
                // the file deletion is done inside those listener classes.
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                deleteConfirmView = deleteView.findViewById(R.id.text4);
                deleteCancelView = deleteView.findViewById(R.id.text5);
                deleteConfirmView.setOnClickListener(new BaseVideoDismissListener(this, deleteDialog));
                deleteCancelView.setOnClickListener(new BaseVideoDeleteAllListener(this, deleteDialog));
                deleteDialog.show();
                break;

            case R.id.share:
                logSelectContent("Video", "Share");
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                    File file = new File(SelectionState.selectedPaths.get(i));
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    uris.add(uri);
                }
                Intent shareIntent = UiHelpers.createTypedIntent("android.intent.action.SEND_MULTIPLE", Intent.FLAG_ACTIVITY_CLEAR_TOP, 1, 2, "video/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The chooser lets the user pick the target app; the selection is cleared after
                // the launch, because the URIs are already stored in the intent.
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                clearSelection();
                break;
        }
    }

    // Touch Event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch that reaches this listener, unless it came from the more button, closes the
        // open card; returning false lets normal touch handling continue.
        if (v.getId() != R.id.more) {
            hideActionCards();
        }
        return false;
    }

    // Back Pressed
    @Override
    public void onBackPressed() {
        // An expanded info sheet takes the first Back press. After that, both selection flags are
        // reset before the mode is checked.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            SelectionState.showCheckboxes = false;
            SelectionState.openOnClick = true;
            // super.onBackPressed does not return early, so with an empty selection the code below
            // still runs, and because isBrowsing was just set to false it takes the exit-selection
            // branch.
            if (SelectionState.selectedPaths.size() == 0) {
                BrowseFragment.isBrowsing = false;
                super.onBackPressed();
            }
            if (!BrowseFragment.isBrowsing) {
                // Leaving selection mode also sets both refresh flags and broadcasts TAG_REFRESH,
                // so the fragments redraw without checkboxes.
                exitSelectionMode();
                SelectionState.refreshFolders = true;
                SelectionState.refreshVideos = true;
                UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this));
            } else {
                // Reached only while isBrowsing is true; the first such press ends the activity
                // and resets isBrowsing for the next screen.
                backPressCount++;
                if (backPressCount == 1) {
                    BrowseFragment.isBrowsing = false;
                    finish();
                }
            }
        }
    }

    // Clear Selection
    public void clearSelection() {
        // Card1 is not hidden here because it is the menu for no selection; exitSelectionMode
        // still hides all four cards a few lines later.
        actionCard2.setVisibility(View.GONE);
        actionCard3.setVisibility(View.GONE);
        actionCard4.setVisibility(View.GONE);
        SelectionState.showCheckboxes = false;
        // exitSelectionMode sets isBrowsing to true again; here it is set before the selection is
        // emptied.
        BrowseFragment.isBrowsing = true;
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.allSelected = false;
        exitSelectionMode();
        // The three static fragment adapters are redrawn if they exist, so their checkboxes
        // disappear.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (VideoListFragment.allVideosAdapter != null) {
                    VideoListFragment.allVideosAdapter.notifyDataSetChanged();
                }
                if (VideoFolderFragment.gridAdapter != null) {
                    VideoFolderFragment.gridAdapter.notifyDataSetChanged();
                }
                if (VideoFolderFragment.listAdapter != null) {
                    VideoFolderFragment.listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Enter Selection Mode
    public void enterSelectionMode() {
        // Paging is turned off so a swipe cannot switch tabs in the middle of a selection, and
        // openOnClick=false makes item taps select instead of open.
        viewPager.setPagingEnabled(false);
        SelectionState.openOnClick = false;
        normalBar.setVisibility(View.GONE);
        selectionBar.setVisibility(View.VISIBLE);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.themeColor));
        tabLayout.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        viewToggleIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        // The white tint keeps the more icon visible on the themed header; exitSelectionMode sets
        // it back to the theme color.
        androidx.core.widget.ImageViewCompat.setImageTintList(moreIcon, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        TextView textView = countText;
        StringBuilder sb = new StringBuilder();
        // The header count is built from the size of selectedPaths and the suffix " Selected", so
        // three paths show a count of 3 followed by that suffix.
        UiHelpers.setListSizeText(SelectionState.selectedPaths, sb, " Selected", textView);
    }

    // Exit Selection Mode
    public void exitSelectionMode() {
        // Reverses enterSelectionMode: selectedPaths and allSelected are reset, the normal bar and
        // tabs return, and every action card is hidden.
        viewPager.setPagingEnabled(true);
        SelectionState.allSelected = false;
        SelectionState.selectedPaths.clear();
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.header_color));
        tabLayout.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        viewToggleIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        hideActionCards();
        androidx.core.widget.ImageViewCompat.setImageTintList(moreIcon, ColorStateList.valueOf(getResources().getColor(R.color.themeColor)));
        BrowseFragment.isBrowsing = true;
    }

    /**
     * Logs a "select_content" event whose item_id is the content kind and whose item_name is the
     * action, such as "Share", and turns analytics collection on each time it is called.
     */
    public final void logSelectContent(String itemId, String itemName) {
        Bundle bundle = UiHelpers.newStringBundle("item_id", itemId, "item_name", itemName);
        analytics.logEvent("select_content", bundle);
        analytics.setAnalyticsCollectionEnabled(true);

    }

    // Show Move Dialog
    public void showMoveDialog() {
        // The dialog lists folderGroups through the shared targetAdapter; selectedPosition is
        // reset to -1 so no folder starts out highlighted.
        moveRequested = true;
        AlertDialog.Builder moveDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        moveDialogBuilder.setMessage("Path to move");
        View dialogView = inflater.inflate(R.layout.compress_targetfile_dialog, null);
        moveDialogBuilder.setView(dialogView);
        targetListView = dialogView.findViewById(R.id.targetList);
        UiHelpers.setLinearLayoutManager(1, false, targetListView);
        targetListView.setAdapter(targetAdapter);
        AlbumAdapter.selectedPosition = -1;
        moveDialogBuilder.setPositiveButton("Move", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The target folder is fixed once, before the loop, and every selected file is
                // sent to that same folder.
                String targetPath = folderGroups.get(targetFolderIndex).path;
                String targetName = folderGroups.get(targetFolderIndex).name;
                moveRequested = false;
                movedCount = 0;
                for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                    File sourceFile = new File(SelectionState.selectedPaths.get(i));
                    // Each file takes one of three branches, all decided by the target folder:
                    // inside primary storage, outside both primary storage and the saved vault
                    // root, or inside that vault root.
                    File storageDir = Environment.getExternalStorageDirectory();
                    File targetDir = new File(targetPath);
                    // This is a substring test against the primary storage root, not a prefix
                    // test.
                    if (targetDir.getAbsolutePath().contains(storageDir.getAbsolutePath())) {
                        File moveDir = new File(targetPath);
                        if (!moveDir.exists()) {
                            // mkdirs creates any missing parents of the target folder; if the
                            // folder already exists, nothing is created.
                            moveDir.mkdirs();
                        }
                        try {
                            File destinationFile = new File(moveDir, sourceFile.getName());
                            // A file already in the target has the same destination and source
                            // path, for example /sdcard/Movies/a.mp4 moved to /sdcard/Movies; it
                            // gets a toast and is not counted.
                            if (destinationFile.getPath().equals(sourceFile.getPath())) {
                                Toast.makeText(BaseVideoActivity.this, "Already in same folder", Toast.LENGTH_SHORT).show();
                            } else if (sourceFile.renameTo(destinationFile)) {
                                // When removeFromMediaStore returns false, the old source path is
                                // deleted directly; after a successful rename nothing is left at
                                // that path in most cases.
                                if (!SelectionState.removeFromMediaStore(BaseVideoActivity.this, sourceFile)) {
                                    sourceFile.delete();
                                }
                                // movedCount is reset when Move is pressed, so the success text
                                // counts the moves of this batch.
                                movedCount++;
                                // Scanning the new path adds the moved file to the media store so
                                // the lists can find it after the refresh.
                                new FileScanner(getApplicationContext(), destinationFile);
                                // The fragment adapters are redrawn after each file moves, not
                                // once at the end of the batch.
                                runOnUiThread(new NotifyAdaptersTask(BaseVideoActivity.this));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!UiHelpers.isInParentDir(targetDir, VaultPrefs.getRootPath(BaseVideoActivity.this))) {
                        // The tree picker uses request code 19. The file is not queued for
                        // onActivityResult, which hides the files hideSelectedFiles queues, so
                        // it stays where it is. The branch rests on the target alone, so one picker
                        // serves the selection.
                        startActivityForResult(UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true), 19);
                        break;
                    } else {
                        // This branch, for targets under the saved vault root, renames the same
                        // way but without the same-folder check and without adding to movedCount,
                        // and it scans the destination even when the rename fails.
                        File moveDir = new File(targetPath);
                        if (!moveDir.exists()) {
                            moveDir.mkdirs();
                        }
                        File destinationFile = new File(moveDir, sourceFile.getName());
                        try {
                            if (sourceFile.renameTo(new File(moveDir, sourceFile.getName()))
                                    && !SelectionState.removeFromMediaStore(BaseVideoActivity.this, sourceFile)) {
                                sourceFile.delete();
                            }
                            new FileScanner(getApplicationContext(), destinationFile);
                        } catch (Exception e) {
                            // Any exception shows "something went wrong" followed by the exception
                            // message, then the loop moves on to the next file.
                            Toast.makeText(BaseVideoActivity.this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
                // Because the tree-picker branch breaks out of the loop, the files after it are
                // never tried, and the count covers only the files moved before the break.
                logSelectContent("Video", "Move");
                TextView successText = BaseVideoActivity.this.successText;
                StringBuilder sb = new StringBuilder();
                // With two successful moves the label reads "2 File(s) moved successfully.";
                // RefreshAfterDismissTask runs two seconds later on the main looper.
                UiHelpers.appendIntAndSetText(sb, movedCount, " File(s) moved successfully.", successText);
                successDialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(new RefreshAfterDismissTask(BaseVideoActivity.this), 2000);
                // The selection is cleared here, after the loop has read every selected path.
                clearSelection();
                dialog.dismiss();
            }
        });
        moveDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no file or selection state changes.
                dialog.dismiss();
            }
        });
        moveDialogBuilder.show();
    }

    // Handle File Hiding
    public final void hideFile(final File sourceFile) {
        // Both files are built the same way, from the parent directory and a name that
        // UiHelpers.appendFileName builds from a "." prefix, so they name the same path; one
        // drives the tree walk and the other goes into the hidden list.
        File destinationFile = new File(sourceFile.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(sourceFile, UiHelpers.newBuilderFrom(".")));
        File hiddenFile = new File(sourceFile.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(sourceFile, UiHelpers.newBuilderFrom(".")));
        String[] pathParts = sourceFile.getAbsolutePath().split("/");
        ArrayList<String> externalDirs = new ArrayList<>();
        // getExternalFilesDirs returns this app's folder on each storage volume; the primary one
        // is skipped, so only removable or secondary volumes give candidate roots.
        for (File dir : getExternalFilesDirs("external")) {
            if (dir != null && !dir.equals(getExternalFilesDir("external"))) {
                // The volume root is the part before "/Android/data"; for example
                // "/storage/XXXX-XXXX/Android/data/pkg/files/external" gives "/storage/XXXX-XXXX",
                // which is then made canonical.
                int index = dir.getAbsolutePath().lastIndexOf("/Android/data");
                // A folder without "/Android/data" in its path is only logged and is not treated
                // as a root.
                if (index < 0) {
                    UiHelpers.logFileAbsolutePath(dir, UiHelpers.newBuilderFrom("Unexpected external file dir: "), "TAG");
                } else {
                    String rootPath = dir.getAbsolutePath().substring(0, index);
                    try {
                        rootPath = new File(rootPath).getCanonicalPath();
                    } catch (IOException e) {
                        // ignore
                    }
                    externalDirs.add(rootPath);
                }
            }
        }
        // The first volume root that the destination's canonical path starts with is chosen; an
        // IOException leaves no root, so rootFolder below stays null.
        String rootPath = null;
        try {
            String[] externalDirsArray = externalDirs.toArray(new String[externalDirs.size()]);
            for (int i = 0; i < externalDirsArray.length; i++) {
                if (destinationFile.getCanonicalPath().startsWith(externalDirsArray[i])) {
                    rootPath = externalDirsArray[i];
                    break;
                }
            }
        } catch (IOException e) {
            rootPath = null;
        }
        androidx.documentfile.provider.DocumentFile rootFolder = null;
        if (rootPath != null) {
            String relativePath = null;
            try {
                // The relative path skips the root and the slash after it; root
                // "/storage/XXXX-XXXX" and destination "/storage/XXXX-XXXX/Movies/.a.mp4" give
                // "Movies/.a.mp4".
                relativePath = destinationFile.getCanonicalPath().substring(rootPath.length() + 1);
            } catch (IOException e) {
                // rootFolder stays null
            }
            if (relativePath != null) {
                // The tree URI is the one onActivityResult saved from the user's folder pick.
                Uri treeUri = Uri.parse(VaultPrefs.getTreeUri(BaseVideoActivity.this));
                if (treeUri != null) {
                    // Walk down the granted tree, creating missing folders and the final file
                    rootFolder = androidx.documentfile.provider.DocumentFile.fromTreeUri(BaseVideoActivity.this, treeUri);
                    // Each path segment is looked up under the current document: existing entries
                    // are entered, a missing inner segment becomes a new directory, and a missing
                    // last segment becomes a new file with MIME "image"; "Movies/.a.mp4" enters
                    // Movies and then creates ".a.mp4" if it is absent.
                    String[] pathSegments = relativePath.split("\\/");
                    for (int i = 0; i < pathSegments.length; i++) {
                        androidx.documentfile.provider.DocumentFile subFolder = rootFolder.findFile(pathSegments[i]);
                        if (subFolder == null) {
                            if (i >= pathSegments.length - 1) {
                                rootFolder = rootFolder.createFile("image", pathSegments[i]);
                            } else {
                                rootFolder = rootFolder.createDirectory(pathSegments[i]);
                            }
                        } else {
                            // If the final segment already exists, rootFolder becomes that
                            // existing document, and the copy below writes over it.
                            rootFolder = subFolder;
                        }
                    }
                }
            }
        }
        OutputStream outputStream = null;
        try {
            // Opening a stream on the resulting document's URI can fail, including when rootFolder
            // is null; the error is printed and outputStream stays null, so the copy below fails
            // into its catch.
            outputStream = getContentResolver().openOutputStream(rootFolder.getUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try (java.io.InputStream in = new java.io.FileInputStream(sourceFile);
             OutputStream out = outputStream) {
            // Copies in 8 KB chunks; the loop ends when read returns 0 or -1 (end of file).
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            out.flush();
            out.close();
            // Only after a finished copy is the hidden path added to the saved list in VaultPrefs;
            // this method deletes nothing itself and leaves the source's media-store entry to
            // removeFromMediaStore.
            ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
            hiddenPaths.add(hiddenFile.getAbsolutePath());
            VaultPrefs.saveHiddenPaths(this, hiddenPaths);
            if (sourceFile.exists()) {
                SelectionState.removeFromMediaStore(this, sourceFile);
            }
            // With no videos loaded, the hide calls onBackPressed, which can leave this screen.
            if (allVideos.isEmpty()) {
                onBackPressed();
            }
            Toast.makeText(this, "Hide " + sourceFile.getName(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any failure, including a null stream or a read error, ends in a short toast with the
            // exception message; the path is then not added to the hidden list.
            Toast.makeText(this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Handle Selected Files Hiding
    public void hideSelectedFiles() {
        // Each selected file takes one of three routes: a dot-prefixed rename when its path
        // contains the primary storage root, the tree picker when it is outside the saved vault
        // root, or hideFile when it is inside that root.
        File storageDir = Environment.getExternalStorageDirectory();
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            File sourceFile = new File(SelectionState.selectedPaths.get(i));
            if (sourceFile.getAbsolutePath().contains(storageDir.getAbsolutePath())) {
                File file = new File(sourceFile.getAbsolutePath());
                // hiddenDir is the file's own parent folder, so the hidden copy stays next to
                // where the file was.
                File hiddenDir = new File(file.getParentFile().getAbsolutePath());
                if (!hiddenDir.exists()) {
                    hiddenDir.mkdir();
                }
                // The new path is built by UiHelpers.appendPathAndFileName from the parent folder,
                // "/." and the source file.
                File hiddenFile = new File(UiHelpers.appendPathAndFileName(hiddenDir, new StringBuilder(), "/.", sourceFile));
                if (file.renameTo(hiddenFile)) {
                    ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
                    hiddenPaths.add(hiddenFile.getAbsolutePath());
                    VaultPrefs.saveHiddenPaths(this, hiddenPaths);
                    try {
                        hiddenCount++;
                        // After a successful rename nothing is left at the source path, so delete
                        // returns false in most cases and removeFromMediaStore then runs.
                        if (!sourceFile.delete()) {
                            SelectionState.removeFromMediaStore(this, sourceFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (!UiHelpers.isInParentDir(sourceFile, VaultPrefs.getRootPath(this))) {
                // One picker serves every file waiting on it: its result hides them all.
                pendingTreePaths.add(sourceFile.getAbsolutePath());
                if (pendingTreePaths.size() == 1) startActivityForResult(UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true), 19);
            } else {
                // Files under the saved root are copied through the document tree at once;
                // hideFile does not add to hiddenCount either, so the success count covers
                // dot-renames only.
                hideFile(sourceFile);
            }
        }
        logSelectContent("Video", "Hide");
        TextView successText = BaseVideoActivity.this.successText;
        StringBuilder sb = new StringBuilder();
        // Three files renamed on primary storage make the label read "3 File(s) moved to vault."
        UiHelpers.appendIntAndSetText(sb, hiddenCount, " File(s) moved to vault.", successText);
        successDialog.show();
        // The original paths are copied into an array now, because the caller clears selectedPaths
        // right after this method returns.
        File[] scannedFiles = new File[SelectionState.selectedPaths.size()];
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            scannedFiles[i] = new File(SelectionState.selectedPaths.get(i));
        }
        // MultiFileScanClient gets the original paths so the media store can update their entries;
        // onResume reconnects this scanner if it exists.
        mediaScanner = new MediaScannerConnection(getApplicationContext(), new MultiFileScanClient(this, scannedFiles));
        mediaScanner.connect();
        Handler handler = new Handler(Looper.getMainLooper());
        // Two seconds later the fragments are told to reload, the dialog closes, and the counter
        // is reset for the next hide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectionState.refreshFolders = true;
                SelectionState.refreshVideos = true;
                UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BaseVideoActivity.this));
                successDialog.dismiss();
                hiddenCount = 0;
            }
        }, 2000);
    }

    // Activity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For every file waiting on the picker, the entry with the same name is looked up in the picked tree.
        // The picked tree is saved as the tree URI, and the file's parent is saved as the vault root
        // path. When several files are selected, the last one's values are the ones kept.
        if (resultCode == RESULT_OK) {
            for (int i = 0; i < pendingTreePaths.size(); i++) {
                File sourceFile = new File(pendingTreePaths.get(i));
                String[] pathParts = sourceFile.getAbsolutePath().split("/");
                // data.getData() is the tree URI the user granted; it is saved for hideFile, which
                // reads it back from VaultPrefs to walk the tree.
                androidx.documentfile.provider.DocumentFile rootFolder = androidx.documentfile.provider.DocumentFile.fromTreeUri(this, data.getData());
                androidx.documentfile.provider.DocumentFile targetFile = rootFolder.findFile(pathParts[pathParts.length - 1]);
                Uri targetUri = data.getData();
                VaultPrefs.saveTreeUri(this, targetUri);
                // The parent folder saved here becomes the vault root that decides which branch
                // later selections take in hideSelectedFiles and the move dialog.
                VaultPrefs.saveRootPath(this, sourceFile.getParentFile().getAbsolutePath());
                hideFile(sourceFile);
            }
        }
        pendingTreePaths.clear();
    }

    // Load Videos Task
    public class VideoLoadTask extends AsyncTask<Void, String, List<DateGroup<MediaItem>>> {
        /**
         * The context argument is not stored; the task uses the outer activity's content resolver
         * and fields.
         */
        public VideoLoadTask(Context context) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // API level 29 and above query the external volume through getContentUri; older levels
            // use the fixed EXTERNAL_CONTENT_URI.
            final Uri uri = Build.VERSION.SDK_INT >= 29
                    ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // DATA holds the file path that becomes MediaItem.path and decides the folder group;
            // the other columns fill the item's name, size, bucket and date.
            final String[] projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED
            };
            final String selection = null;
            final String[] selectionArgs = null;
            // Rows come newest first, so each group's items run newest to oldest and groups appear
            // in the order of their newest video.
            final String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

            Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            List<DateGroup<MediaItem>> groups = new ArrayList<>();

            // The cursor is moved to before the first row so the moveToNext loop starts at the
            // first row.
            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }

            while (cursor.moveToNext()) {
                // Rows whose bucket name or title starts with "." are skipped, so dot-prefixed
                // items like those made by the hide flow are left out.
                if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, ".") &&
                        !UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.TITLE, ".")) {
                    MediaItem item = new MediaItem();
                    item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    item.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                    item.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    item.dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.Video.Media.DATE_ADDED);
                    // A throwaway group made from the bucket name and parent path serves only as a
                    // lookup key; contains and indexOf use DateGroup's equals to match it.
                    DateGroup<MediaItem> group = new DateGroup<>();
                    group.name = item.bucketName;
                    group.path = SelectionState.getParentPath(item.path);
                    // For rows from /Movies, /DCIM, /Movies in that order, the result is
                    // [Movies{1st, 3rd}, DCIM{2nd}]; the local groups list tracks which folders
                    // have been seen during this query.
                    if (!groups.contains(group)) {
                        group.items.add(item);
                        folderGroups.add(group);
                        groups.add(group);
                    } else {
                        // The matching entry is found in folderGroups, which grew in step with
                        // groups during this run.
                        folderGroups.get(folderGroups.indexOf(group)).items.add(item);
                    }
                    allVideos.add(item);
                }
            }
            cursor.close();
            // The field itself is returned, so onPostExecute receives the same list that
            // targetAdapter holds.
            return folderGroups;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            super.onPostExecute(groups);
            // Runs on the UI thread once the query ends; the pager fragments are created only now,
            // after folderGroups and allVideos are filled.
            pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager(), getBaseContext());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                Objects.requireNonNull(tab);
                AlbumPagerAdapter adapter = pagerAdapter;
                // Each tab gets its own header_tab view; adapter.view is overwritten on every
                // pass, but each tab keeps the view it was given, labelled "All" at index 0 and
                // "Folder" after that.
                adapter.view = LayoutInflater.from(adapter.context).inflate(R.layout.header_tab, null);
                TextView textView = adapter.view.findViewById(R.id.img_tab);
                textView.setTextColor(adapter.context.getResources().getColor(R.color.tabtextColor));
                textView.setText(i == 0 ? "All" : "Folder");
                tab.setCustomView(adapter.view);
            }
            // Tab 0 is selected and its label takes the theme color while the others keep
            // tabtextColor; TabSelectionListener takes care of later changes.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            Objects.requireNonNull(tab);
            tab.select();
            tabLayout.setTabIndicatorFullWidth(false);
            TabLayout.Tab selectedTab = tabLayout.getTabAt(0);
            tabLayout.selectTab(selectedTab, true);
            View view = selectedTab.getCustomView();
            Objects.requireNonNull(view);
            TextView selectedTextView = view.findViewById(R.id.img_tab);
            selectedTextView.setTextColor(getResources().getColor(R.color.themeColor));
            TabSelectionListener tabListener = new TabSelectionListener(BaseVideoActivity.this);
            tabLayout.addOnTabSelectedListener(tabListener);
            // A limit of 2 keeps both pages in memory so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    // Resume
    @Override
    public void onResume() {
        super.onResume();
        // Reconnects the scanner from the last hide, so the scan requests can run again when the
        // user returns.
        if (mediaScanner != null) {
            mediaScanner.connect();
        }
        // The icon is set to match the stored mode: ic_list in any mode other than "Grid", ic_grid
        // in "Grid".
        if (SelectionState.viewMode != "Grid") {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
                }
            });
        }
    }

    // Folder Load Task
    public class FolderLoadTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        /**
         * The activity is kept for its content resolver and for runOnUiThread in onPostExecute.
         */
        public FragmentActivity context;
        /**
         * Starts empty and is not filled by this class; onPostExecute's parameter of the same name
         * hides it inside that method.
         */
        private List<DateGroup<MediaItem>> folderList = new ArrayList();

        public FolderLoadTask(FragmentActivity context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the same query, filter and grouping as VideoLoadTask, but into local lists, so
         * folderGroups and allVideos are left unchanged.
         */
        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            final Uri uri = Build.VERSION.SDK_INT >= 29
                    ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            final String[] projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED
            };
            final String selection = null;
            final String[] selectionArgs = null;
            final String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

            Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            List<DateGroup<MediaItem>> groups = new ArrayList<>();
            // processedGroups tracks the folders already seen, as groups does in VideoLoadTask;
            // the returned groups list is the one that collects the items.
            List<DateGroup<MediaItem>> processedGroups = new ArrayList<>();

            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }

            while (cursor.moveToNext()) {
                if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, ".") &&
                        !UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.TITLE, ".")) {
                    MediaItem item = new MediaItem();
                    item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    item.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                    item.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    item.dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.Video.Media.DATE_ADDED);
                    DateGroup<MediaItem> group = new DateGroup<>();
                    group.name = item.bucketName;
                    group.path = SelectionState.getParentPath(item.path);
                    if (!processedGroups.contains(group)) {
                        group.items.add(item);
                        groups.add(group);
                        processedGroups.add(group);
                    } else {
                        groups.get(groups.indexOf(group)).items.add(item);
                    }
                }
            }
            cursor.close();
            return groups;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> folderList) {
            super.onPostExecute(folderList);
            // onPostExecute already runs on the UI thread, so runOnUiThread runs
            // ListUpdateRunnable at once with this task and the new folder list.
            context.runOnUiThread(new ListUpdateRunnable(this, folderList));
        }
    }
}
