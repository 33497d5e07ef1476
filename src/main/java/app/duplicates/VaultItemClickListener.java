/*
 * Toggles a vault item row's file path in the static SelectionState.selectedPaths and flips the
 * holder's select and unselect icons. Because the folder listener uses the same static set,
 * selections made through both adapters are counted together. When the set becomes empty,
 * VaultActivity.resetSelection is called. Otherwise the count text is updated.
 */
package app.duplicates;

import android.view.View;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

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
        // Selected rows are removed and unselected rows added, keyed on getPath(), so a second tap
        // on the same row undoes the first.
        if (SelectionState.selectedPaths.contains(clickedFile.getPath())) {
            itemHolder.unselectIcon.setVisibility(View.VISIBLE);
            itemHolder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(clickedFile.getPath());
        } else {
            itemHolder.selectIcon.setVisibility(View.VISIBLE);
            itemHolder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(clickedFile.getPath());
        }

        // With two paths selected, removing one leaves size 1, so only the count text is refreshed
        // and selection mode stays on.
        if (SelectionState.selectedPaths.size() == 0) {
            ((VaultActivity) itemAdapter.activity).resetSelection();
        } else {
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", VaultActivity.selectedCountText);
        }

    }
}
