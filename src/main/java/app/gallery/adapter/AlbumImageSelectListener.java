/*
 * Toggles one grid image in the shared SelectionState.selectedPaths list and swaps that cell's
 * tick icons in place, without rebinding the adapter. When a toggle empties the list, it ends
 * selection mode. Paging returns, the global flags go back to browsing values, the normal toolbar,
 * header, actions and menu come back in header_color, and the owning adapter's listener is told.
 * While paths remain, it only rewrites the selected count in the activity's count text.
 */
package app.gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

/**
 * Listener to handle the selection toggling of images in the image grid.
 */
public final class AlbumImageSelectListener implements View.OnClickListener {

    public final MediaItem item;
    public final ImageGridAdapter fragment;
    public final ImageGridAdapter.ImageGridViewHolder holder;

    public AlbumImageSelectListener(final ImageGridAdapter fragment, final MediaItem item, final ImageGridAdapter.ImageGridViewHolder holder) {
        this.fragment = fragment;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        BaseImageActivity.hideAllMenus();
        ImageGridAdapter handler = fragment;
        ImageGridAdapter.ImageGridViewHolder h = holder;
        MediaItem albumImage = item;
        // Membership is by path, so two items sharing a path select and deselect together.
        if (SelectionState.selectedPaths.contains(albumImage.path)) {
            h.unselectIcon.setVisibility(View.VISIBLE);
            h.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(albumImage.path);
        } else {
            h.selectIcon.setVisibility(View.VISIBLE);
            h.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(albumImage.path);
        }

        // Nothing left selected: leave selection mode and restore the normal toolbar.
        if (SelectionState.selectedPaths.size() == 0) {
            BaseImageActivity.viewPager.setPagingEnabled(true);
            SelectionState.openOnClick = true;
            SelectionState.allSelected = false;
            SelectionState.showCheckboxes = false;
            SelectionState.selectedPaths.clear();
            BaseImageActivity.normalToolbar.setVisibility(View.VISIBLE);
            BaseImageActivity.selectionToolbar.setVisibility(View.GONE);
            RelativeLayout r = BaseImageActivity.toolbarLayout;
            UiHelpers.setRelativeLayoutColor(handler.activity, R.color.header_color, r);
            BaseImageActivity.normalHeader.setVisibility(View.VISIBLE);
            BaseImageActivity.selectionActions.setVisibility(View.GONE);
            BaseImageActivity.selectionMenu.setVisibility(View.GONE);
            BaseImageActivity.normalActions.setVisibility(View.VISIBLE);
            BaseImageActivity.normalMenu.setVisibility(View.VISIBLE);
            ImageView im = BaseImageActivity.moreIcon;
            UiHelpers.tintImageView(handler.activity, R.color.themeColor, im);
            // The flag is set before the callback runs, so anything onSelectionChanged reaches
            // already sees that selection has ended.
            DateHeaderAdapter.selectionEnded = true;
            handler.listener.onSelectionChanged();
        } else {
            StringBuilder builder = new StringBuilder();
            // This branch runs only while at least one path remains, so the count written is never
            // zero.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", BaseImageActivity.selectedCountText);
        }
    }
}
