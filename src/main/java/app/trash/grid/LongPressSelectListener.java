/*
 * Long-click handler for list rows that starts selection mode: it sets the shared flags, marks the
 * pressed row selected, then rebinds all rows and switches the activity header to its selection
 * layout.
 */
package app.trash.grid;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class LongPressSelectListener implements View.OnLongClickListener {
    public final TrashAdapter adapter;
    public final TrashAdapter.TrashViewHolder holder;
    public final MediaItem item;

    public LongPressSelectListener(TrashAdapter adapter, TrashAdapter.TrashViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // These three flags make the next bind show check images and give every row a
        // ToggleSelectClickListener instead of the no-op listener.
        TrashAdapter.selectionEnded = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The disable lasts only until the rebind, where the adapter re-enables rows in selection
        // mode.
        holder.itemView.setEnabled(false);
        holder.checkSelected.setVisibility(View.VISIBLE);
        // Skipping paths already present keeps each path listed once, so a repeated long press
        // does not inflate the selected count.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                BaseTrashActivity.defaultActions.setVisibility(View.GONE);
                BaseTrashActivity.selectionActions.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseTrashActivity.headerLayout);
                BaseTrashActivity.viewModeIcon.setVisibility(View.GONE);
                UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseTrashActivity.selectedCountText);
            }
        });
        return false;
    }
}
