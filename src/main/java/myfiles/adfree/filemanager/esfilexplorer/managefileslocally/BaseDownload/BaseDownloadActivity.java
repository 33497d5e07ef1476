/*
 * Lists and manages the files of the public Download folder. onCreate stores the header views in
 * static fields, wires the header buttons, prepares a status dialog and clears the shared
 * SelectionState. onResume and refreshList start FileLoadTask, which reads the folder off the main
 * thread, then refills files and calls showFiles to install the grid or list adapter for
 * SelectionState.viewMode. Rename and delete open dialogs whose buttons go to listener classes;
 * openFile is a static helper that launches a viewer through the app's FileProvider.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.filebrowser.listeners.DeleteConfirmListener;
import app.filebrowser.listeners.DismissClickListener;
import app.filebrowser.listeners.DismissDialogListener;
import app.filebrowser.listeners.GridIconRunnable;
import app.filebrowser.listeners.HomeNavigateListener;
import app.filebrowser.listeners.ListIconRunnable;
import app.filebrowser.listeners.RenameClickListener;
import app.filebrowser.listeners.TrashGridAdapter;
import app.filebrowser.listeners.TrashListAdapter;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The Downloads screen: the files of the Download folder in a grid or a list, opened by type on a
 * tap, selected by a long press and taps, renamed or deleted from the selection header. The views
 * are static so that the adapters' listeners can reach them; each onCreate overwrites them.
 */
public class BaseDownloadActivity extends AppCompatActivity implements View.OnClickListener {

    /** The folder shown: the public Download folder. */
    public static String currentPath;
    /**
     * Static views hold those of the newest instance; notifyItemClicked and refreshList work
     * through them.
     */
    public static RelativeLayout headerLayout;
    public static View defaultHeader, selectionHeader, selectionBar, selectionMenu;
    public static ImageView viewModeButton, headerIcon;
    public static TextView selectedCountText;
    public static CardView optionsCard;

