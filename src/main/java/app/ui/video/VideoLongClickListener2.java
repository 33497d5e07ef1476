/*
 * Long-press handler that puts the video list into selection mode. It clears browsing and flips
 * the shared SelectionState flags so that later binds in VideoListAdapter show checkboxes and
 * toggle on tap. It then adds the pressed item's path to selectedPaths, notifies the adapter's
 * callback and switches BaseVideoActivity's static header views to their selection layout.
 */
package app.ui.video;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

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
        BrowseFragment.isBrowsing=false;

        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;

        // VideoListAdapter re-enables this row when it next binds it in selection mode.
        holder.itemView.setEnabled(false);

        holder.selectIcon.setVisibility(View.VISIBLE);
        // The contains check keeps each path at most once, so the count shown below counts
        // distinct videos.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }

        // onLongClick already runs on the UI thread, so Activity.runOnUiThread runs this block at
        // once instead of posting it.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adapter.selectionListener.onSelectionChanged();

                // switch the activity's header into selection mode
                BaseVideoActivity.viewPager.setPagingEnabled(false);
                // These are static fields of BaseVideoActivity and must be non-null here, as must
                // the adapter's selectionListener above.
                BaseVideoActivity.normalBar.setVisibility(View.GONE);
                BaseVideoActivity.selectionBar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseVideoActivity.headerLayout);
                BaseVideoActivity.tabLayout.setVisibility(View.GONE);
                BaseVideoActivity.deleteIcon.setVisibility(View.VISIBLE);
                BaseVideoActivity.shareIcon.setVisibility(View.VISIBLE);
                BaseVideoActivity.viewToggleIcon.setVisibility(View.GONE);
                BaseVideoActivity.searchIcon.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseVideoActivity.moreIcon);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseVideoActivity.countText);

            }
        });


        return false;
    }
}
