/*
 * On a long press, puts the vault grid into selection mode. It sets the shared flags, marks the
 * pressed cell, adds the file's path to SelectionState.selectedPaths, then rebinds the adapter and
 * switches VaultActivity's header to its selection bar with the count.
 */
package app.duplicates;

import android.view.View;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Starts a selection from a long press on a DuplicateItemAdapter cell (the grid twin of
 * ItemLongClickListener).
 */
public class DuplicateItemLongClickListener implements View.OnLongClickListener {
    public final DuplicateItemAdapter adapter;
    public final DuplicateItemAdapter.ItemViewHolder holder;
    public final File file;

    public DuplicateItemLongClickListener(DuplicateItemAdapter adapter, DuplicateItemAdapter.ItemViewHolder holder, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        DuplicateItemAdapter.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // Because onLongClick returns false the touch stays unconsumed, so the cell is disabled to
        // keep its release from also firing the click listener.
        holder.itemView.setEnabled(false);
        // The mark is shown at once; notifyDataSetChanged below then rebinds every cell after the
        // flags above are set.
        holder.selectIcon.setVisibility(View.VISIBLE);
        SelectionState.selectedPaths.add(file.getPath());

        // Long clicks are delivered on the UI thread, so this block runs immediately, before
        // onLongClick returns.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                VaultActivity.normalBar.setVisibility(View.GONE);
                VaultActivity.selectionBar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, VaultActivity.headerLayout);
                VaultActivity.selectionModeView.setVisibility(View.VISIBLE);
                VaultActivity.normalModeIcon.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, VaultActivity.headerIcon);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", VaultActivity.selectedCountText);
            }
        });
        return false;
    }
}
