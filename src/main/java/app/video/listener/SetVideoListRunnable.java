/*
 * Replaces the groups in VideoViewActivity's folderAdapter with a scanned list, after clearing and
 * notifying. It also stores that same List reference in folderList so other code reads the same
 * items. It changes a RecyclerView adapter, so it must run on the main thread.
 */
package app.video.listener;

import java.util.List;

import app.ui.video.AlbumPagedAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public final class SetVideoListRunnable implements Runnable {

    public final VideoViewActivity.FolderScanTask owner;

    public final List items;

    public SetVideoListRunnable(VideoViewActivity.FolderScanTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        VideoViewActivity.FolderScanTask task = this.owner;
        List items = this.items;
        AlbumPagedAdapter adapter = task.activity.folderAdapter;
        adapter.groups.clear();
        adapter.notifyDataSetChanged();
        task.activity.folderList = items;
        task.activity.folderAdapter.appendGroups(items);
    }
}
