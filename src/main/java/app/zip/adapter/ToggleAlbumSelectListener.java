package app.zip.adapter;

import android.view.View;
import android.widget.TextView;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

/**
 * Click handler that toggles one item's path in the shared selection set and swaps its checked and
 * unchecked icons to match.
 */
public final class ToggleAlbumSelectListener
        implements View.OnClickListener {

    public final ZipChildAdapter owner;
    public final MediaItem item;
    public final ZipChildAdapter.ZipChildViewHolder holder;

    @Override
    public final void onClick(View view) {
        ZipChildAdapter owner = this.owner;
        MediaItem item = this.item;
        ZipChildAdapter.ZipChildViewHolder holder = this.holder;

        ViewAlbumActivity.onItemClicked();
        // Selection is keyed by path, so items sharing a path toggle together.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectView.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.GONE);

            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectView.setVisibility(View.VISIBLE);
            holder.unselectView.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
            // result is not used
            SelectionState.selectedPaths.containsAll(owner.items);
        }
        // Deselecting the last path leaves selection mode through the screen's resetSelection():
        // the title bar, Search, More and default actions return, the select-all tint and header
        // colour are reset, and the rows rebind, so taps open again.
        if (SelectionState.selectedPaths.size() == 0) {
            ((ViewAlbumActivity) owner.activity).resetSelection();
        } else {
            // While paths remain selected, only the count label is rebuilt from the set with the "
            // Selected" suffix.
            TextView countText = ViewAlbumActivity.titleText;

            StringBuilder builder = new StringBuilder();
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", countText);
        }

    }

    public ToggleAlbumSelectListener(ZipChildAdapter owner, MediaItem item, ZipChildAdapter.ZipChildViewHolder holder) {

        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
}
