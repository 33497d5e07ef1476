package app.gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

/**
 * Long-click listener that enters selection mode, marks the pressed image and switches the
 * image screen's toolbar to its selection layout.
 */
public  class ImageLongPressListener implements View.OnLongClickListener {

    public final MediaItem item;
    public final ImageListAdapter2 adapter;
    public final ImageListAdapter2.ImageViewHolder holder;


    public ImageLongPressListener(final ImageListAdapter2 adapter, final ImageListAdapter2.ImageViewHolder holder, final MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }


    @Override
    public boolean onLongClick(final View v) {

        // Clearing ImageAdapter.hideSelection and openOnClick makes adapters show selection marks
        // and toggle on tap at their next bind.
        ViewAlbumActivity.hideAllMenus();
        ImageAdapter.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The pressed view is disabled and marked, and its path recorded, before the toolbar work
        // is posted to the UI thread.
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageListAdapter2 adapter1 = adapter;
                // adapter.fragment.b() is called before any toolbar view changes.
                adapter.notifyDataSetChanged();
                // This is the inverse of the exit path in AlbumSelectListener: every view it shows
                // is hidden here and the reverse. The toolbar becomes themeColor and the more icon
                // white, so keep both in step.
                ViewAlbumActivity.backLayout.setVisibility(View.GONE);
                ViewAlbumActivity.selectionLayout.setVisibility(View.VISIBLE);
                RelativeLayout r = ViewAlbumActivity.toolbar;
                UiHelpers.setRelativeLayoutColor(adapter1.activity, R.color.themeColor, r);
                ViewAlbumActivity.normalActionsLayout.setVisibility(View.GONE);
                ViewAlbumActivity.selectionActionsLayout.setVisibility(View.VISIBLE);
                ImageView im = ViewAlbumActivity.moreIcon;
                UiHelpers.tintImageView(adapter1.activity, R.color.white, im);
                StringBuilder builder = new StringBuilder();
                UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", ViewAlbumActivity.countText);
            }
        });
        // Returning true reports the long click as consumed.
        return true;
    }
}
