/*
 * Grid counterpart of the list long-press handler: it enters selection mode through the same
 * SelectionState flags, shows the cell's selectImage, records its path, then rebinds the grid and
 * swaps the header to its selection layout.
 */
package app.trash.grid;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class LongPressSelectListenerB implements View.OnLongClickListener {
    public final TrashGridAdapter adapter;
    public final TrashGridAdapter.GridViewHolder holder;
    public final MediaItem item;

    public LongPressSelectListenerB(TrashGridAdapter adapter, TrashGridAdapter.GridViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // The flag is TrashAdapter's static field, so setting it here also affects the list
        // adapter's next bind.
        TrashAdapter.selectionEnded = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectImage.setVisibility(View.VISIBLE);
        // Paths already present are not added again, so each path is listed once.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        // On the UI thread the default actions and view-mode icon are hidden, the selection
        // actions shown, the header tinted with themeColor and the count label refreshed.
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
