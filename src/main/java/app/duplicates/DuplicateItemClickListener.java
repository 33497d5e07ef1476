/*
 * Handles a tap on a duplicate-file row by toggling the item's path in the static
 * SelectionState.selectedPaths and swapping the holder's selected and unselected icons to match.
 * When the set is empty before the tap, it also restyles DuplicateActivity's static bars, header,
 * view-toggle icon and delete card for selection. After the toggle it either hands off to the
 * activity or refreshes the count text.
 */
package app.duplicates;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Toggles a duplicate file in SelectionState.selectedPaths. The first pick enters selection mode
 * and the last removal leaves it.
 */
public class DuplicateItemClickListener implements View.OnClickListener {


    /**
     * One listener is built per bound row, keeping the adapter so its activity can be reached for
     * colours and the clearSelection call.
     */
    public DuplicateItemClickListener(DuplicateFileAdapter adapter, DuplicateFileAdapter.DuplicateViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public final DuplicateFileAdapter adapter;
    public final DuplicateFileAdapter.DuplicateViewHolder holder;
    public final MediaItem item;


    @Override
    public void onClick(View v) {
        DuplicateFileAdapter fileAdapter;
        // An empty set means selection mode is off, so this tap both starts the mode and selects
        // the item.
        if (SelectionState.selectedPaths.size() == 0) {
            fileAdapter = this.adapter;

            SelectionState.selectedPaths.clear();
            DuplicateActivity.normalBar.setVisibility(View.GONE);
            DuplicateActivity.selectionBar.setVisibility(View.VISIBLE);
            UiHelpers.setRelativeLayoutColor(fileAdapter.activity, R.color.themeColor, DuplicateActivity.headerLayout);
            DuplicateActivity.viewToggleIcon.setVisibility(View.GONE);
            DuplicateActivity.deleteCard.setCardBackgroundColor(fileAdapter.activity.getResources().getColor(R.color.themeColor));
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(this.item.path);
        } else if (SelectionState.selectedPaths.contains(this.item.path)) {
            holder.unselectedIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(this.item.path);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(this.item.path);
        }

        // Reached only after a removal empties the set. The screen's clearSelection() restores the
        // normal bar and toggle icon, greys out the delete card and leaves selection mode.
        if (SelectionState.selectedPaths.size() == 0) {
            fileAdapter = this.adapter;
            ((DuplicateActivity) fileAdapter.activity).clearSelection();
        } else {
            // Passes the set, a fresh builder and the " Selected" suffix to the helper, which
            // writes into DuplicateActivity.countText.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", DuplicateActivity.countText);
        }

    }
}
