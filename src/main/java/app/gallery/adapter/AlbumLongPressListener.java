/*
 * Starts selection mode from a long press on an album cell. It switches the shared SelectionState
 * flags to checkbox mode and marks the pressed path. It then moves ViewAlbumActivity's toolbar to
 * its selection layout and rebinds the adapter, so every cell picks up the toggle listener.
 */
package app.gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

/**
 * Long-click listener that enters selection mode, marks the pressed image and switches the
 * album screen's toolbar to its selection layout.
 */
public  class AlbumLongPressListener implements View.OnLongClickListener {

    public final MediaItem item;
    public final ImageAdapter owner;
    public final ImageAdapter.ImageViewHolder holder;


    public AlbumLongPressListener(final ImageAdapter owner, final ImageAdapter.ImageViewHolder holder, final MediaItem item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }


    @Override
    public boolean onLongClick(final View v) {

        ViewAlbumActivity.hideAllMenus();
        // Clearing this static flag lets ImageAdapter draw the tick icons again on the rebind
        // below.
        ImageAdapter.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The pressed cell stays disabled until it is rebound; ImageAdapter re-enables it when it
        // attaches the toggle listener.
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // The guarded add keeps a second long press on the same image from listing its path twice.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageAdapter adapter = owner;
                ViewAlbumActivity.backLayout.setVisibility(View.GONE);
                ViewAlbumActivity.selectionLayout.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionActionsLayout.setVisibility(View.VISIBLE);
                ViewAlbumActivity.normalActionsLayout.setVisibility(View.GONE);
                ImageView im = ViewAlbumActivity.moreIcon;
                UiHelpers.tintImageView(adapter.activity, R.color.white, im);
               RelativeLayout r =  ViewAlbumActivity.toolbar;
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, r);
                StringBuilder builder = new StringBuilder();
                UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", ViewAlbumActivity.countText);
                owner.notifyDataSetChanged();
            }
        });
        // Returning false reports the long click as not consumed.
        return false;
    }
}
