/*
 * Enters selection mode on a long press in ImageListAdapter rows, following the same steps as the
 * grid's long-click listener. It updates the shared selection flags, marks the row and records its
 * path. Then, through runOnUiThread, it notifies the adapter's callback, swaps BaseImageActivity's
 * normal toolbar, header, actions and menu for their selection counterparts, and shows the
 * selected count.
 */
package app.gallery.adapter;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImageLongPressListener2 implements View.OnLongClickListener {

    /**
     * The adapter supplies the activity used for UI work and the callback that is told about the
     * change.
     */
    public final ImageListAdapter owner;
    public final ImageListAdapter.ImageViewHolder holder;
    public final MediaItem item;

    public ImageLongPressListener2(ImageListAdapter owner, ImageListAdapter.ImageViewHolder holder, MediaItem item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;

    }

    @Override
    public boolean onLongClick(View v)
    {
        BaseImageActivity.hideAllMenus();
        // These flags are static, so every adapter that reads them switches to selection behaviour
        // on its next bind.
        DateHeaderAdapter.selectionEnded=false;
        SelectionState.openOnClick=false;
        SelectionState.showCheckboxes=true;
        // A disabled view does not deliver click events, so this row ignores taps while it stays
        // disabled.
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // The path is added only if it is not already selected. The header count counts every entry.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }

        owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    owner.callback.onSelectionChanged();
                    // switch the screen header into selection mode
                    BaseImageActivity.viewPager.setPagingEnabled(false);
                    BaseImageActivity.normalToolbar.setVisibility(View.GONE);
                    BaseImageActivity.selectionToolbar.setVisibility(View.VISIBLE);
                    UiHelpers.setRelativeLayoutColor(owner.activity, R.color.themeColor, BaseImageActivity.toolbarLayout);
                    BaseImageActivity.normalHeader.setVisibility(View.GONE);
                    BaseImageActivity.selectionActions.setVisibility(View.VISIBLE);
                    BaseImageActivity.selectionMenu.setVisibility(View.VISIBLE);
                    BaseImageActivity.normalActions.setVisibility(View.GONE);
                    BaseImageActivity.normalMenu.setVisibility(View.GONE);
                    UiHelpers.tintImageView(owner.activity, R.color.white, BaseImageActivity.moreIcon);
                    UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseImageActivity.selectedCountText);
                }
            });


        // Returning false leaves the long press unconsumed.
        return false;
    }

}
