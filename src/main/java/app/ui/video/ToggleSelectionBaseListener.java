/*
 * Handles a tap on a grid cell while selection mode is on. It flips the item's path in the shared
 * selection list and swaps the cell's two icons. It then either refreshes the selected-count label
 * or, once the last path is removed, leaves selection mode. Leaving restores the base activity's
 * paging, toolbar, tabs, header colour and icons, resets the shared flags, and calls the adapter's
 * callback so every group is rebound.
 */
package app.ui.video;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ToggleSelectionBaseListener implements View.OnClickListener {
    public final VideoGridAdapter host;
    public final MediaItem item;
    public final VideoGridAdapter.VideoGridHolder holder;

    @Override
    public final void onClick(View v) {
        VideoGridAdapter host = this.host;
        MediaItem item = this.item;
        VideoGridAdapter.VideoGridHolder holder = this.holder;
        BaseVideoActivity.hideActionCards();
        // Membership is by path string, so two items sharing a path toggle together.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }

        // Only the removal branch can reach zero, since an add leaves at least one path; with one
        // path selected, tapping that cell exits selection mode.
        if (SelectionState.selectedPaths.size() == 0) {
            // Paging between tabs is turned back on, and later taps open videos instead of
            // selecting them.
            BaseVideoActivity.viewPager.setPagingEnabled(true);
            SelectionState.openOnClick = true;
            SelectionState.allSelected = false;
            SelectionState.showCheckboxes = false;
            // The list is already empty at this point, so clearing changes nothing.
            SelectionState.selectedPaths.clear();
            BaseVideoActivity.normalBar.setVisibility(View.VISIBLE);
            BaseVideoActivity.selectionBar.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(host.activity, R.color.header_color, BaseVideoActivity.headerLayout);
            BaseVideoActivity.tabLayout.setVisibility(View.VISIBLE);
            BaseVideoActivity.deleteIcon.setVisibility(View.GONE);
            BaseVideoActivity.shareIcon.setVisibility(View.GONE);
            BaseVideoActivity.viewToggleIcon.setVisibility(View.VISIBLE);
            BaseVideoActivity.searchIcon.setVisibility(View.VISIBLE);
            // The more icon gets the theme tint back, matching the normal header colour set above.
            UiHelpers.tintImageView(host.activity, R.color.themeColor, BaseVideoActivity.moreIcon);
            // Hides the select icons. Every date group is then rebound through the callback, as a
            // long press does, because every cell's icons and tap change at once.
            BrowseFragment.isBrowsing = true;
            host.callback.onSelectionChanged();
        } else {
            // While paths remain, only the count label is refreshed from the list and the "
            // Selected" suffix; the rest of selection mode stays as it is.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseVideoActivity.countText);
        }
    }

    public ToggleSelectionBaseListener(VideoGridAdapter host, MediaItem item, VideoGridAdapter.VideoGridHolder holder) {
        this.host = host;
        this.item = item;
        this.holder = holder;
    }
}
