/*
 * Toggles one list row's item in the shared selection while the album screen is in selection mode.
 * The row's path is added to or removed from SelectionState.selectedPaths, and the row's two check
 * icons are flipped to match. The resulting size then decides whether selection mode ends or the
 * count label is refreshed. The state read and written here is static, so adapters that bind from
 * SelectionState see the change on their next bind.
 */
package app.gallery.adapter;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Same toggle as SelectToggleListener, for the list rows: it drives the same static ViewAlbumActivity
 * views.
 */
public final class AlbumSelectListener implements View.OnClickListener {

    public final ImageListAdapter2 adapter;

    public final MediaItem mediaItem;

    public final ImageListAdapter2.ImageViewHolder viewHolder;

    public AlbumSelectListener(ImageListAdapter2 imageListAdapter2, MediaItem mediaItem, ImageListAdapter2.ImageViewHolder imageViewHolder) {
        this.adapter = imageListAdapter2;
        this.mediaItem = mediaItem;
        this.viewHolder = imageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ImageListAdapter2 imageListAdapter2 = this.adapter;
        MediaItem mediaItem = this.mediaItem;
        ImageListAdapter2.ImageViewHolder imageViewHolder = this.viewHolder;
        // Any open menus are hidden before the toggle, on every tap.
        ViewAlbumActivity.hideAllMenus();
        // Membership is tested on the path string by equals. A path already in the list is removed
        // and its row shows the unselect icon. A path not yet in the list is added and its row
        // shows the select icon.
        if (SelectionState.selectedPaths.contains(mediaItem.path)) {
            imageViewHolder.unselectIcon.setVisibility(View.VISIBLE);
            imageViewHolder.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(mediaItem.path);
        } else {
            imageViewHolder.selectIcon.setVisibility(View.VISIBLE);
            imageViewHolder.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(mediaItem.path);
        }
        // An empty selection restores the normal toolbar and menus. It then sets hideSelection so
        // every bound row hides both icons, and rebinds this adapter's rows. selectionLocked is
        // cleared with allSelected, so taps open again.
        if (SelectionState.selectedPaths.size() == 0) {
            SelectionState.selectionLocked = false;
            SelectionState.allSelected = false;
            SelectionState.openOnClick = true;
            SelectionState.showCheckboxes = false;
            SelectionState.selectedPaths.clear();
            ViewAlbumActivity.backLayout.setVisibility(View.VISIBLE);
            ViewAlbumActivity.selectionLayout.setVisibility(View.GONE);
            // The toolbar goes back to white and, below, the more icon goes back to the theme
            // colour.
            UiHelpers.setRelativeLayoutColor(imageListAdapter2.activity, R.color.white, ViewAlbumActivity.toolbar);
            ViewAlbumActivity.normalActionsLayout.setVisibility(View.VISIBLE);
            ViewAlbumActivity.selectionActionsLayout.setVisibility(View.GONE);
            UiHelpers.tintImageView(imageListAdapter2.activity, R.color.themeColor, ViewAlbumActivity.moreIcon);
            ImageAdapter.hideSelection = true;
            imageListAdapter2.notifyDataSetChanged();
            // The return skips the count update below, so countText is not rewritten when the
            // selection empties.
            return;
        }
        // With paths still selected, the helper receives the list, a fresh StringBuilder, the "
        // Selected" suffix and the count view to write into.
        UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.countText);
    }
}
