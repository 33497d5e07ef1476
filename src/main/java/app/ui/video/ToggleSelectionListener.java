/*
 * Handles a tap on a list row during selection mode. The item's path is added to or removed from
 * the shared selection list, and the row's select and unselect icons swap to match. When removal
 * empties the list, the base activity returns to normal browsing: paging, toolbar, tabs, header
 * colour and icons are restored, and the shared flags are reset. It then calls the adapter's
 * selection listener; otherwise only the count label changes.
 */
package app.ui.video;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ToggleSelectionListener implements View.OnClickListener {
    public final VideoListAdapter host;
    public final MediaItem item;
    public final VideoListAdapter.VideoViewHolder holder;

    @Override
    public final void onClick(View v) {
        VideoListAdapter host = this.host;
        MediaItem item = this.item;
        VideoListAdapter.VideoViewHolder holder = this.holder;
        BaseVideoActivity.hideActionCards();
        // The check is by path, so the first matching path string is what remove deletes.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }

        // Zero is reachable only after a removal; unselecting the single chosen row, for example,
        // ends selection mode.
        if (SelectionState.selectedPaths.size() == 0) {
            // Swiping between tabs is re-enabled, and openOnClick makes the next tap open a video.
            BaseVideoActivity.viewPager.setPagingEnabled(true);
            SelectionState.openOnClick = true;
            SelectionState.allSelected = false;
            SelectionState.showCheckboxes = false;
            // Clearing an already empty list has no effect here.
            SelectionState.selectedPaths.clear();
            BaseVideoActivity.normalBar.setVisibility(View.VISIBLE);
            BaseVideoActivity.selectionBar.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(host.activity, R.color.header_color, BaseVideoActivity.headerLayout);
            BaseVideoActivity.tabLayout.setVisibility(View.VISIBLE);
            BaseVideoActivity.deleteIcon.setVisibility(View.GONE);
            BaseVideoActivity.shareIcon.setVisibility(View.GONE);
            BaseVideoActivity.viewToggleIcon.setVisibility(View.VISIBLE);
            BaseVideoActivity.searchIcon.setVisibility(View.VISIBLE);
            // The theme tint on the more icon pairs with the restored header colour.
            UiHelpers.tintImageView(host.activity, R.color.themeColor, BaseVideoActivity.moreIcon);
            // Hides the select icons. Every date group is then rebound through the callback, as a
            // long press does, because every row's icons and tap change.
            BrowseFragment.isBrowsing = true;
            host.selectionListener.onSelectionChanged();
        } else {
            // With paths still selected, the label is rebuilt from the list with the " Selected"
            // suffix and the mode is left unchanged.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseVideoActivity.countText);
        }

    }

    public ToggleSelectionListener(VideoListAdapter host, MediaItem item, VideoListAdapter.VideoViewHolder holder) {
        this.host = host;
        this.item = item;
        this.holder = holder;
    }
}
