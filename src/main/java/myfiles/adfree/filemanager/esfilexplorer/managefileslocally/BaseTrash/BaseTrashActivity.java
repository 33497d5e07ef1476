/*
 * Lists media that Android has moved to the trash and shows it in a RecyclerView, either as a grid
 * or as a list. onCreate binds the header views, wires the back, delete and view-mode buttons,
 * builds the status dialog and then calls refreshList. refreshList resets the shared
 * SelectionState flags, restores the default header and starts a TrashLoadTask. That task queries
 * the MediaStore off the main thread and passes the rows to onPostExecute, which copies them into
 * trashItems and calls showItems. SelectionState.viewMode is compared with "Grid", and any other
 * value is shown as a list.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.trash.grid.BackPressClickListener;
import app.trash.grid.DeleteConfirmClickListener;
import app.trash.grid.DialogDismissClickListener;
import app.trash.grid.SetGridIconRunnable;
import app.trash.grid.SetListIconRunnable;
import app.trash.grid.TrashAdapter;
import app.trash.grid.TrashGridAdapter;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The trash: Android's trashed media (MediaStore rows marked is_trashed, files named
 * ".trashed-..."), as a grid or a list. A long press starts a selection, which can be deleted for
 * good. The header views are static because the row listeners switch them.
 */
public class BaseTrashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Every onCreate overwrites these static fields, so they hold the views of the most recently
     * created instance.
     */
    public static ImageView viewModeIcon;
    public static RelativeLayout headerLayout;
    public static View defaultActions, selectionActions;
    public static TextView selectedCountText;
    /**
     * The list object stays the same and only its contents change, so each adapter built by
     * showItems reads this one list.
     */
    public final ArrayList<MediaItem> trashItems = new ArrayList<>();
    public RecyclerView recyclerView;
    /** The "Delete successfully." dialog; its text is dialogMessage. */
    public AlertDialog deleteDialog;
    public TextView dialogMessage;
    /**
     * Set in onCreate, and logEvent depends on it being set.
     */
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_trash);
        headerLayout = findViewById(R.id.header);
        defaultActions = findViewById(R.id.l1);
        // refreshList shows defaultActions and hides selectionActions, so only one of the two bars
        // is visible when no selection is active.
        selectionActions = findViewById(R.id.l3);
        selectedCountText = findViewById(R.id.count);
        viewModeIcon = findViewById(R.id.view);
        recyclerView = findViewById(R.id.rvTrash);
        findViewById(R.id.back).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.delete).setOnClickListener(this);
        viewModeIcon.setOnClickListener(this);
        // The icon follows the shared SelectionState.viewMode, so the mode already stored there
        // shows on entry.
        runOnUiThread(SelectionState.viewMode.equals("Grid") ? new SetGridIconRunnable(this) : new SetListIconRunnable(this));
        analytics = FirebaseAnalytics.getInstance(this);

        deleteDialog = new AlertDialog.Builder(this).create();
        // The layout is inflated with a null root, so the dialog's setView decides its size.
        View statusView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        deleteDialog.setView(statusView);
        dialogMessage = statusView.findViewById(R.id.success_text);
        // This call also clears any selection left in the shared SelectionState, then starts the
        // first load.
        refreshList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view) {
            // The mode flips both ways: "Grid" becomes "List" with the list icon, and anything
            // else becomes "Grid". showItems then rebuilds the adapter for the new mode.
            if (SelectionState.viewMode.equals("Grid")) {
                runOnUiThread(new SetListIconRunnable(this));
                SelectionState.viewMode = "List";
            } else {
                runOnUiThread(new SetGridIconRunnable(this));
                SelectionState.viewMode = "Grid";
            }
            showItems();
        } else if (v.getId() == R.id.delete) {
            // A new confirm dialog is built on every tap. Both listeners receive it, so either one
            // can close it.
            AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
            View confirmView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
            confirmDialog.setView(confirmView);
            confirmView.findViewById(R.id.text4).setOnClickListener(new DialogDismissClickListener(this, confirmDialog));
            confirmView.findViewById(R.id.text5).setOnClickListener(new DeleteConfirmClickListener(this, confirmDialog));
            confirmDialog.show();
        }
    }

    /** Back ends a selection; without one it leaves the screen. */
    @Override
    public void onBackPressed() {
        // A non-empty selectedPaths set means a selection is in progress.
        if (SelectionState.selectedPaths.size() > 0) {
            refreshList();
        } else {
            super.onBackPressed();
        }
    }

    /** Ends any selection, puts the header back and loads the trashed files again. */
    public void refreshList() {
        // The selection is cleared before the load starts, so the adapters built on completion see
        // no selected paths.
        SelectionState.selectedPaths.clear();
        SelectionState.selectionLocked = false;
        SelectionState.showCheckboxes = false;
        SelectionState.openOnClick = true;
        defaultActions.setVisibility(View.VISIBLE);
        selectionActions.setVisibility(View.GONE);
        viewModeIcon.setVisibility(View.VISIBLE);
        UiHelpers.setRelativeLayoutColor(this, R.color.header_color, headerLayout);
        // An AsyncTask instance can run only once, so each refresh creates a new task.
        new TrashLoadTask().execute();
    }

    /** Shows trashItems in the current view mode. */
    public void showItems() {
        if (SelectionState.viewMode.equals("Grid")) {
            // The column count comes from the shared SelectionState.gridColumns.
            recyclerView.setLayoutManager(new GridLayoutManager(this, SelectionState.gridColumns));
            // A new adapter is created on every call, both on mode switches and on reloads.
            recyclerView.setAdapter(new TrashGridAdapter(trashItems, this));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new TrashAdapter(trashItems, this));
        }
    }

    /**
     * Reports a SELECT_CONTENT event to Firebase Analytics, carrying the given item id and name.
     */
    public void logEvent(String itemId, String itemName) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
                UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, itemId, FirebaseAnalytics.Param.ITEM_NAME, itemName));
    }

    /** Reads the trashed rows of the MediaStore, newest first. */
    public class TrashLoadTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
        @Override
        public ArrayList<MediaItem> doInBackground(Void... voids) {
            ArrayList<MediaItem> items = new ArrayList<>();
            // The trash exists from API 30, and a query lists trashed rows only when it asks for them.
            if (Build.VERSION.SDK_INT < 30) {
                // On older versions the empty list still reaches onPostExecute, which clears
                // trashItems and shows an empty view.
                return items;
            }
            Bundle args = new Bundle();
            // MATCH_ONLY limits the query to trashed rows and leaves out rows that are not
            // trashed.
            args.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY);
            args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            // The order of this projection fixes the cursor indices 0 to 3 that the loop below
            // reads.
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED};
            // If the query returns null, the loop does not run and try-with-resources skips the
            // close, so the result is an empty list.
            try (Cursor cursor = getContentResolver().query(
                    MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), projection, args, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    MediaItem item = new MediaItem();
                    item.path = cursor.getString(0);
                    item.name = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.MediaColumns.DATE_ADDED);
                    items.add(item);
                }
            }
            return items;
        }

        @Override
        public void onPostExecute(ArrayList<MediaItem> items) {
            // Runs on the main thread, and the list's contents are replaced in place before the
            // view is rebuilt.
            trashItems.clear();
            trashItems.addAll(items);
            showItems();
        }
    }
}
