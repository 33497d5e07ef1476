/*
 * Toggles one ZipListAdapter entry in or out of the selection shared through
 * SelectionState.selectedPaths, swapping its selected and unselected icons to match. After each
 * toggle it either ends selection mode through the album screen, when nothing is left, or writes
 * the new count with a Selected suffix into that screen's title text. owner.activity must be a
 * ViewAlbumActivity, or the cast throws ClassCastException once the set empties.
 */
package app.zip.adapter;

import android.view.View;
import android.widget.TextView;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public final class ToggleSelectionListener
        implements View.OnClickListener {

    public final ZipListAdapter owner;
    public final MediaItem item;
    public final ZipListAdapter.ZipListViewHolder holder;

    @Override
    public final void onClick(View view) {
        ZipListAdapter owner = this.owner;
        MediaItem item = this.item;
        ZipListAdapter.ZipListViewHolder holder = this.holder;

        // The click is reported before the selection changes.
        ViewAlbumActivity.onItemClicked();
        // Example: with paths a and b selected, tapping b removes it and leaves one, so only the
        // count is rewritten; tapping a next empties the set and ends selection mode.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectView.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectView.setVisibility(View.VISIBLE);
            holder.unselectView.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }

        // Deselecting the last path leaves selection mode through the screen's resetSelection(): it
        // restores the title bar, Search, More and default actions, resets the select-all tint and
        // header colour, and rebinds the rows, so taps open again.
        if (SelectionState.selectedPaths.size() == 0) {
            ((ViewAlbumActivity) owner.activity).resetSelection();
        } else {
            // The count goes to the album screen's static titleText, which must already be
            // assigned.
            TextView countText = ViewAlbumActivity.titleText;

            StringBuilder builder = new StringBuilder();
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", countText);
        }

    }

    public ToggleSelectionListener(ZipListAdapter owner, MediaItem item, ZipListAdapter.ZipListViewHolder holder) {


        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
}
