package app.ui.video;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Puts the list into selection mode on a long press, starting with the pressed video selected.
 */
public class VideoLongClickListener2 implements View.OnLongClickListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;
    public final MediaItem item;

    public VideoLongClickListener2(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseVideoActivity.hideActionCards();
        // Cleared so the adapter, which checks this flag last when binding, shows the select icons
        // again.
        BrowseFragment.hideSelectIcons=false;

        // Both flags change together: the adapter binds toggle-selection clicks when normalMode is
        // false and shows unselect icons when selectionMode is true.
        SelectionState.normalMode = false;
        SelectionState.selectionMode = true;

        holder.itemView.setEnabled(false);

        holder.selectIcon.setVisibility(View.VISIBLE);
        // Added before the header update below, so the count it shows already includes this video.
        SelectionState.selectedItems.add(item.path);

        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adapter.selectionListener.onSelectionChanged();

                // switch the activity's header into selection mode
                BaseVideoActivity.viewPager.setPagingEnabled(false);
                BaseVideoActivity.normalToolbar.setVisibility(View.GONE);
                BaseVideoActivity.selectionToolbar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseVideoActivity.toolbarLayout);
                BaseVideoActivity.normalTitle.setVisibility(View.GONE);
                BaseVideoActivity.selectionMenu.setVisibility(View.VISIBLE);
                BaseVideoActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseVideoActivity.normalMenu.setVisibility(View.GONE);
                BaseVideoActivity.normalActions.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseVideoActivity.toolbarIcon);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedItems, new StringBuilder(), " Selected", BaseVideoActivity.selectedCountText);

            }
        });


        // Returning false leaves the long press unconsumed.
        return false;
    }
}
