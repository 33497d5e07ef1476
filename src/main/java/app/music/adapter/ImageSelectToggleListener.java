/*
 * Handles taps on MusicGridAdapter cells while selection is active on BaseMusicActivity, flipping
 * the cell's path in SelectionState.selectedPaths along with its icons. When the set becomes
 * empty, it puts the host screen back into browse mode: it re-enables paging, swaps the selection
 * header for the normal one, restores header and icon colors, shows the tabs, view and search
 * buttons, hides delete and share, resets the SelectionState flags and tells the adapter's
 * listener. Every view touched is a static field of BaseMusicActivity, so each must be set before
 * a click arrives.
 */
package app.music.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ImageSelectToggleListener implements View.OnClickListener {

    public final MusicGridAdapter owner;
    public final MediaItem item;
    public final MusicGridAdapter.GridViewHolder holder;

    public ImageSelectToggleListener(MusicGridAdapter owner, MediaItem item, MusicGridAdapter.GridViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Open cards are hidden first, on every tap.
        BaseMusicActivity.hideAllCards();
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }
        // last item deselected: restore the normal header
        if (SelectionState.selectedPaths.size() == 0) {
            // Tab swiping is enabled again now that nothing is selected.
            BaseMusicActivity.viewPager.setPagingEnabled(true);
            SelectionState.selectedPaths.clear();
            BaseMusicActivity.normalLayout.setVisibility(View.VISIBLE);
            BaseMusicActivity.selectionLayout.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(owner.activity, R.color.header_color, BaseMusicActivity.header);
            BaseMusicActivity.tabLayout.setVisibility(View.VISIBLE);
            BaseMusicActivity.deleteButton.setVisibility(View.GONE);
            BaseMusicActivity.shareButton.setVisibility(View.GONE);
            BaseMusicActivity.viewButton.setVisibility(View.VISIBLE);
            BaseMusicActivity.searchButton.setVisibility(View.VISIBLE);
            UiHelpers.tintImageView(owner.activity, R.color.themeColor, BaseMusicActivity.moreButton);
            MusicDateAdapter.selectionMode = true;
            SelectionState.selectionLocked = false;
            SelectionState.openOnClick = true;
            SelectionState.allSelected = false;
            // The flags are reset before the listener runs, so onSelectionChanged sees the final
            // state.
            owner.listener.onSelectionChanged();
        } else {
            UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseMusicActivity.countText);
        }
    }
}
