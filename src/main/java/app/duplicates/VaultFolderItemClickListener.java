/*
 * Toggles a vault folder row's file path in the static SelectionState.selectedPaths and flips the
 * holder's select and unselect icons to match. Unlike the duplicate listener, it has no entry
 * step, so it adds to the set whatever its size. When a removal empties the set, it calls
 * VaultActivity.resetSelection. Otherwise it writes the new count into
 * VaultActivity.selectedCountText.
 */
package app.duplicates;

import android.view.View;

import java.io.File;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

public final class VaultFolderItemClickListener implements View.OnClickListener {
   public VaultFolderItemClickListener(DuplicateListAdapter adapter, File file, DuplicateListAdapter.ListViewHolder holder) {
      this.adapter = adapter;
      this.file = file;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {

      DuplicateListAdapter listAdapter = this.adapter;
      File clickedFile = this.file;
      DuplicateListAdapter.ListViewHolder listHolder = this.holder;
      // Membership is keyed on getPath(), so the string must match exactly the one stored when the
      // file was first selected.
      if (SelectionState.selectedPaths.contains(clickedFile.getPath())) {
         listHolder.unselectIcon.setVisibility(View.VISIBLE);
         listHolder.selectIcon.setVisibility(View.GONE);
         SelectionState.selectedPaths.remove(clickedFile.getPath());
      } else {
         listHolder.selectIcon.setVisibility(View.VISIBLE);
         listHolder.unselectIcon.setVisibility(View.GONE);
         SelectionState.selectedPaths.add(clickedFile.getPath());
      }

      // Checked after the toggle, so only a removal of the last path reaches resetSelection. For
      // example, with [a] selected, tapping a gives size 0.
      if (SelectionState.selectedPaths.size() == 0) {
         ((VaultActivity) listAdapter.activity).resetSelection();
      } else {
         UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", VaultActivity.selectedCountText);
      }

   }


    public final DuplicateListAdapter adapter;
    public final File file;
    public final DuplicateListAdapter.ListViewHolder holder;
}
