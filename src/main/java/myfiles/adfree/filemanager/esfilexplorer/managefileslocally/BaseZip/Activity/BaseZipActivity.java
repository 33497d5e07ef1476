/*
 * Finds the zip archives under external storage, shows them on a tabbed pager, and handles
 * selecting, moving and deleting them. onCreate resets the shared static SelectionState, sends
 * header taps to onClick, starts a background walk that fills itemList, and builds the tab views.
 * selectAll and resetSelection switch between normal and selection mode by changing the static
 * header views and the SelectionState flags that the adapters read. A move runs from
 * showMoveDialog, through a folder tap and the dialog's dismissal, to moveSelected, which renames
 * the files, rescans them, reports a count and ends the selection.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import app.album.tasks.AdapterNotifyRunnable;
import app.album.tasks.ZipDeleteConfirmListener;
import app.album.tasks.ZipDialogCancelListener;
import app.album.tasks.ZipGridIconRunnable;
import app.album.tasks.ZipHomeClickListener;
import app.album.tasks.ZipListIconRunnable;
import app.album.tasks.ZipMediaScanClient;
import app.album.tasks.ZipRefreshDismissRunnable;
import app.album.tasks.ZipRefreshRunnable;
import app.album.tasks.ZipSelectionDialogListener;
import app.album.tasks.ZipTabSelectionListener;
import app.duplicates.AlbumAdapter;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import app.zip.adapter.ZipDateAdapter;
import app.zip.adapter.ZipPagerAdapter;
import app.zip.fragment.ZipFolderFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The archives screen: "All" and "Folder" tabs over ZipPagerAdapter and the selection header. The
 * views are static so that the zip adapters' listeners can switch the header.
 */
