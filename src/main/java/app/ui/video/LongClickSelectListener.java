/*
 * Enters selection mode in the album video screen on a long press. It resets the album activity's
 * selection state, switches the shared flags so taps select instead of open and checkboxes appear,
 * and records the pressed item's path as selected. It then, on the UI thread, swaps the toolbar
 * for share and delete actions, shows the selected count and rebinds the whole adapter.
 */
package app.ui.video;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class LongClickSelectListener implements View.OnLongClickListener {
    public final VideoAdapter parent;
    public final VideoAdapter.VideoViewHolder holder;
    public final MediaItem item;

    @Override
    public boolean onLongClick(View v) {
        ViewAlbumActivity.resetSelectionState();
        // The flag is static on VideoAdapter, so clearing it restores the select icons in every
        // instance.
        parent.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The rebind below sets the view enabled again, because openOnClick is now false and
        // binding takes the branch that calls setEnabled(true).
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // The contains check keeps a repeated long press from adding the same path twice.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        parent.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewAlbumActivity.normalBar.setVisibility(View.GONE);
                ViewAlbumActivity.shareIcon.setVisibility(View.VISIBLE);
                ViewAlbumActivity.deleteIcon.setVisibility(View.VISIBLE);
                ViewAlbumActivity.searchBar.setVisibility(View.GONE);
                UiHelpers.tintImageView(parent.activity, R.color.white, ViewAlbumActivity.themeIcon);
                UiHelpers.setRelativeLayoutColor(parent.activity, R.color.themeColor, ViewAlbumActivity.headerLayout);
                UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.countText);
                parent.notifyDataSetChanged();
            }
        });
        // Returning false reports the long press as not consumed to the framework.
        return false;
    }

    public LongClickSelectListener(VideoAdapter parent, VideoAdapter.VideoViewHolder holder, MediaItem item) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

}
