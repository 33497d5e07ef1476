/*
 * Replaces the contents of the activity's folderAdapter with a scanned list. It clears the
 * adapter's groups, notifies the change, then appends the new items; clearing first keeps old
 * groups from staying next to the new ones. It changes a RecyclerView adapter, so it must run on
 * the main thread.
 */
package app.video.listener;

import java.util.List;

import app.ui.video.AlbumPagedAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public final class AlbumListUpdateRunnable implements Runnable {

    public final VideoViewAlbumActivity.FolderScanTask owner;

    public final List items;

    public AlbumListUpdateRunnable(VideoViewAlbumActivity.FolderScanTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        VideoViewAlbumActivity.FolderScanTask task = this.owner;
        List items = this.items;
        AlbumPagedAdapter adapter = task.activity.folderAdapter;
        adapter.groups.clear();
        adapter.notifyDataSetChanged();
        task.activity.folderAdapter.appendGroups(items);
    }
}
