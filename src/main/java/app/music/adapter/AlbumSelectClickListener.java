/*
 * Toggles one track's path in the shared selection set SelectionState.selectedPaths and swaps the
 * row holder's selected and unselected marks to match. After the toggle, an empty set ends
 * selection mode on the owning activity, and a non-empty set refreshes the count label. The
 * owner's activity must be a ViewAlbumActivity, or the cast in the empty branch throws
 * ClassCastException.
 */
package app.music.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public final class AlbumSelectClickListener implements View.OnClickListener {

    public final MusicListAdapter owner;
    public final MediaItem item;
    public final MusicListAdapter.MusicListHolder holder;

    public AlbumSelectClickListener(MusicListAdapter owner, MediaItem item, MusicListAdapter.MusicListHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ViewAlbumActivity.onItemAction();
        // Membership is tested by path, so a set already holding this path counts the row as
        // selected even if another item object added it.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectMark.setVisibility(View.VISIBLE);
            holder.selectMark.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectMark.setVisibility(View.VISIBLE);
            holder.unselectMark.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }
        // last item deselected: leave selection mode
        if (SelectionState.selectedPaths.size() == 0) {
            ((ViewAlbumActivity) owner.activity).exitSelectionMode();
        } else {
            // The counter written is ViewAlbumActivity.selectedCountText; likewise the empty case
            // above updates ViewAlbumActivity's views.
            UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.selectedCountText);
        }
    }
}
