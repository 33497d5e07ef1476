/*
 * Enters selection mode in the video grid on a long press. It hides the activity's action cards,
 * leaves browse mode so the check icons show and marks the pressed item. It then notifies the
 * callback and updates the header.
 */
package app.ui.video;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoGridAdapter adapter;
    public final VideoGridAdapter.VideoGridHolder holder;
    public final MediaItem item;

    public VideoLongClickListener(VideoGridAdapter adapter, VideoGridAdapter.VideoGridHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
    @Override
    public boolean onLongClick(View v) {
        BaseVideoActivity.hideActionCards();
        BrowseFragment.isBrowsing = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        // The path is stored first, so onSelectionChanged and the count in onLongPress both
        // include it.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.callback.onSelectionChanged();
                adapter.onLongPress();
            }
        });
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
