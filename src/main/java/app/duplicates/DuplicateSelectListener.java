/*
 * Toggles one list row's file path in the shared SelectionState.selectedPaths when the row is
 * tapped, flips the row's two icons, and switches DuplicateActivity's static header views between
 * their normal and selection looks. The first pick hides the normal bar and the view toggle, and
 * tints the header and the delete card. Removing the last pick hands the reset to
 * DuplicateActivity.clearSelection.
 */
package app.duplicates;

import android.view.View;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DuplicateSelectListener implements View.OnClickListener {
    public final ListDuplicateAdapter adapter;
    public final ListDuplicateAdapter.ListDuplicateViewHolder holder;
    public final MediaItem item;

    public DuplicateSelectListener(ListDuplicateAdapter adapter, ListDuplicateAdapter.ListDuplicateViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // The first selection switches the screen into selection mode
        if (SelectionState.selectedPaths.size() == 0) {
            // The collection is already empty here, so this clear changes nothing.
            SelectionState.selectedPaths.clear();
            DuplicateActivity.normalBar.setVisibility(View.GONE);
            DuplicateActivity.selectionBar.setVisibility(View.VISIBLE);
            UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, DuplicateActivity.headerLayout);
            DuplicateActivity.viewToggleIcon.setVisibility(View.GONE);
            DuplicateActivity.deleteCard.setCardBackgroundColor(adapter.activity.getResources().getColor(R.color.themeColor));

            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        } else {
            // A path already present is removed and any other path is added, so tapping the same
            // row twice returns it to unselected.
            if (SelectionState.selectedPaths.contains(item.path)) {
                holder.unselectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.GONE);
                SelectionState.selectedPaths.remove(item.path);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.unselectedIcon.setVisibility(View.GONE);
                SelectionState.selectedPaths.add(item.path);
            }
        }

        // Nothing selected any more: restore the normal screen
        if (SelectionState.selectedPaths.size() == 0) {
            ((DuplicateActivity) adapter.activity).clearSelection();
        } else {
            // While picks remain, the helper is given the selected paths, an empty builder and the
            // " Selected" suffix, and writes into DuplicateActivity.countText.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", DuplicateActivity.countText);
        }
    }
}
