/*
 * Handles a tap on a list row while selection mode is on: the row's path is added to or removed
 * from SelectionState.selectedPaths, and its two tick icons swap in place. Emptying the list ends
 * selection mode for the whole image screen. Paging returns, the global flags are restored, the
 * normal toolbar comes back in header_color and the more icon is tinted themeColor, then the list
 * adapter's callback is told. While paths remain, it only refreshes the selected count.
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
 * Toggles the selection state of an image in the list and leaves selection mode once
 * nothing is selected any more.
 */
public final class ImageSelectListener implements View.OnClickListener {

    public final MediaItem item;
    public final ImageListAdapter fragment;
    public final ImageListAdapter.ImageViewHolder holder;

    public ImageSelectListener(final ImageListAdapter fragment, final MediaItem item, final ImageListAdapter.ImageViewHolder holder) {
        this.fragment = fragment;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        BaseImageActivity.hideAllMenus();
        ImageListAdapter handler = fragment;
        ImageListAdapter.ImageViewHolder h = holder;
        MediaItem albumImage = item;
        // Paths are the keys, so the check uses whatever path the row's MediaItem holds at click
        // time.
        if (SelectionState.selectedPaths.contains(albumImage.path)) {
            h.unselectIcon.setVisibility(View.VISIBLE);
            h.selectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(albumImage.path);
        } else {
            h.selectIcon.setVisibility(View.VISIBLE);
            h.unselectIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(albumImage.path);
        }

        if (SelectionState.selectedPaths.size() == 0) {
            BaseImageActivity.viewPager.setPagingEnabled(true);
            // With openOnClick and showCheckboxes back at browsing values, adapters that read them
            // bind openers and hide checkboxes on their next bind.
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
            // The flag is set ahead of the callback, so code the callback reaches sees selection
            // as ended.
            DateHeaderAdapter.selectionEnded = true;
            handler.callback.onSelectionChanged();
        } else {
            StringBuilder builder = new StringBuilder();
            // This branch is reached only with one or more paths left, so the count text never
            // shows zero.
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", BaseImageActivity.selectedCountText);
        }
    }
}
