/*
 * Toggles one video's membership in the shared SelectionState.selectedPaths collection when its
 * tile is tapped, and swaps the holder's select and unselect icons to match. Selection state and
 * the album screen's header views are static fields on SelectionState and ViewAlbumActivity, so
 * every listener instance and the activity read and write the same data. After each toggle it
 * either leaves selection mode, when the collection has become empty, or refreshes the
 * selected-count label.
 */
package app.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Keeps the adapter, the bound item and its holder from construction, so onClick needs no lookup
 * by position.
 */
public final class AlbumSelectListener implements View.OnClickListener {
    public final VideoAdapter owner;
    public final MediaItem item;
    public final VideoAdapter.VideoViewHolder holder;

    public AlbumSelectListener(VideoAdapter owner, MediaItem item, VideoAdapter.VideoViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter owner = this.owner;
        MediaItem item = this.item;
        VideoAdapter.VideoViewHolder holder = this.holder;
        Objects.requireNonNull(owner);
        // Runs on every tap before the path is toggled, so the toggle below sees selectedPaths as
        // this call leaves it.
        ViewAlbumActivity.resetSelectionState();
        // Membership is tested by the path string, so two items with equal paths select and
        // unselect together.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
            SelectionState.selectedPaths.containsAll(owner.items);
        }
        // Removing the last path ends selection mode. The header returns to its normal look, share
        // and delete are hidden, VideoAdapter.hideSelection is set and the items rebind, so taps
        // play again.
        if (SelectionState.selectedPaths.size() == 0) {
            SelectionState.showCheckboxes = false;
            SelectionState.openOnClick = true;
            SelectionState.allSelected = false;
            SelectionState.selectedPaths.clear();
            ViewAlbumActivity.normalBar.setVisibility(View.VISIBLE);
            ViewAlbumActivity.shareIcon.setVisibility(View.GONE);
            ViewAlbumActivity.deleteIcon.setVisibility(View.GONE);
            ViewAlbumActivity.searchBar.setVisibility(View.VISIBLE);
            ImageView themeIcon = ViewAlbumActivity.themeIcon;
            UiHelpers.tintImageView(owner.activity, R.color.themeColor, themeIcon);
            VideoAdapter.hideSelection = true;
            owner.notifyDataSetChanged();
            RelativeLayout headerBar = ViewAlbumActivity.headerLayout;
            UiHelpers.setRelativeLayoutColor(owner.activity, R.color.white, headerBar);
        } else {
            // Nonempty case: the collection, a fresh builder and the suffix " Selected" go to
            // UiHelpers.setListSizeText, which writes the label into ViewAlbumActivity.countText.
            TextView selectedCountText = ViewAlbumActivity.countText;
            StringBuilder builder = new StringBuilder();
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", selectedCountText);
        }
    }
}
