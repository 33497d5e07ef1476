package app.duplicates;

import android.view.View;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Toggles one vault file in the shared selection. Leaves selection mode when the last file is
 * deselected.
 */
public final class VaultItemClickListener implements View.OnClickListener {


    public final DuplicateItemAdapter adapter;
    public final File file;
    public final DuplicateItemAdapter.ItemViewHolder holder;

    public VaultItemClickListener(DuplicateItemAdapter adapter, File file, DuplicateItemAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        DuplicateItemAdapter itemAdapter = this.adapter;
        File clickedFile = this.file;
        DuplicateItemAdapter.ItemViewHolder itemHolder = this.holder;
        // Selection is keyed by getPath(), so one file reached through two different path strings
        // is tracked twice.
        if (SelectionState.selectedPaths.contains(clickedFile.getPath())) {
            itemHolder.unselectIcon.setVisibility(View.VISIBLE);
            itemHolder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(clickedFile.getPath());
        } else {
            itemHolder.selectIcon.setVisibility(View.VISIBLE);
            itemHolder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(clickedFile.getPath());
        }

        // An add always leaves at least one entry, so zero here only follows a removal.
        if (SelectionState.selectedPaths.size() == 0) {
            SelectionState.selectedPaths.clear();
            VaultActivity.normalBar.setVisibility(View.VISIBLE);
            VaultActivity.selectionBar.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(itemAdapter.activity, R.color.header_color, VaultActivity.headerLayout);
            VaultActivity.selectionModeView.setVisibility(View.GONE);
            VaultActivity.normalModeIcon.setVisibility(View.VISIBLE);
            UiHelpers.tintImageView(itemAdapter.activity, R.color.themeColor, VaultActivity.headerIcon);
            // The flag is set before the redraw below.
            DuplicateItemAdapter.hideSelection = true;
            // Notify the adapter's observers that the data changed
            itemAdapter.notifyDataSetChanged();
        } else {
            // With one or more selected, the count label is refreshed from the list size with the
            // " Selected" suffix.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", VaultActivity.selectedCountText);
        }

    }
}
