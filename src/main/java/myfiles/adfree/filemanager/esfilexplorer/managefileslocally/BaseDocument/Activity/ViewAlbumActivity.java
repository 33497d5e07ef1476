/*
 * Shows the documents of one folder, named by the "DirName" extra, and lets the user rename or
 * delete them. onCreate binds views, resets the shared SelectionState and stores the toolbar views
 * in static fields reachable from outside the activity. Every onResume starts FolderDocsLoadTask,
 * which keeps only the documents of this folder and installs a grid or list adapter chosen by
 * SelectionState.viewMode. The view toggle flips that mode and reruns onResume; rename and delete
 * open dialogs whose buttons hand off to the Album*Listener classes, and refreshList ends a
 * selection.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.doclist.adapter.DocGridAdapter;
import app.doclist.adapter.DocListAdapter;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import ui.listeners.AlbumDeleteListener;
import ui.listeners.AlbumDismissClickListener;
import ui.listeners.AlbumGridIconRunnable;
import ui.listeners.AlbumListIconRunnable;
import ui.listeners.AlbumRenameListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * One document folder, named by the "DirName" extra, as a grid (DocGridAdapter) or a list
 * (DocListAdapter); long press selects, and the selection toolbar deletes or renames. Each resume
 * reloads the folder.
 */
