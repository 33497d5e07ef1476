/*
 * Tap handler for list rows in selection mode: it flips the row's path in the shared
 * SelectionState.selectedPaths and swaps its check images, then refreshes the count label or, once
 * nothing is selected, restores normal mode and rebinds all rows.
 */
package app.trash.grid;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final TrashAdapter adapter;
    public final MediaItem item;
    public final TrashAdapter.TrashViewHolder holder;

    public ToggleSelectClickListener(TrashAdapter adapter, MediaItem item, TrashAdapter.TrashViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A path is only added when absent, so remove() takes out its one entry.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.checkUnselected.setVisibility(View.VISIBLE);
            holder.checkSelected.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.checkSelected.setVisibility(View.VISIBLE);
            holder.checkUnselected.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }
        // Example: with one path selected, tapping that row leaves size 0, and the header returns
        // to header_color with the default actions and view-mode icon shown.
        if (SelectionState.selectedPaths.size() == 0) {
            SelectionState.selectedPaths.clear();
            BaseTrashActivity.defaultActions.setVisibility(View.VISIBLE);
            BaseTrashActivity.selectionActions.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.header_color, BaseTrashActivity.headerLayout);
            BaseTrashActivity.viewModeIcon.setVisibility(View.VISIBLE);
            // Both flags are set before notifyDataSetChanged, so the rebind hides both check
            // images and gives every row the no-op click listener.
            TrashAdapter.selectionEnded = true;
            SelectionState.openOnClick = true;
            adapter.notifyDataSetChanged();
        } else {
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseTrashActivity.selectedCountText);
        }
    }
}
