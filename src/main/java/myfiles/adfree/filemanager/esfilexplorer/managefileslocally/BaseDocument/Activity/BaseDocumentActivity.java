/*
 * Runs the documents screen and supplies its data. onCreate empties the static selection, binds
 * the static toolbar views used by row listeners and runnables, builds the tabs with custom
 * headers and prepares a result dialog. onClick opens search, flips the grid/list mode and
 * broadcasts TAG_REFRESH, or opens rename and delete dialogs that act on
 * SelectionState.selectedPaths. refreshList returns the toolbar to normal, and Back calls it while
 * anything is selected. loadDocuments is static and queries MediaStore for the types in DOC_TYPES.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.doclist.adapter.DateHeaderAdapter;
import app.doclist.adapter.DocTabsAdapter;
import app.doclist.fragment.AllDocsFragment;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import ui.listeners.DocumentBackPressListener;
import ui.listeners.DocumentDeleteListener;
import ui.listeners.DocumentDismissClickListener;
import ui.listeners.DocumentGridIconRunnable;
import ui.listeners.DocumentListIconRunnable;
import ui.listeners.DocumentRenameListener;
import ui.listeners.TabSelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The documents screen: tabs "All" and "Folder" over DocTabsAdapter, and the selection toolbar
 * with delete and rename. The views are static so that the row listeners can reach them.
 */
public class BaseDocumentActivity extends AppCompatActivity implements View.OnClickListener {

