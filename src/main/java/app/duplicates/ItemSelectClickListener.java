/*
 * Starts a vault selection from a plain tap, as DuplicateItemLongClickListener does from a long
 * press. It sets the flags, adds the path and switches VaultActivity's header, calling the views
 * directly because clicks are already delivered on the main thread.
 */
package app.duplicates;

import android.view.View;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * A tap on a vault grid cell while no selection is open: selects its file and switches the header
 * into selection mode, as a long press does.
 */
public class ItemSelectClickListener implements View.OnClickListener {
    public final DuplicateItemAdapter adapter;
    public final File file;

    public ItemSelectClickListener(DuplicateItemAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        DuplicateItemAdapter.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // Unlike the long press, this cell stays enabled and its icon is not set here; the adapter
        // rebind on the next line is the only refresh of the cells.
        SelectionState.selectedPaths.add(file.getPath());
        adapter.notifyDataSetChanged();
        VaultActivity.normalBar.setVisibility(View.GONE);
        VaultActivity.selectionBar.setVisibility(View.VISIBLE);
        UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, VaultActivity.headerLayout);
        VaultActivity.selectionModeView.setVisibility(View.VISIBLE);
        VaultActivity.normalModeIcon.setVisibility(View.GONE);
        UiHelpers.tintImageView(adapter.activity, R.color.white, VaultActivity.headerIcon);
        // The count is read after the add, so it already includes the file just tapped.
        UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", VaultActivity.selectedCountText);
    }
}
