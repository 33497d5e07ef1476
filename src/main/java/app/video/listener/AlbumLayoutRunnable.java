/*
 * Rebuilds the album RecyclerView's layout manager and adapter on the ViewAlbumActivity held by an
 * ApplyLayoutTask, choosing grid or list from the shared SelectionState view mode. The position
 * given at construction is handed to whichever adapter is created.
 */
package app.video.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.ui.video.AlbumGridAdapter;
import app.ui.video.VideoAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public final class AlbumLayoutRunnable implements Runnable {
    private final ViewAlbumActivity.ApplyLayoutTask owner;
    private final int position;

    public AlbumLayoutRunnable(ViewAlbumActivity.ApplyLayoutTask owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        // Grid mode uses SelectionState.gridColumns columns and a VideoAdapter kept in
        // gridAdapter; any other mode gets a linear layout and an AlbumGridAdapter kept in
        // listAdapter, both over the same videoItems list.
        if (SelectionState.viewMode == "Grid") {
            owner.activity.rv_albumImage.setLayoutManager(new GridLayoutManager(owner.activity, SelectionState.gridColumns));
            owner.activity.gridAdapter = new VideoAdapter(owner.activity.videoItems, owner.activity, position);
            owner.activity.rv_albumImage.setAdapter(owner.activity.gridAdapter);
        } else {
            UiHelpers.setLinearLayoutManager(1, false, owner.activity.rv_albumImage);
            owner.activity.listAdapter = new AlbumGridAdapter(owner.activity.videoItems, owner.activity, position);
            owner.activity.rv_albumImage.setAdapter(owner.activity.listAdapter);
        }
    }
}
