/*
 * Toggles one grid cell's item in the shared selection. Its path is added to or removed from
 * SelectionState.selectedPaths, and the cell's check icons are flipped to match. When the last
 * path is removed, selection mode is torn down through static fields of ViewAlbumActivity and
 * ImageAdapter; otherwise the selected-count label is refreshed. The adapter, item and holder are
 * captured at bind time.
 */
package app.gallery.adapter;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class SelectToggleListener implements View.OnClickListener {

    public final ImageAdapter adapter;

    public final MediaItem mediaItem;

    public final ImageAdapter.ImageViewHolder viewHolder;

    public SelectToggleListener(ImageAdapter imageAdapter, MediaItem mediaItem, ImageAdapter.ImageViewHolder imageViewHolder) {
        this.adapter = imageAdapter;
        this.mediaItem = mediaItem;
        this.viewHolder = imageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        MediaItem mediaItem = this.mediaItem;
        ImageAdapter.ImageViewHolder imageViewHolder = this.viewHolder;
        ViewAlbumActivity.hideAllMenus();
        // Membership is compared by path. A path present before the tap is removed and shows the
        // unselect icon; an absent path is added and shows the select icon.
        if (SelectionState.selectedPaths.contains(mediaItem.path)) {
            imageViewHolder.unselectIcon.setVisibility(View.VISIBLE);
            imageViewHolder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(mediaItem.path);
        } else {
            imageViewHolder.selectIcon.setVisibility(View.VISIBLE);
            imageViewHolder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(mediaItem.path);
            SelectionState.selectedPaths.containsAll(ImageAdapter.images);
        }

        // An empty selection leaves selection mode. It unlocks the selection, restores the normal
        // toolbar and bottom bar, hides the selection bars, sets ImageAdapter.hideSelection and
        // rebinds, so taps open again.
        if (SelectionState.selectedPaths.size() == 0) {
            SelectionState.selectionLocked = false;
            SelectionState.allSelected = false;
            SelectionState.openOnClick = true;
            SelectionState.showCheckboxes = false;
            SelectionState.selectedPaths.clear();
            ViewAlbumActivity.backLayout.setVisibility(View.VISIBLE);
            ViewAlbumActivity.selectionLayout.setVisibility(View.GONE);
            ViewAlbumActivity.selectionActionsLayout.setVisibility(View.GONE);
            ViewAlbumActivity.normalActionsLayout.setVisibility(View.VISIBLE);
            UiHelpers.tintImageView(imageAdapter.activity, R.color.themeColor, ViewAlbumActivity.moreIcon);
            ImageAdapter.hideSelection = true;
            imageAdapter.notifyDataSetChanged();
            // The toolbar is recoloured after notifyDataSetChanged here, while AlbumSelectListener
            // does it before; both end with a white toolbar.
            UiHelpers.setRelativeLayoutColor(imageAdapter.activity, R.color.white, ViewAlbumActivity.toolbar);
        } else {
            // While paths remain selected, the label is written by the helper from the list with
            // the " Selected" suffix.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.countText);
        }
    }
}