    /** The types MediaStore gives documents: pdf, Word, Excel, PowerPoint and plain text. */
    public static final String[] DOC_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "text/plain"};

    public static CustomViewPager viewPager;
    public static TabLayout tabBar;
    public static RelativeLayout toolbarLayout;
    public static View normalToolbar, selectionToolbar, normalMenu, selectionMenu;
    public static View normalActions, normalOptions, selectionActions;
    public static ImageView toolbarIcon, viewModeIcon;
    public static TextView selectedCountText;
    public static CardView optionsCard;
    /** Every document of the All tab, newest first. */
    public static List<MediaItem> fileInfos = new ArrayList<>();

    public DocTabsAdapter tabsAdapter;
    public MediaScannerConnection scannerConnection;
    /**
     * Built once in onCreate and reused for results. resultView is its text line.
     */
    public AlertDialog resultDialog;
    public TextView resultView;
    /**
     * The name field of the most recently opened rename dialog, replaced each time a rename
     * starts.
     */
    public TextInputEditText nameInput;
    public int resetCount = 0;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_document);
        // The selection is static, so what another screen left is dropped first.
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;

        viewPager = findViewById(R.id.viewPager);
        tabBar = findViewById(R.id.tab_doc);
        toolbarLayout = findViewById(R.id.header);
        normalToolbar = findViewById(R.id.l1);
        selectionToolbar = findViewById(R.id.l3);
        normalMenu = findViewById(R.id.l4);
        selectionMenu = findViewById(R.id.l2);
        normalActions = findViewById(R.id.search);
        normalOptions = findViewById(R.id.viewLayout);
        selectionActions = findViewById(R.id.delete);
        toolbarIcon = findViewById(R.id.more);
        viewModeIcon = findViewById(R.id.view);
        selectedCountText = findViewById(R.id.count);
        optionsCard = findViewById(R.id.card);

        normalToolbar.setOnClickListener(new DocumentBackPressListener(this));
        normalActions.setOnClickListener(this);
        viewModeIcon.setOnClickListener(this);
        selectionActions.setOnClickListener(this);
        toolbarIcon.setOnClickListener(this);
        findViewById(R.id.rename).setOnClickListener(this);
        // Sets the toggle icon to match the current mode before any tap.
        runOnUiThread("Grid".equals(SelectionState.viewMode) ? new DocumentGridIconRunnable(this) : new DocumentListIconRunnable(this));

        tabsAdapter = new DocTabsAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabsAdapter);
        tabBar.setupWithViewPager(viewPager);
        // Must come after setupWithViewPager, which creates the tabs. Each tab gets a header_tab
        // view with white text and the adapter's title for that position.
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.header_tab, null);
            TextView tabText = tabView.findViewById(R.id.img_tab);
            tabText.setText(tabsAdapter.getPageTitle(i));
            tabText.setTextColor(getResources().getColor(R.color.white));
            tabBar.getTabAt(i).setCustomView(tabView);
        }
        tabBar.addOnTabSelectedListener(new TabSelectionListener(this));

        analytics = FirebaseAnalytics.getInstance(this);
        resultDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        resultDialog.setView(successView);
        // A window color of 0 and no title are applied before the dialog is ever shown.
        UiHelpers.setWindowColor(0, resultDialog.getWindow());
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultView = successView.findViewById(R.id.success_text);
    }

    /** Hides the options card; called when a selection starts. */
    public static void startSelection() {
        optionsCard.setVisibility(View.GONE);
    }

    /** Hides the options card; called when the tab changes. */
    public static void refreshTabs() {
        optionsCard.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search) {
            startActivity(new Intent(this, SearchDocActivity.class));
        } else if (id == R.id.view) {
            if ("Grid".equals(SelectionState.viewMode)) {
                runOnUiThread(new DocumentListIconRunnable(this));
                SelectionState.viewMode = "List";
            } else {
                runOnUiThread(new DocumentGridIconRunnable(this));
                SelectionState.viewMode = "Grid";
            }
            // Both refresh flags are set so lists built later reload, and the broadcast tells
            // pages already on screen to redraw in the new mode.
            SelectionState.refreshDocs = true;
            SelectionState.refreshAlbums = true;
            UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this));
        } else if (id == R.id.more) {
            // The one action on the card, rename, takes exactly one file.
            optionsCard.setVisibility(SelectionState.selectedPaths.size() == 1 ? View.VISIBLE : View.GONE);
        } else if (id == R.id.rename) {
            optionsCard.setVisibility(View.GONE);
            // The card is opened only when exactly one path is selected, so index 0 is that file.
            File file = new File(SelectionState.selectedPaths.get(0));
            AlertDialog renameDialog = new AlertDialog.Builder(this).create();
            View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
            renameDialog.setView(renameView);
            UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, Window.FEATURE_NO_TITLE);
            nameInput = renameView.findViewById(R.id.et_rename);
            // Passes 0 and the index of the last dot as the name range. For example, "notes.txt"
            // gives 0 and 5. A name without a dot gives -1.
            UiHelpers.setFileNameText(file, 0, file.getName().lastIndexOf("."), nameInput);
            renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new DocumentRenameListener(this, renameDialog));
            renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new DocumentDismissClickListener(this, renameDialog));
            renameDialog.show();
        } else if (id == R.id.delete) {
            AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            deleteDialog.setView(deleteView);
            UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, Window.FEATURE_NO_TITLE);
            // text5 confirms the delete and text4 only dismisses. Both listeners receive the
            // dialog so either can close it.
            deleteView.findViewById(R.id.text5).setOnClickListener(new DocumentDeleteListener(this, deleteDialog));
            deleteView.findViewById(R.id.text4).setOnClickListener(new DocumentDismissClickListener(this, deleteDialog));
            deleteDialog.show();
        }
    }

    /** Clears the selection, restores the normal toolbar and redraws the rows without marks. */
    public void refreshList() {
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        // The static flag tells DateHeaderAdapter rows to drop their selection marks on the next
        // redraw.
        DateHeaderAdapter.selectionDisabled = true;
        // Reused only to hide the options card.
        startSelection();
        viewPager.setPagingEnabled(true);
        normalToolbar.setVisibility(View.VISIBLE);
        selectionToolbar.setVisibility(View.GONE);
        normalMenu.setVisibility(View.VISIBLE);
        normalActions.setVisibility(View.VISIBLE);
        normalOptions.setVisibility(View.VISIBLE);
        selectionMenu.setVisibility(View.GONE);
        selectionActions.setVisibility(View.GONE);
        UiHelpers.setRelativeLayoutColor(this, R.color.header_color, toolbarLayout);
        UiHelpers.tintImageView(this, R.color.tabtextColor, toolbarIcon);
        // Either adapter can still be null if the All tab has not built it yet, so each one is
        // checked before notifying.
        if (AllDocsFragment.listAdapter != null) {
            AllDocsFragment.listAdapter.notifyDataSetChanged();
        }
        if (AllDocsFragment.gridAdapter != null) {
            AllDocsFragment.gridAdapter.notifyDataSetChanged();
        }
    }

    public void trackEvent(String itemId, String itemName) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, UiHelpers.newStringBundle(
                FirebaseAnalytics.Param.ITEM_ID, itemId, FirebaseAnalytics.Param.ITEM_NAME, itemName));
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

    /** The folder picker (request 19) grants a volume outside primary storage for the next delete. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The non-empty check guards the get(0) below. The root path saved is the parent folder of
        // the first selected file.
        if (requestCode == 19 && resultCode == RESULT_OK && data != null && !SelectionState.selectedPaths.isEmpty()) {
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, new File(SelectionState.selectedPaths.get(0)).getParent());
        }
    }

    /** Every document MediaStore lists, newest first, leaving out hidden ones (name or folder starting with "."). */
    public static ArrayList<MediaItem> loadDocuments(Context context) {
        // Builds one placeholder per MIME type. The eight DOC_TYPES entries give "IN
        // (?,?,?,?,?,?,?,?)", and DOC_TYPES itself is passed as the selection arguments, so the
        // counts always match.
        StringBuilder where = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE + " IN (?");
        for (int i = 1; i < DOC_TYPES.length; i++) {
            where.append(",?");
        }
        where.append(")");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_ADDED};
        ArrayList<MediaItem> docs = new ArrayList<>();
        // Queries the "external" volume, sorted by DATE_ADDED descending, which gives the
        // newest-first order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                where.toString(), DOC_TYPES, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        // A null cursor yields an empty list instead of an exception.
        if (cursor == null) {
            return docs;
        }
        while (cursor.moveToNext()) {
            // A row is skipped when either its file name or its folder name starts with ".".
            if (UiHelpers.cursorStringStartsWith(cursor, MediaStore.Files.FileColumns.DISPLAY_NAME, ".")
                    || UiHelpers.cursorStringStartsWith(cursor, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, ".")) {
                continue;
            }
            MediaItem item = new MediaItem();
            item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
            item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
            item.folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
            // The date is stored already formatted by UiHelpers, not as the raw column value.
            item.dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.Files.FileColumns.DATE_ADDED);
            docs.add(item);
        }
        // Closed only after the loop, once every row has been read into docs.
        cursor.close();
        return docs;
    }
}
