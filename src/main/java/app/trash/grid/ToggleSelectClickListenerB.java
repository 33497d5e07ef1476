/*
 * Grid counterpart of the list toggle handler: a tap flips the cell's path in
 * SelectionState.selectedPaths and swaps selectImage and unselectImage, then either refreshes the
 * count label or, when the selection empties, restores normal mode and rebinds the grid.
 */
package app.trash.grid;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ToggleSelectClickListenerB implements View.OnClickListener {
    public final TrashGridAdapter adapter;
    public final MediaItem item;
    public final TrashGridAdapter.GridViewHolder holder;

    public ToggleSelectClickListenerB(TrashGridAdapter adapter, MediaItem item, TrashGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Paths enter the list only when absent, so remove() takes out the single entry.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectImage.setVisibility(View.VISIBLE);
            holder.selectImage.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.unselectImage.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }
        // Example: unselecting the last selected cell leaves size 0, showing the default actions
        // and view-mode icon again under the header_color tint.
        if (SelectionState.selectedPaths.size() == 0) {
            SelectionState.selectedPaths.clear();
            BaseTrashActivity.defaultActions.setVisibility(View.VISIBLE);
            BaseTrashActivity.selectionActions.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.header_color, BaseTrashActivity.headerLayout);
            BaseTrashActivity.viewModeIcon.setVisibility(View.VISIBLE);
            // The flag is TrashAdapter's static field, so the list adapter's next bind also treats
            // selection as ended.
            TrashAdapter.selectionEnded = true;
            SelectionState.openOnClick = true;
            adapter.notifyDataSetChanged();
        } else {
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseTrashActivity.selectedCountText);
        }
    }
}