    /**
     * Final and filled in place: FileLoadTask clears and refills it, and showFiles passes this
     * same list to each new adapter.
     */
    public final ArrayList<MediaItem> files = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView statusText;
    public AlertDialog statusDialog;
    public MediaScannerConnection scannerConnection;
    public TextInputEditText renameInput;
    public int operationCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_download);
        // Recomputed on every onCreate from the primary external storage and the standard
        // Downloads directory name.
        currentPath = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        headerLayout = findViewById(R.id.header);
        defaultHeader = findViewById(R.id.l1);
        selectionHeader = findViewById(R.id.l3);
        selectionMenu = findViewById(R.id.l2);
        selectionBar = findViewById(R.id.delete);
        viewModeButton = findViewById(R.id.view);
        headerIcon = findViewById(R.id.more);
        selectedCountText = findViewById(R.id.count);
        optionsCard = findViewById(R.id.card);
        recyclerView = findViewById(R.id.rvDownloads);

        defaultHeader.setOnClickListener(new HomeNavigateListener(this));
        viewModeButton.setOnClickListener(this);
        // selectionBar is the R.id.delete view, so its clicks reach the delete branch of onClick.
        selectionBar.setOnClickListener(this);
        headerIcon.setOnClickListener(this);
        findViewById(R.id.rename).setOnClickListener(this);

        statusDialog = new AlertDialog.Builder(this).create();
        View statusView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        statusDialog.setView(statusView);
        UiHelpers.setWindowColor(0, statusDialog.getWindow());
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusText = statusView.findViewById(R.id.success_text);

        // The selection is static: drop whatever another screen left in it.
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.selectionLocked = false;
        TrashListAdapter.selectionMode = false;
    }

    /** Reloads the folder, which may have changed while the screen was away. */
    @Override
    public void onResume() {
        super.onResume();
        // The icon is set on each resume because viewMode is shared and another screen may have
        // changed it.
        runOnUiThread("Grid".equals(SelectionState.viewMode) ? new GridIconRunnable(this) : new ListIconRunnable(this));
        new FileLoadTask().execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view) {
            // The mode flips first, then the icon follows the new value, then showFiles rebuilds
            // from the list already loaded, without rereading the folder.
            SelectionState.viewMode = "Grid".equals(SelectionState.viewMode) ? "List" : "Grid";
            runOnUiThread("Grid".equals(SelectionState.viewMode) ? new GridIconRunnable(this) : new ListIconRunnable(this));
            showFiles();
        } else if (id == R.id.more) {
            // The one action on the card, rename, works on the selection.
            optionsCard.setVisibility(SelectionState.selectedPaths.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.rename) {
            // The card is hidden before the dialog opens.
            notifyItemClicked();
            // The card shows for any non-empty selection, so with several files selected only the
            // first is renamed.
            File file = new File(SelectionState.selectedPaths.get(0));
            AlertDialog renameDialog = new AlertDialog.Builder(this).create();
            View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
            renameDialog.setView(renameView);
            UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, Window.FEATURE_NO_TITLE);
            renameInput = renameView.findViewById(R.id.et_rename);
            int dot = file.getName().lastIndexOf(".");
            // dot > 0 keeps the extension out of the range; otherwise the whole name is used.
            // "report.pdf" gives 6, "notes" (dot -1) gives 5, ".nomedia" (dot 0) gives 8.
            UiHelpers.setFileNameText(file, 0, dot > 0 ? dot : file.getName().length(), renameInput);
            renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new RenameClickListener(this, renameDialog));
            renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new DismissClickListener(this, renameDialog));
            renameDialog.show();
        } else if (id == R.id.delete) {
            notifyItemClicked();
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            deleteDialog.setView(deleteView);
            UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, Window.FEATURE_NO_TITLE);
            // text5 confirms the delete through DeleteConfirmListener; text4 dismisses.
            deleteView.findViewById(R.id.text5).setOnClickListener(new DeleteConfirmListener(this, deleteDialog));
            deleteView.findViewById(R.id.text4).setOnClickListener(new DismissDialogListener(this, deleteDialog));
            deleteDialog.show();
        }
    }

    /** Back leaves the selection first, then the screen. */
    @Override
    public void onBackPressed() {
        if (!SelectionState.selectedPaths.isEmpty()) {
            refreshList();
        } else {
            super.onBackPressed();
        }
    }

    /** A tap on a file, or a selection that starts: the options card closes. */
    public static void notifyItemClicked() {
        optionsCard.setVisibility(View.GONE);
    }

    /** Ends the selection, restores the normal header and reloads the folder. */
    public void refreshList() {
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.selectionLocked = false;
        TrashListAdapter.selectionMode = true;
        notifyItemClicked();
        defaultHeader.setVisibility(View.VISIBLE);
        selectionHeader.setVisibility(View.GONE);
        selectionBar.setVisibility(View.GONE);
        selectionMenu.setVisibility(View.GONE);
        viewModeButton.setVisibility(View.VISIBLE);
        UiHelpers.setRelativeLayoutColor(this, R.color.header_color, headerLayout);
        UiHelpers.tintImageView(this, R.color.themeColor, headerIcon);
        // Unlike a plain redraw, this reloads the folder, so renamed or deleted files are
        // reflected.
        new FileLoadTask().execute();
    }

    /** Shows the files with the adapter of the current view mode; both keep the list by reference. */
    public void showFiles() {
        if ("Grid".equals(SelectionState.viewMode)) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, SelectionState.gridColumns));
            recyclerView.setAdapter(new TrashGridAdapter(files, this));
        } else {
            // The default LinearLayoutManager is vertical.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new TrashListAdapter(files, this));
        }
    }

    /**
     * The last resort for a file no app took under its broad type: its exact type from the
     * extension, or a message when nothing opens it.
     */
    public static void openFile(File file, Activity activity) {
        // The extension is the text after the last dot, lowercased: "Photo.JPG" looks up "jpg".
        // With no dot, lastIndexOf gives -1 and the whole name is looked up.
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity,
                UiHelpers.appendPackageName(activity, new StringBuilder(), ".provider"), file), type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /** Lists the Download folder's files, newest first, leaving out hidden ones (name starting with "."). */
    public class FileLoadTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
        @Override
        public ArrayList<MediaItem> doInBackground(Void... voids) {
            ArrayList<MediaItem> found = new ArrayList<>();
            // listFiles returns null when the path is not a readable directory; the result is then
            // an empty list.
            File[] listed = new File(currentPath).listFiles();
            if (listed == null) {
                return found;
            }
            // Sorted before filtering, so the kept files stay in order: modification times 100,
            // 300, 200 come out as 300, 200, 100.
            Arrays.sort(listed, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : listed) {
                // Directories are skipped as well as dot names.
                if (file.isFile() && !file.getName().startsWith(".")) {
                    MediaItem item = new MediaItem();
                    item.path = file.getAbsolutePath();
                    item.name = file.getName();
                    item.size = file.length();
                    // dateAdded holds the formatted modification time.
                    item.dateAdded = SelectionState.formatTimestamp(file.lastModified());
                    found.add(item);
                }
            }
            return found;
        }

        @Override
        public void onPostExecute(ArrayList<MediaItem> found) {
            // Runs on the main thread and refills the shared list in place before the adapter is
            // rebuilt.
            files.clear();
            files.addAll(found);
            showFiles();
        }
    }
}
