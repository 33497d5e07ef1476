/*
 * Lists the .zip files of one folder below the shared root path and lets the user select, delete
 * and rename them. onResume rebuilds mediaList each time the screen is shown, from a fresh scan,
 * and builds a new grid or list adapter over it, so changes made elsewhere appear on return.
 * Selection lives in the static SelectionState. onItemClicked and selectAll switch the header to
 * the selection bar, and resetSelection restores the header and clears the selection. The header
 * views are static so the static onItemClicked can reach them, and back first ends an active
 * selection before it leaves the screen.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;

import app.album.tasks.AdapterRefreshTask;
import app.album.tasks.AlbumBackClickListener;
import app.album.tasks.AlbumDeleteConfirmListener;
import app.album.tasks.AlbumDialogCancelListener;
import app.album.tasks.AlbumGridIconRunnable;
import app.album.tasks.AlbumListIconRunnable;
import app.album.tasks.AlbumRenameClickListener;
import app.album.tasks.AlbumResumeRunnable;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import app.zip.adapter.ZipChildAdapter;
import app.zip.adapter.ZipListAdapter;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The zips of one folder (the "DirName" extra), as a grid or a list, with delete and rename of the
 * selection. onResume reads the folder again.
 */
public class ViewAlbumActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView tv_albumName;
    public RecyclerView rv_albumImage;
    /**
     * These are static and reassigned on every onCreate, so they always refer to the views of the
     * most recently created instance.
     */
    public static RelativeLayout headerLayout;
    public static View titleLayout, selectionLayout, selectionActions, defaultActions;
    public static View searchButton, moreButton, selectionDoneButton, selectionDeleteButton;
    public static TextView titleText;
    public static ImageView backButton, viewModeIcon;
    public String dirName;
    public ZipChildAdapter gridAdapter;
    public ZipListAdapter listAdapter;
    /**
     * The same list instance is kept for the activity's whole life; onResume clears and refills it
     * and hands this same object to each new adapter.
     */
    public ArrayList<MediaItem> mediaList = new ArrayList<>();
    public AlertDialog statusDialog, progressDialog;
    /**
     * Message view of statusDialog, looked up in the layout that onCreate inflates for that
     * dialog.
     */
    public TextView statusText;
    public int progressCount = 0;
    public MediaScannerConnection scannerConnection;
    /**
     * Input field of the rename dialog opened most recently; each rename tap replaces it with the
     * new dialog's field.
     */
    public TextInputEditText renameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zip_album);
        ButterKnife.bind(this);
        // dirName must equal MediaItem.folder exactly for a zip to be listed; with no extra it is
        // null, no folder equals null, and the list stays empty.
        dirName = getIntent().getStringExtra("DirName");
        tv_albumName.setText(dirName);

        // These views are looked up before any listener is set, because onClick and the static
        // helpers read these fields.
        headerLayout = findViewById(R.id.header);
        titleLayout = findViewById(R.id.l1);
        selectionLayout = findViewById(R.id.optionsCard);
        selectionActions = findViewById(R.id.l3);
        defaultActions = findViewById(R.id.l4);
        titleText = findViewById(R.id.count);
        backButton = findViewById(R.id.imgBack);
        searchButton = findViewById(R.id.search);
        viewModeIcon = findViewById(R.id.view);
        moreButton = findViewById(R.id.more);
        selectionDoneButton = findViewById(R.id.moreSelected);
        selectionDeleteButton = findViewById(R.id.delete);
        backButton.setOnClickListener(new AlbumBackClickListener(this));
        // The select-all and rename rows are found inline and not kept in fields; onClick tells
        // all seven views apart by their id.
        for (View view : new View[]{searchButton, viewModeIcon, moreButton, selectionDoneButton, selectionDeleteButton,
                findViewById(R.id.selectAllRow), findViewById(R.id.renameRow)}) {
            view.setOnClickListener(this);
        }

        statusDialog = new AlertDialog.Builder(this).create();
        View statusView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        statusDialog.setView(statusView);
        statusText = statusView.findViewById(R.id.success_text);
    }

    /**
     * Hides the options card; the selection bar is shown, in place of the title, for the selection
     * that the tap or long press changes.
     */
    public static void onItemClicked() {
        titleLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.GONE);
        selectionActions.setVisibility(View.VISIBLE);
    }

    /** Reads the zips of the folder again and shows them by the view mode. */
    @Override
    public void onResume() {
        super.onResume();
        // Scanning into a local list first means mediaList is cleared only after collectFiles has
        // returned.
        ArrayList<MediaItem> files = new ArrayList<>();
        SelectionState.collectFiles(BaseZipActivity.rootPath, files);
        mediaList.clear();
        String albumPath = null;
        for (MediaItem item : files) {
            // Keeps names that end in lowercase ".zip", do not start with a dot, and whose folder
            // equals dirName. For a folder "Backups", "old.zip" is kept but ".cache.zip" and
            // "OLD.ZIP" are not, because endsWith and startsWith compare case-sensitively.
            if (item.name.endsWith(".zip") && !item.name.startsWith(".") && item.folder.equals(dirName)) {
                // dateAdded is replaced with the key getDateKey derives from the path before the
                // item reaches an adapter.
                item.dateAdded = SelectionState.getDateKey(item.path);
                mediaList.add(item);
                // albumPath ends up as the parent path of the last kept item, or stays null when
                // nothing matched; whichever adapter is built receives it.
                albumPath = SelectionState.getParentPath(item.path);
            }
        }
        // Any viewMode other than "Grid", including null, takes the list branch.
        if ("Grid".equals(SelectionState.viewMode)) {
            rv_albumImage.setLayoutManager(new GridLayoutManager(this, SelectionState.gridColumns));
            gridAdapter = new ZipChildAdapter(mediaList, this, 0, albumPath);
            rv_albumImage.setAdapter(gridAdapter);
            // onResume runs on the main thread, where runOnUiThread runs the task at once, before
            // onResume returns.
            runOnUiThread(new AlbumGridIconRunnable(this));
        } else {
            rv_albumImage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            listAdapter = new ZipListAdapter(mediaList, this, 0, albumPath);
            rv_albumImage.setAdapter(listAdapter);
            runOnUiThread(new AlbumListIconRunnable(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search) {
            startActivity(new Intent(this, SearchZipActivity.class));
        } else if (id == R.id.view) {
            // Flips the shared mode: "Grid" becomes "List", and every other value, null included,
            // becomes "Grid". The mode is static, so any other code reading
            // SelectionState.viewMode sees the change too.
            SelectionState.viewMode = "Grid".equals(SelectionState.viewMode) ? "List" : "Grid";
            runOnUiThread(new AlbumResumeRunnable(this));
        } else if (id == R.id.more || id == R.id.moreSelected) {
            // Rename is offered only when exactly one path is selected; this is what lets the
            // rename branch read index 0.
            findViewById(R.id.renameRow).setVisibility(SelectionState.selectedPaths.size() == 1 ? View.VISIBLE : View.GONE);
            selectionLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.selectAllRow) {
            selectAll();
        } else if (id == R.id.renameRow) {
            selectionLayout.setVisibility(View.GONE);
            // Relies on the single-item selection that was checked when the options card opened.
            File file = new File(SelectionState.selectedPaths.get(0));
            AlertDialog renameDialog = new AlertDialog.Builder(this).create();
            View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
            renameDialog.setView(renameView);
            renameInput = renameView.findViewById(R.id.et_rename);
            // The end index passed is the position of the last dot, for example 6 for
            // "backup.zip", and -1 for a name without a dot.
            UiHelpers.setFileNameText(file, 0, file.getName().lastIndexOf("."), renameInput);
            // The confirm listener receives the activity, through which renameInput and the
            // selection are reachable.
            renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new AlbumRenameClickListener(this, renameDialog));
            renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new AlbumDialogCancelListener(this, renameDialog));
            renameDialog.show();
        } else if (id == R.id.delete) {
            // Nothing is deleted here; only a tap on the text5 view runs
            // AlbumDeleteConfirmListener, and text4 goes to the shared cancel listener.
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            deleteDialog.setView(deleteView);
            deleteView.findViewById(R.id.text5).setOnClickListener(new AlbumDeleteConfirmListener(this, deleteDialog));
            deleteView.findViewById(R.id.text4).setOnClickListener(new AlbumDialogCancelListener(this, deleteDialog));
            deleteDialog.show();
        }
    }

    /** Selects every zip of the folder; rows stay locked until the selection is reset. */
    public void selectAll() {
        onItemClicked();
        // Replaces any earlier selection instead of adding to it, so any paths that were selected
        // before are dropped.
        SelectionState.selectedPaths.clear();
        for (MediaItem item : mediaList) {
            SelectionState.selectedPaths.add(item.path);
        }
        // These four flags take the opposite values of the ones resetSelection writes, so the two
        // methods must be changed together.
        SelectionState.selectionLocked = true;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        ZipChildAdapter.selectionMode = false;
        searchButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        selectionDoneButton.setVisibility(View.VISIBLE);
        selectionDeleteButton.setVisibility(View.VISIBLE);
        // Header colours swap for selection: a white icon on the theme colour here, and a
        // theme-coloured icon on white in resetSelection.
        UiHelpers.tintImageView(this, R.color.white, backButton);
        UiHelpers.setRelativeLayoutColor(this, R.color.themeColor, headerLayout);
        // The title becomes the size of the selection followed by " Selected".
        UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", titleText);
        runOnUiThread(new AdapterRefreshTask(this));
    }

    /** Ends the selection; the archives screen reads the storage again when it comes back. */
    public void resetSelection() {
        SelectionState.selectedPaths.clear();
        SelectionState.selectionLocked = false;
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        // Both refresh flags are set even when nothing was deleted or renamed.
        SelectionState.needsZipRefresh = true;
        SelectionState.needsFolderRefresh = true;
        ZipChildAdapter.selectionMode = true;
        // Hides the options card and also the selection bar, which onBackPressed checks, then
        // restores the title, search and more views.
        selectionLayout.setVisibility(View.GONE);
        selectionActions.setVisibility(View.GONE);
        selectionDoneButton.setVisibility(View.GONE);
        selectionDeleteButton.setVisibility(View.GONE);
        defaultActions.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        UiHelpers.tintImageView(this, R.color.themeColor, backButton);
        UiHelpers.setRelativeLayoutColor(this, R.color.white, headerLayout);
        runOnUiThread(new AdapterRefreshTask(this));
    }

    @Override
    public void onBackPressed() {
        // The selection bar's visibility is the only mode marker: onItemClicked and selectAll make
        // it visible, and resetSelection hides it.
        if (selectionActions.getVisibility() == View.VISIBLE) {
            resetSelection();
        } else {
            super.onBackPressed();
        }
    }
}
