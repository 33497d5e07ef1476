/*
 * Turns a long press on a list row into the start of multi-select. The listener sets the shared
 * SelectionState flags, clears TrashListAdapter.selectionMode, marks the row as selected and adds
 * its path to the shared selection list. A UI-thread task then rebinds every row and swaps the
 * activity's header views into selection mode. The effect comes through the rebind:
 * TrashListAdapter.onBindViewHolder reads these flags to show checkboxes and to attach selection
 * listeners in place of open-file listeners.
 */
package app.filebrowser.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

public class ListLongClickListener implements View.OnLongClickListener {
    public final TrashListAdapter adapter;
    public final TrashListAdapter.ListViewHolder holder;
    public final MediaItem item;

    public ListLongClickListener(TrashListAdapter adapter, TrashListAdapter.ListViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        BaseDownloadActivity.notifyItemClicked();
        // With selectionMode true, onBindViewHolder hides both select icons on every row, so it
        // must be false for the checkboxes to appear.
        TrashListAdapter.selectionMode = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // The check keeps one entry per path even after repeated long presses on the same row.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                // switch the header into selection mode
                BaseDownloadActivity.defaultHeader.setVisibility(View.GONE);
                BaseDownloadActivity.selectionHeader.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseDownloadActivity.headerLayout);
                BaseDownloadActivity.selectionBar.setVisibility(View.VISIBLE);
                BaseDownloadActivity.selectionMenu.setVisibility(View.VISIBLE);
                BaseDownloadActivity.viewModeButton.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseDownloadActivity.headerIcon);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseDownloadActivity.selectedCountText);
            }
        });
        // False tells the view system the long press was not consumed.
        return false;

    }
}
