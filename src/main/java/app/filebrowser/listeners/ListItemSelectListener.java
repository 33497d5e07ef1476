/*
 * Tap handler for an item shown by TrashGridAdapter. It toggles the item's path in the shared
 * SelectionState.selectedPaths list and swaps the grid holder's select and unselect icons to
 * match. When the tap empties the selection, it restores the activity's static header views, sets
 * the static TrashListAdapter.selectionMode flag and openOnClick to true, and redraws this grid
 * adapter. Otherwise it rewrites the selected-count text.
 */
package app.filebrowser.listeners;

import android.view.View;

import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ListItemSelectListener implements View.OnClickListener {
    public final TrashGridAdapter __outer;

    public final TrashGridAdapter.GridViewHolder holder;

    public final MediaItem item;

    public ListItemSelectListener(final TrashGridAdapter outer, final MediaItem item, final TrashGridAdapter.GridViewHolder holder) {
        this.__outer = outer;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // The activity is notified on every tap, before the selection changes.
        BaseDownloadActivity.notifyItemClicked();
        // Membership is decided by the path string, and a path is added only when absent, so two
        // items with the same path share one entry.
        if (SelectionState.selectedPaths.contains(this.item.path)) {
            this.holder.unselectIcon.setVisibility(View.VISIBLE);
            this.holder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(this.item.path);
        } else {
            this.holder.selectIcon.setVisibility(View.VISIBLE);
            this.holder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }

        if (SelectionState.selectedPaths.size() == 0) {
            // Nothing selected any more: restore the normal header
            SelectionState.selectedPaths.clear();
            BaseDownloadActivity.defaultHeader.setVisibility(View.VISIBLE);
            BaseDownloadActivity.selectionHeader.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(__outer.activity, R.color.header_color, BaseDownloadActivity.headerLayout);
            BaseDownloadActivity.selectionBar.setVisibility(View.GONE);
            BaseDownloadActivity.selectionMenu.setVisibility(View.GONE);
            BaseDownloadActivity.viewModeButton.setVisibility(View.VISIBLE);
            UiHelpers.tintImageView(__outer.activity, R.color.themeColor, BaseDownloadActivity.headerIcon);

            TrashListAdapter.selectionMode = true;
            // Taps open files again once nothing is selected.
            SelectionState.openOnClick = true;

            __outer.notifyDataSetChanged();
        } else {
            // Built from the current list; for example, after two items are selected the list
            // holds 2 paths and " Selected" is passed as the suffix.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseDownloadActivity.selectedCountText);
        }
    }
}
