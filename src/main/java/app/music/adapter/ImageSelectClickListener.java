/*
 * Toggles a track's path in SelectionState.selectedPaths from MusicChildAdapter rows and switches
 * the row's select and unselect marks to the new state. An emptied set makes the owning
 * ViewAlbumActivity exit selection mode; otherwise ViewAlbumActivity's count label is rewritten
 * from the set and the " Selected" suffix.
 */
package app.music.adapter;

import android.view.View;

import java.util.Objects;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public final class ImageSelectClickListener implements View.OnClickListener {

    public final MusicChildAdapter owner;
    public final MediaItem item;
    public final MusicChildAdapter.MusicChildHolder holder;

    public ImageSelectClickListener(MusicChildAdapter owner, MediaItem item, MusicChildAdapter.MusicChildHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // onItemAction runs before the toggle on every click, whether the click selects or
        // deselects.
        ViewAlbumActivity.onItemAction();
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectMark.setVisibility(View.VISIBLE);
            holder.selectMark.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectMark.setVisibility(View.VISIBLE);
            holder.unselectMark.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
            SelectionState.selectedPaths.containsAll(owner.items);
        }
        // last item deselected: leave selection mode
        if (SelectionState.selectedPaths.size() == 0) {
            ((ViewAlbumActivity) owner.activity).exitSelectionMode();
        } else {
            // The label written is ViewAlbumActivity's static selectedCountText, not a view inside
            // this row.
            UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.selectedCountText);
        }
    }
}
