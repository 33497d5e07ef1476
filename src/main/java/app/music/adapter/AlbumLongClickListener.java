/*
 * Enters selection mode from a long press on a grid cell in the main music screen. It hides open
 * cards, clears MusicDateAdapter.selectionMode, marks the cell and adds the item's path once to
 * SelectionState.selectedPaths. Then, on the UI thread, it notifies the adapter's listener and
 * reshapes the activity header. Paging is locked and tabs are hidden, delete and share are shown,
 * view and search are hidden, and the number of selected items is displayed.
 */
package app.music.adapter;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumLongClickListener implements View.OnLongClickListener {
    /**
     * Despite its name, this field is the grid adapter; its activity and listener are used when
     * the header is switched.
     */
    public final MusicGridAdapter holder;
    public final MusicGridAdapter.GridViewHolder viewHolder;
    public final MediaItem item;

    public AlbumLongClickListener(MusicGridAdapter holder, MusicGridAdapter.GridViewHolder viewHolder, MediaItem item) {

        this.holder = holder;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseMusicActivity.hideAllCards();
        MusicDateAdapter.selectionMode = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The pressed cell is disabled while selection mode starts; later binds of
        // MusicGridAdapter decide its state from then on.
        viewHolder.itemView.setEnabled(false);

        viewHolder.selectIcon.setVisibility(View.VISIBLE);
        // The contains check keeps each path in the list once, so repeated long presses do not
        // raise the count.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is told first, while selectedPaths already includes the pressed
                // item, and only then is the header rebuilt.
                holder.listener.onSelectionChanged();
                // Lock paging and switch the header into selection mode
                BaseMusicActivity.viewPager.setPagingEnabled(false);
                BaseMusicActivity.normalLayout.setVisibility(View.GONE);
                BaseMusicActivity.selectionLayout.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(holder.activity, R.color.themeColor, BaseMusicActivity.header);
                BaseMusicActivity.tabLayout.setVisibility(View.GONE);
                BaseMusicActivity.deleteButton.setVisibility(View.VISIBLE);
                BaseMusicActivity.shareButton.setVisibility(View.VISIBLE);
                BaseMusicActivity.viewButton.setVisibility(View.GONE);
                BaseMusicActivity.searchButton.setVisibility(View.GONE);
                UiHelpers.tintImageView(holder.activity, R.color.white, BaseMusicActivity.moreButton);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseMusicActivity.countText);

            }
        });

        return false;
    }
}