public class BaseZipActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Absolute path of the external storage root, set in onCreate; the zip walk starts here.
     */
    public static String rootPath = "";
    public static CustomViewPager viewPager;
    public static TabLayout tabLayout;
    public static RelativeLayout headerLayout;
    public static View titleLayout, selectionLayout, tabActionButton, optionsCard;
    public static View defaultActions, defaultOptions, selectionActions, selectionOptions;
    public static TextView selectedCountText;
    public static ImageView selectAllIcon, viewModeIcon;
    public ZipPagerAdapter pagerAdapter;
    public ArrayList<MediaItem> itemList = new ArrayList<>();
    /**
     * The folder picker of a move; awaitingSelection is set while it waits for a tap, and
     * selectedOption is the tapped folder.
     */
    public AlertDialog optionDialog;
    public boolean awaitingSelection;
    public int selectedOption;
    /**
     * One status dialog is built in onCreate and reused, with statusText rewritten before each
     * show.
     */
    public AlertDialog statusDialog;
    public TextView statusText;
    /**
     * Count of files moved; moveSelected adds one per successful rename and prints it in the
     * status dialog.
     */
    public int actionCount = 0;
    /**
     * Replaced for every moved file, so it holds only the most recent connection.
     */
    public MediaScannerConnection scannerConnection;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_zip);
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // SelectionState is static and shared, so a selection left over from another screen is
        // cleared here before any adapter reads it.
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.selectionLocked = false;
        SelectionState.showCheckboxes = false;

        headerLayout = findViewById(R.id.header);
        titleLayout = findViewById(R.id.l1);
        selectionLayout = findViewById(R.id.l2);
        selectedCountText = findViewById(R.id.count);
        selectAllIcon = findViewById(R.id.back);
        defaultActions = findViewById(R.id.search);
        tabActionButton = findViewById(R.id.viewFrame);
        viewModeIcon = findViewById(R.id.view);
        defaultOptions = findViewById(R.id.more);
        selectionActions = findViewById(R.id.moreSelected);
        selectionOptions = findViewById(R.id.delete);
        optionsCard = findViewById(R.id.optionsCard);
        tabLayout = findViewById(R.id.tab_zip);
        viewPager = findViewById(R.id.viewPager);
        // Every view in this array sends its taps to onClick, which tells them apart by view id.
        for (View view : new View[]{selectAllIcon, defaultActions, viewModeIcon, defaultOptions, selectionActions,
                selectionOptions, findViewById(R.id.selectAllRow), findViewById(R.id.moveRow)}) {
            view.setOnClickListener(this);
        }
        titleLayout.setOnClickListener(new ZipHomeClickListener(this));
        analytics = FirebaseAnalytics.getInstance(this);

        // Built once with the success layout; moveSelected later fills its text and shows it.
        statusDialog = new AlertDialog.Builder(this).create();
        View statusView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        statusDialog.setView(statusView);
        statusText = statusView.findViewById(R.id.success_text);

        // The walk runs on a worker thread into a list of its own; the main thread then fills
        // itemList, which select-all reads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaItem> found = new ArrayList<>();
                loadItems(rootPath, found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        itemList.clear();
                        itemList.addAll(found);
                    }
                });
            }
        }).start();
        pagerAdapter = new ZipPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // pagerAdapter.view is used only as a holder while each tab's custom view is inflated. Tab
        // 0 starts in themeColor because it is the selected tab when the screen opens, and the
        // rest use tabtextColor.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            pagerAdapter.view = LayoutInflater.from(pagerAdapter.context).inflate(R.layout.header_tab, null);
            TextView tabText = pagerAdapter.view.findViewById(R.id.img_tab);
            tabText.setText(pagerAdapter.getPageTitle(i));
            tabText.setTextColor(getResources().getColor(i == 0 ? R.color.themeColor : R.color.tabtextColor));
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.view);
        }
        tabLayout.addOnTabSelectedListener(new ZipTabSelectionListener(this));
        // Keeps pages up to two positions from the current one alive, so they are not rebuilt when
        // the user swipes.
        viewPager.setOffscreenPageLimit(2);
    }

    /** Hides the options card (the first step of every tap on a row or tab). */
    public static void onItemClicked() {
        if (optionsCard != null) {
            optionsCard.setVisibility(View.GONE);
        }
    }

    /** Fills list, in place, with the zip files under path (hidden files and folders left out). */
    public void loadItems(String path, ArrayList<MediaItem> list) {
        ArrayList<MediaItem> files = new ArrayList<>();
        SelectionState.collectFiles(path, files);
        list.clear();
        for (MediaItem item : files) {
            // The match is case-sensitive: "Backup.zip" in folder "Docs" is kept, while
            // "Backup.ZIP", ".old.zip" and any item whose folder starts with "." are dropped.
            if (item.name.endsWith(".zip") && !item.name.startsWith(".") && !item.folder.startsWith(".")) {
                list.add(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.search) {
            startActivity(new Intent(this, SearchZipActivity.class));
        } else if (id == R.id.view) {
            // Any viewMode other than "Grid", null included, switches to "Grid", so the mode only
            // ever flips between the two values.
            if ("Grid".equals(SelectionState.viewMode)) {
                SelectionState.viewMode = "List";
                runOnUiThread(new ZipListIconRunnable(this));
            } else {
                SelectionState.viewMode = "Grid";
                runOnUiThread(new ZipGridIconRunnable(this));
            }
            // The local broadcast lets receivers registered for "TAG_REFRESH" redraw in the new
            // mode.
            UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this));
        } else if (id == R.id.more || id == R.id.moreSelected) {
            // Move needs a selection, so its row is hidden while selectedPaths is empty.
            findViewById(R.id.moveRow).setVisibility(SelectionState.selectedPaths.isEmpty() ? View.GONE : View.VISIBLE);
            optionsCard.setVisibility(View.VISIBLE);
        } else if (id == R.id.selectAllRow) {
            onItemClicked();
            selectAll();
        } else if (id == R.id.moveRow) {
            onItemClicked();
            showMoveDialog();
        } else if (id == R.id.delete) {
            // A new delete dialog is built on each tap. text5 confirms and text4 cancels, and each
            // listener gets the dialog so it can close it.
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            deleteDialog.setView(deleteView);
            deleteView.findViewById(R.id.text5).setOnClickListener(new ZipDeleteConfirmListener(this, deleteDialog));
            deleteView.findViewById(R.id.text4).setOnClickListener(new ZipDialogCancelListener(this, deleteDialog));
            deleteDialog.show();
        }
    }

    /** Selects every zip; rows stay locked until the selection is reset. */
    public void selectAll() {
        SelectionState.selectedPaths.clear();
        for (MediaItem item : itemList) {
            SelectionState.selectedPaths.add(item.path);
        }
        SelectionState.selectionLocked = true;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        ZipDateAdapter.selectionHidden = false;
        // Paging is turned off and the tabs are hidden, so the selection cannot be carried over to
        // the other page by a swipe.
        viewPager.setPagingEnabled(false);
        titleLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.VISIBLE);
        UiHelpers.setRelativeLayoutColor(this, R.color.themeColor, headerLayout);
        tabLayout.setVisibility(View.GONE);
        selectionActions.setVisibility(View.VISIBLE);
        selectionOptions.setVisibility(View.VISIBLE);
        defaultActions.setVisibility(View.GONE);
        defaultOptions.setVisibility(View.GONE);
        UiHelpers.tintImageView(this, R.color.white, selectAllIcon);
        // Shows the selection size followed by " Selected", for example "12 Selected" when
        // itemList holds twelve zips.
        UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", selectedCountText);
        runOnUiThread(new AdapterNotifyRunnable(this));
    }

    /** Ends the selection: normal header, taps open again, and the list of zips is read again. */
    public void resetSelection() {
        SelectionState.selectedPaths.clear();
        SelectionState.selectionLocked = false;
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        ZipDateAdapter.selectionHidden = true;
        // Also hides the options card, in case it was open when the selection ended.
        onItemClicked();
        viewPager.setPagingEnabled(true);
        titleLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.GONE);
        UiHelpers.setRelativeLayoutColor(this, R.color.header_color, headerLayout);
        tabLayout.setVisibility(View.VISIBLE);
        selectionActions.setVisibility(View.GONE);
        selectionOptions.setVisibility(View.GONE);
        defaultActions.setVisibility(View.VISIBLE);
        defaultOptions.setVisibility(View.VISIBLE);
        UiHelpers.tintImageView(this, R.color.themeColor, selectAllIcon);
        runOnUiThread(new ZipRefreshRunnable(this));
        runOnUiThread(new AdapterNotifyRunnable(this));
    }

    /**
     * Lists the folders that hold zips; the first tapped folder closes the picker and receives the
     * selected files.
     */
    public void showMoveDialog() {
        // The folder groups are copied, so selectedOption indexes a list that stays fixed while
        // the dialog is open.
        final ArrayList<DateGroup<MediaItem>> folders = new ArrayList<>(ZipFolderFragment.folderGroups);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.compress_targetfile_dialog, null);
        RecyclerView targetList = dialogView.findViewById(R.id.targetList);
        targetList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Clears any highlight left from an earlier picker before the new adapter draws.
        AlbumAdapter.selectedPosition = -1;
        targetList.setAdapter(new AlbumAdapter(folders, this, new ZipSelectionDialogListener(this)));
        awaitingSelection = true;
        optionDialog = new AlertDialog.Builder(this).setTitle("Path to move").setView(dialogView).create();
        optionDialog.setOnDismissListener(dialog -> {
            // The move runs only after awaitingSelection has been cleared. Closing the picker
            // without a tap leaves it true, so nothing moves.
            if (!awaitingSelection) {
                moveSelected(folders.get(selectedOption).path);
            }
        });
        optionDialog.show();
    }

    /**
     * Moves each selected file into targetPath under its own name. For example,
     * /sdcard/Download/a.zip moved to /sdcard/Docs becomes /sdcard/Docs/a.zip.
     */
    public void moveSelected(String targetPath) {
        for (String path : SelectionState.selectedPaths) {
            File source = new File(path);
            File target = new File(targetPath, source.getName());
            // A file is skipped if it is already in the target folder, if a file of that name
            // already exists there (nothing is overwritten), or if renameTo returns false. Skipped
            // files are not counted and show no error.
            if (!target.getPath().equals(source.getPath()) && !target.exists() && source.renameTo(target)) {
                // The old path is removed from the media store, and a scan connection for the new
                // path is opened, so the media index follows the rename.
                SelectionState.removeFromMediaStore(this, source);
                actionCount++;
                scannerConnection = new MediaScannerConnection(this, new ZipMediaScanClient(this, target));
                scannerConnection.connect();
            }
        }
        logEvent("Zip", "Move");
        UiHelpers.appendIntAndSetText(new StringBuilder(), actionCount, " File(s) moved successfully.", statusText);
        statusDialog.show();
        // The selection is cleared only after the loop has finished, because the loop iterates
        // over selectedPaths.
        resetSelection();
        // Posted on the main looper to run two seconds after the status dialog is shown.
        new Handler(Looper.getMainLooper()).postDelayed(new ZipRefreshDismissRunnable(this), 2000);
    }

    /**
     * Logs a SELECT_CONTENT analytics event with the given item id and name; moveSelected sends
     * "Zip" and "Move".
     */
    public void logEvent(String itemId, String itemName) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
                UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, itemId, FirebaseAnalytics.Param.ITEM_NAME, itemName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewMode is static and can change while this screen is in the background, so the view
        // icon is set again each time the screen returns.
        runOnUiThread("Grid".equals(SelectionState.viewMode) ? new ZipGridIconRunnable(this) : new ZipListIconRunnable(this));
    }

    @Override
    public void onBackPressed() {
        // While the selection header is showing, back ends the selection instead of closing the
        // screen, and a second back then leaves.
        if (selectionLayout.getVisibility() == View.VISIBLE) {
            resetSelection();
        } else {
            super.onBackPressed();
        }
    }
}
