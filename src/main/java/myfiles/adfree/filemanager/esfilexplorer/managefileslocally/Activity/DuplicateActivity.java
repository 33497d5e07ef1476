/*
 * Shows the files in SelectionState.duplicateFiles, grouped by equal size, and lets the user
 * select and delete the extra copies. onCreate copies the shared list and keeps one label name for
 * each distinct size. It then builds one DuplicateGroup per label from findFilesByGroup and hands
 * the groups to DuplicateParentAdapter. Selection lives in the shared
 * SelectionState.selectedPaths: the unselect icon fills it with every file except the first in
 * each group, and clearSelection empties it and restores the normal header. The header views sit
 * in static fields shared by all instances, and onDestroy releases them only while they still
 * belong to this instance.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.duplicates.DuplicateParentAdapter;
import app.media.scan.SelectionState;
import app.ui.callbacks.DuplicateBackClickListener;
import app.ui.callbacks.DuplicateGridIconSetter;
import app.ui.callbacks.DuplicateListIconRunnable;
import app.ui.helpers.UiHelpers;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.DuplicateGroup;
import app.model.MediaItem;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuplicateActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Distinct file names in first-seen order, filled in onCreate and used as the candidate group
     * labels.
     */
    public List<String> uniqueNames = new ArrayList<>();
    public List<MediaItem> duplicateFiles = new ArrayList<>();
    /**
     * Maps each chosen label name to its size; the containsValue check in onCreate keeps each size
     * to a single label.
     */
    public HashMap<String, Long> groupIds = new HashMap<>();
    /**
     * Maps each name to the size of the first file seen with that name; a later file with the same
     * name but another size does not change it.
     */
    public HashMap<String, Long> firstIds = new HashMap<>();
    public List<DuplicateGroup> groups = new ArrayList<>();
    /**
     * Static, so every instance shares one flag; it is set true on entering selection and false in
     * clearSelection.
     */
    public static boolean selectionMode = false;
    /**
     * Each onCreate overwrites these static views, so they point at the layout of the most
     * recently created instance.
     */
    public static ImageView backIcon;
    public static ImageView viewToggleIcon;
    public static ImageView selectIcon;
    public static ImageView unselectIcon;
    public static ImageView closeIcon;
    public static LinearLayout normalBar;
    public static LinearLayout selectionBar;
    public static CardView deleteCard;
    public static RelativeLayout headerLayout;
    public static TextView countText;
    public FirebaseAnalytics analytics;
    public DuplicateParentAdapter adapter;

    /**
     * Returns every file whose size equals the given size, in duplicateFiles order; the contains
     * check skips an item already added (by equals), and the list is empty when no file matches.
     */
    public final List findFilesByGroup(Long size) {

        List<MediaItem> files = new ArrayList<>();

        for (int i = 0; i < duplicateFiles.size(); i++) {
            if (!files.contains(duplicateFiles.get(i))) {
                if (size == duplicateFiles.get(i).size) {
                    files.add(duplicateFiles.get(i));
                }
            }
        }
        return files;
    }

    @Override
    public void onBackPressed() {
        // While anything is selected, Back leaves selection mode instead of closing the screen.
        if (SelectionState.selectedPaths.size() == 0) {
            super.onBackPressed();
        } else {
            clearSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate);
        //region =========== initialization ============
        closeIcon = findViewById(R.id.ic_close);  // user deselect korar cross
        closeIcon.setOnClickListener(this);
        recyclerView = findViewById(R.id.rvImages); // file gular
        viewToggleIcon = findViewById(R.id.view); // list /grid r icon
        viewToggleIcon.setOnClickListener(this);
        unselectIcon = findViewById(R.id.img_unselect);
        unselectIcon.setOnClickListener(this);
        selectIcon = findViewById(R.id.img_select); // select tick
        selectIcon.setOnClickListener(this);
        normalBar = findViewById(R.id.l1); // header row view
        selectionBar = findViewById(R.id.l3);
        deleteCard = findViewById(R.id.deleteCard); /// user deletion
        deleteCard.setOnClickListener(this);
        headerLayout = findViewById(R.id.header);
        countText = findViewById(R.id.count); // this is to count how much files are selected menas sum
        backIcon = findViewById(R.id.back);

        backIcon.setOnClickListener(new DuplicateBackClickListener(this)); // use onclick listener class instance

        analytics = FirebaseAnalytics.getInstance(this);

        //endregion
        duplicateFiles.addAll(SelectionState.duplicateFiles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollContainer(true);
        // With animations off, the notifyDataSetChanged calls after each selection change redraw
        // the rows without animating them.
        recyclerView.setLayoutAnimation(null);
        recyclerView.setItemAnimator(null);
        // Remember the size of the first file seen for each distinct name
        for (int i = 0; i < duplicateFiles.size(); i++) {
            // Example: files a.jpg 100, b.jpg 100, a.jpg 200 and c.jpg 50 give uniqueNames [a.jpg,
            // b.jpg, c.jpg] and firstIds a.jpg to 100, b.jpg to 100, c.jpg to 50; the second a.jpg
            // is ignored.
            if (!uniqueNames.contains(duplicateFiles.get(i).name)) {
                uniqueNames.add(duplicateFiles.get(i).name);
                firstIds.put(duplicateFiles.get(i).name, duplicateFiles.get(i).size);
            }
        }
        // Keep only one name for each distinct size
        for (int i = 0; i < uniqueNames.size(); i++) {
            // Continuing the example, a.jpg takes 100, b.jpg is skipped because 100 is already a
            // value, and c.jpg takes 50, so groupIds holds two entries.
            if (!groupIds.containsKey(uniqueNames.get(i))) {
                Long size = firstIds.get(uniqueNames.get(i));
                if (!groupIds.containsValue(size)) {
                    groupIds.put(uniqueNames.get(i), size);
                }
            }
        }
        // One group per kept size, holding every file of that size
        for (String name : groupIds.keySet())
        {
            // In the example, group a.jpg holds a.jpg 100 and b.jpg 100, and group c.jpg holds
            // only itself. The 200-byte a.jpg lands in no group because no kept label has that
            // size. Groups follow HashMap key order, not file order.
            List<MediaItem> fileList = findFilesByGroup(groupIds.get(name));
            DuplicateGroup group = new DuplicateGroup(name, fileList);
            groups.add(group);
        }
        adapter = new DuplicateParentAdapter(groups, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close cross and the select tick both end selection mode the same way.
            case R.id.ic_close: {
                clearSelection();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (DuplicateActivity.this.adapter != null) {
                            DuplicateActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case R.id.img_select: {
                clearSelection();
                runOnUiThread(new Runnable() {

                    public void run() {
                        if (DuplicateActivity.this.adapter != null) {
                            DuplicateActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case R.id.img_unselect: {
                // Switches the header to the selection bar with theme colours, the reverse of what
                // clearSelection sets.
                unselectIcon.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
                normalBar.setVisibility(View.GONE);
                selectionBar.setVisibility(View.VISIBLE);
                viewToggleIcon.setVisibility(View.GONE);
                deleteCard.setCardBackgroundColor(getResources().getColor(R.color.themeColor));
                headerLayout.setBackgroundColor(getResources().getColor(R.color.themeColor));
                selectionMode = true;
                // Select every file of each group except the first one
                for (int i = 0; i < groups.size(); i++) {

                    // Index 0 of each group is never added, so one copy per group survives a
                    // delete, and a one-file group adds nothing.
                    List<MediaItem> filesGroup = new ArrayList<>();
                    filesGroup = groups.get(i).items;
                    for (int j = 0; j < filesGroup.size(); j++) {
                        if (j > 0) {
                            SelectionState.selectedPaths.add(filesGroup.get(j).path);
                        }
                    }
                }
                runOnUiThread(new Runnable() {

                    public void run() {
                        if (DuplicateActivity.this.adapter != null) {
                            DuplicateActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
                // countText is refreshed from the newly filled selectedPaths list.
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", countText);
                break;
            }
            case R.id.view: {
                // The shared viewMode string flips between Grid and List and the matching icon
                // runnable is posted; the adapter is then refreshed so the rows redraw.
                if (SelectionState.viewMode == "Grid") {
                    runOnUiThread(new DuplicateListIconRunnable(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new DuplicateGridIconSetter(this));
                    SelectionState.viewMode = "Grid";
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.deleteCard: {
                // With nothing selected, the delete card does nothing.
                if (SelectionState.selectedPaths.size() == 0) {
                    break;
                }
                // Logs a select_content analytics event with item_id Duplicate and item_name
                // Delete before anything is removed.
                Bundle bundle = UiHelpers.newStringBundle("item_id", "Duplicate", "item_name", "Delete");
                analytics.logEvent("select_content", bundle);
                analytics.setAnalyticsCollectionEnabled(true);
                // Each selected path goes through SelectionState.deleteFile; the toast and the
                // filesDeleted flag follow once the loop ends.
                for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                    SelectionState.deleteFile(this, new File(SelectionState.selectedPaths.get(i)));
                }
                Toast.makeText(this, "All selected files delete successfully!!! ", Toast.LENGTH_SHORT).show();
                SelectionState.filesDeleted = true;
                // The deleted paths leave the shared selection
                clearSelection();
                // The screen closes right after deleting, so the groups built in onCreate are not
                // shown again.
                finish();
                break;
            }
        }
    }

    /**
     * Empties the shared selectedPaths and puts back the normal bar, the toggle and unselect icons
     * and the header colour. It also greys the delete card and refreshes the adapter. Called from
     * Back, the close and tick buttons, and after deletion.
     */
    public void clearSelection() {
        selectionMode = false;
        SelectionState.selectedPaths.clear();
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        headerLayout.setBackgroundColor(this.getResources().getColor(R.color.header_color));
        viewToggleIcon.setVisibility(View.VISIBLE);
        unselectIcon.setVisibility(View.VISIBLE);
        selectIcon.setVisibility(View.GONE);
        deleteCard.setCardBackgroundColor(getResources().getColor(R.color.delete_disable));
        runOnUiThread(new Runnable() {

            public void run() {
                if (DuplicateActivity.this.adapter != null) {
                    DuplicateActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drop the shared views only while they still belong to this instance's layout.
        if (backIcon == findViewById(R.id.back)) {
            // If a later instance has replaced the statics, this branch is skipped, because
            // nulling them would leave that instance's header without its views.
            backIcon = null;
            viewToggleIcon = null;
            selectIcon = null;
            unselectIcon = null;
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
        // The toggle icon is restored from the shared viewMode on each resume: ic_grid in Grid
        // mode, ic_list otherwise.
        runOnUiThread((SelectionState.viewMode == "Grid") ? new Runnable() {

            public void run() {
                DuplicateActivity.viewToggleIcon.setImageDrawable(DuplicateActivity.this.getResources().getDrawable(R.drawable.ic_grid));
            }
        } : new Runnable() {

            public void run() {
                DuplicateActivity.viewToggleIcon.setImageDrawable(DuplicateActivity.this.getResources().getDrawable(R.drawable.ic_list));
            }
        });
    }
}