public class ViewAlbumActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_albumName)
    public TextView tv_albumName;
    @BindView(R.id.rv_albumImage)
    public RecyclerView rv_albumImage;

    /**
     * Static views hold those of the newest instance, since each onCreate assigns them again.
     */
    public static RelativeLayout toolbarLayout;
    public static View normalToolbar, selectionToolbar, normalMenu, selectionMenu;
    public static ImageView toolbarIcon, viewModeIcon;
    public static TextView selectedCountText;
    public static CardView optionsCard;
    /** The documents of this folder, as last loaded. */
    public static List<MediaItem> fileInfos = new ArrayList<>();

    /**
     * Matched by exact, case-sensitive equals against MediaItem.folder in FolderDocsLoadTask.
     */
    public String albumName = "";
    public DocGridAdapter gridAdapter;
    public DocListAdapter listAdapter;
    public MediaScannerConnection scannerConnection;
    public AlertDialog resultDialog;
    public TextView resultView;
    /**
     * Reassigned to the rename dialog's input each time rename opens.
     */
    public TextInputEditText nameInput;
    public int resetCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_album);
        ButterKnife.bind(this, getWindow().getDecorView());
        // SelectionState is static and shared between screens, so a selection left elsewhere is
        // dropped before this list draws.
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        albumName = getIntent().getStringExtra("DirName");
        tv_albumName.setText(albumName);

        toolbarLayout = findViewById(R.id.header);
        normalToolbar = findViewById(R.id.l1);
        selectionToolbar = findViewById(R.id.l3);
        normalMenu = findViewById(R.id.l4);
        selectionMenu = findViewById(R.id.l2);
        toolbarIcon = findViewById(R.id.more);
        viewModeIcon = findViewById(R.id.view);
        selectedCountText = findViewById(R.id.count);
        optionsCard = findViewById(R.id.card);
        findViewById(R.id.imgBack).setOnClickListener(this);
        viewModeIcon.setOnClickListener(this);
        toolbarIcon.setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.rename).setOnClickListener(this);
        // The icon follows the shared view mode, which persists between screens, so it matches the
        // adapter the load will pick.
        runOnUiThread("Grid".equals(SelectionState.viewMode) ? new AlbumGridIconRunnable(this) : new AlbumListIconRunnable(this));

        // The result dialog is built once here and only shown later.
        resultDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        resultDialog.setView(successView);
        UiHelpers.setWindowColor(0, resultDialog.getWindow());
        // A window feature must be requested before the dialog's content is created, which happens
        // when it is first shown.
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultView = successView.findViewById(R.id.success_text);
    }

    /** Hides the options card; called when a selection starts. */
    public static void startSelection() {
        optionsCard.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.view) {
            // The icon is switched to the new mode's icon before the mode itself changes; both
            // happen before the reload below.
            if ("Grid".equals(SelectionState.viewMode)) {
                runOnUiThread(new AlbumListIconRunnable(this));
                SelectionState.viewMode = "List";
            } else {
                runOnUiThread(new AlbumGridIconRunnable(this));
                SelectionState.viewMode = "Grid";
            }
            // Calling onResume directly reruns the folder load, which builds the adapter and
            // layout manager of the new mode.
            onResume();
        } else if (id == R.id.more) {
            // The options card, which holds rename, appears only for exactly one selected path,
            // since rename reads selectedPaths.get(0).
            optionsCard.setVisibility(SelectionState.selectedPaths.size() == 1 ? View.VISIBLE : View.GONE);
        } else if (id == R.id.rename) {
            optionsCard.setVisibility(View.GONE);
            File file = new File(SelectionState.selectedPaths.get(0));
            AlertDialog renameDialog = new AlertDialog.Builder(this).create();
            View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
            renameDialog.setView(renameView);
            UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, Window.FEATURE_NO_TITLE);
            nameInput = renameView.findViewById(R.id.et_rename);
            // The range is 0 to the last dot, the base name without its extension: for
            // "report.pdf" that is 0 to 6.
            UiHelpers.setFileNameText(file, 0, file.getName().lastIndexOf("."), nameInput);
            // OK hands the dialog to AlbumRenameListener; cancel dismisses it through
            // AlbumDismissClickListener.
            renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new AlbumRenameListener(this, renameDialog));
            renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new AlbumDismissClickListener(this, renameDialog));
            renameDialog.show();
        } else if (id == R.id.delete) {
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            deleteDialog.setView(deleteView);
            UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, Window.FEATURE_NO_TITLE);
            // In delete_dialog, text5 gets the delete listener and text4 the dismiss one.
            deleteView.findViewById(R.id.text5).setOnClickListener(new AlbumDeleteListener(this, deleteDialog));
            deleteView.findViewById(R.id.text4).setOnClickListener(new AlbumDismissClickListener(this, deleteDialog));
            deleteDialog.show();
        }
    }

    /**
     * Clears the selection, restores the normal toolbar and redraws the rows without marks. The
     * documents screen below reloads its tabs when it is shown again.
     */
    public void refreshList() {
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        DocGridAdapter.selectionMode = true;
        startSelection();
        normalToolbar.setVisibility(View.VISIBLE);
        selectionToolbar.setVisibility(View.GONE);
        normalMenu.setVisibility(View.VISIBLE);
        selectionMenu.setVisibility(View.GONE);
        // Header colour and more-icon tint go back to their normal-state colours.
        UiHelpers.setRelativeLayoutColor(this, R.color.header_color, toolbarLayout);
        UiHelpers.tintImageView(this, R.color.tabtextColor, toolbarIcon);
        // The adapter is null until the first load finishes; notifying only redraws rows, it does
        // not reread the folder.
        if (rv_albumImage.getAdapter() != null) {
            rv_albumImage.getAdapter().notifyDataSetChanged();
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

    @Override
    public void onResume() {
        super.onResume();
        // A new task on each resume, so files changed while the screen was away show up.
        new FolderDocsLoadTask(this).execute();
    }

    /** Loads the documents whose folder is albumName. */
    public class FolderDocsLoadTask extends AsyncTask<Void, Void, List<MediaItem>> {
        public final Context context;

        public FolderDocsLoadTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public List<MediaItem> doInBackground(Void... voids) {
            List<MediaItem> docs = new ArrayList<>();
            // All documents are loaded and filtered here; a document with a null folder is
            // skipped, since equals(null) is false.
            for (MediaItem doc : BaseDocumentActivity.loadDocuments(context)) {
                if (albumName.equals(doc.folder)) {
                    docs.add(doc);
                }
            }
            return docs;
        }

        @Override
        public void onPostExecute(List<MediaItem> docs) {
            // fileInfos is static, so it holds the result of the newest load of any instance.
            fileInfos = docs;
            if ("Grid".equals(SelectionState.viewMode)) {
                // Adapter and layout manager are both replaced on each load, so a mode switch
                // changes both; the grid uses SelectionState.gridColumns columns.
                gridAdapter = new DocGridAdapter(docs, ViewAlbumActivity.this, 0);
                rv_albumImage.setLayoutManager(new GridLayoutManager(ViewAlbumActivity.this, SelectionState.gridColumns));
                rv_albumImage.setAdapter(gridAdapter);
            } else {
                listAdapter = new DocListAdapter(docs, ViewAlbumActivity.this, 0);
                rv_albumImage.setLayoutManager(new LinearLayoutManager(ViewAlbumActivity.this, RecyclerView.VERTICAL, false));
                rv_albumImage.setAdapter(listAdapter);
            }
        }
    }
}
