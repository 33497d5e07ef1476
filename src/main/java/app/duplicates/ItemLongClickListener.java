/*
 * Turns a long press on a DuplicateListAdapter row into selection mode: it sets the shared
 * SelectionState flags, marks and records the row's path, then refreshes the whole list and
 * restyles the VaultActivity header.
 */
package app.duplicates;

import android.view.View;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final DuplicateListAdapter adapter;
    public final DuplicateListAdapter.ListViewHolder holder;
    public final File file;

    public ItemLongClickListener(DuplicateListAdapter adapter, DuplicateListAdapter.ListViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        // Clearing hideSelection and setting showCheckboxes makes the next rebind show markers on
        // rows of both adapters.
        DuplicateItemAdapter.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        // Marked directly so the row looks selected before the full rebind runs.
        holder.selectIcon.setVisibility(View.VISIBLE);
        SelectionState.selectedPaths.add(file.getPath());

        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                // Switch the vault header into selection mode
                VaultActivity.normalBar.setVisibility(View.GONE);
                VaultActivity.selectionBar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, VaultActivity.headerLayout);
                VaultActivity.selectionModeView.setVisibility(View.VISIBLE);
                VaultActivity.normalModeIcon.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, VaultActivity.headerIcon);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", VaultActivity.selectedCountText);
            }
        });
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run when the finger lifts.
        return false;
    }
}
