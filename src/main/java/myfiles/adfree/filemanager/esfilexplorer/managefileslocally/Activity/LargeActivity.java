/*
 * Shows the files of one clean category, picked by the "From" extra, in a grid or list whose mode
 * is shared through SelectionState.viewMode. The activity keeps its header, selection bar, delete
 * card and count in static fields. The adapter's selectedPaths drives the delete card, the back
 * key and the close icon. Deleting removes each selected file, sets SelectionState.filesDeleted
 * and finishes, so that CleanActivity rescans when it resumes.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.duplicates.LargeFileAdapter;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.callbacks.LargeBackClickListener;
import app.ui.callbacks.LargeGridIconSetter;
import app.ui.callbacks.LargeListIconSetter;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The files of one clean category, chosen by the extra "From": "Large" (the large files of the scan), "WImage"
 * (WhatsApp images) or "WVideo" (WhatsApp videos). Tap to select, delete the selection, grid or list.
 * The selection is the adapter's own selectedPaths.
 */
public class LargeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so other classes can reach these header views; onDestroy clears them only if they
     * are still this instance's.
     */
    public static ImageView backIcon;
    public static ImageView viewToggleIcon;
    public static ImageView closeIcon;
    public static LinearLayout normalBar;
    public static LinearLayout selectionBar;
    public static CardView deleteCard;
    public static RelativeLayout headerLayout;
    public static TextView countText;
    public RecyclerView recyclerView;
    public LargeFileAdapter adapter;
    public String from;
    /**
     * A copy of the chosen scan list, so the adapter works on its own list rather than the one in
     * SelectionState.
     */
    public List<MediaItem> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate);
        closeIcon = findViewById(R.id.ic_close);
        closeIcon.setOnClickListener(this);
        recyclerView = findViewById(R.id.rvImages);
        viewToggleIcon = findViewById(R.id.view);
        viewToggleIcon.setOnClickListener(this);
        normalBar = findViewById(R.id.l1);
        selectionBar = findViewById(R.id.l3);
        deleteCard = findViewById(R.id.deleteCard);
        deleteCard.setOnClickListener(this);
        headerLayout = findViewById(R.id.header);
        countText = findViewById(R.id.count);
        backIcon = findViewById(R.id.back);
        backIcon.setOnClickListener(new LargeBackClickListener(this));
        // No select-all here: that is the duplicate screen's
        findViewById(R.id.img_unselect).setVisibility(View.GONE);

        from = getIntent().getStringExtra("From");
        TextView title = findViewById(R.id.title);
        // equals on the literal also covers a missing extra: null, or any value other than
        // "WImage" or "WVideo", falls through to the large files.
        if ("WImage".equals(from)) {
            title.setText("WhatsApp images");
            files.addAll(SelectionState.otherScanResults);
        } else if ("WVideo".equals(from)) {
            title.setText("WhatsApp videos");
            files.addAll(SelectionState.extraScanResults);
        } else {
            title.setText("Large files");
            files.addAll(SelectionState.targetSizeFiles);
        }
        recyclerView.setItemAnimator(null);
        adapter = new LargeFileAdapter(files, this);
        setLayoutManager();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Grid uses SelectionState.gridColumns columns; any other mode gives a vertical list.
     */
    public void setLayoutManager() {
        if (SelectionState.viewMode == "Grid") {
            recyclerView.setLayoutManager(new GridLayoutManager(this, SelectionState.gridColumns));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onBackPressed() {
        // While anything is selected, back leaves selection mode instead of closing the screen.
        if (adapter.selectedPaths.size() == 0) {
            super.onBackPressed();
        } else {
            // clearSelection empties selectedPaths, so the next back press closes the screen.
            clearSelection();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close:
                clearSelection();
                break;
            case R.id.view:
                // The mode flips, the toggle icon is updated on the UI thread, and the layout
                // manager is rebuilt for the new mode.
                if (SelectionState.viewMode == "Grid") {
                    runOnUiThread(new LargeListIconSetter(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new LargeGridIconSetter(this));
                    SelectionState.viewMode = "Grid";
                }
                setLayoutManager();
                // Setting the adapter again makes the list create and bind its rows afresh under
                // the new layout manager.
                recyclerView.setAdapter(adapter);
                break;
            case R.id.deleteCard:
                // With nothing selected, the delete card does nothing.
                if (adapter.selectedPaths.size() == 0) {
                    break;
                }
                CleanActivity.trackClick(this, from, "Delete");
                // Deletes each selected path in order through SelectionState.deleteFile; the toast
                // below is shown once, after the loop.
                for (int i = 0; i < adapter.selectedPaths.size(); i++) {
                    SelectionState.deleteFile(this, new File(adapter.selectedPaths.get(i)));
                }
                Toast.makeText(this, "All selected files delete successfully!!! ", Toast.LENGTH_SHORT).show();
                // CleanActivity scans again when it sees this flag
                SelectionState.filesDeleted = true;
                // Finishing returns to CleanActivity, whose onResume reads the flag set above.
                finish();
                break;
        }
    }

    /** Empties the selection and restores the normal header, the toggle and the disabled delete colour. */
    public void clearSelection() {
        adapter.selectedPaths.clear();
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.header_color));
        viewToggleIcon.setVisibility(View.VISIBLE);
        deleteCard.setCardBackgroundColor(getResources().getColor(R.color.delete_disable));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Drop the shared views only while they still belong to this instance's layout.
        if (backIcon == findViewById(R.id.back)) {
            backIcon = null;
            viewToggleIcon = null;
            closeIcon = null;
            normalBar = null;
            selectionBar = null;
            deleteCard = null;
            headerLayout = null;
            countText = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toggle shows the current mode's icon
        runOnUiThread(SelectionState.viewMode == "Grid" ? new LargeGridIconSetter(this) : new LargeListIconSetter(this));
    }
}
