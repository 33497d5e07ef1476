/*
 * Starts selection mode in the album grid on a long press. It resets the album activity's
 * selection, turns on checkboxes and marks the pressed item, then refreshes the grid and the
 * header.
 */
package app.ui.video;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class AlbumLongClickListener implements View.OnLongClickListener {
    public final AlbumGridAdapter adapter;
    public final AlbumGridAdapter.AlbumGridHolder holder;
    public final MediaItem item;

    public AlbumLongClickListener(AlbumGridAdapter adapter, AlbumGridAdapter.AlbumGridHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        ViewAlbumActivity.resetSelectionState();
        VideoAdapter.hideSelection = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        // selectedPaths is updated first, so the rebind shows this item checked and onLongPress
        // counts it.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                adapter.onLongPress();
            }
        });
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
