/*
 * Replaces the items in BaseVideoActivity's targetAdapter with a loaded list, clearing before
 * adding so only the new items remain. The task's context is cast to BaseVideoActivity, so the
 * task must be built with that activity or the cast fails.
 */
package app.video.listener;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public final class ListUpdateRunnable implements Runnable {

    public final BaseVideoActivity.FolderLoadTask parent;

    public final List items;

    public ListUpdateRunnable(BaseVideoActivity.FolderLoadTask parent, List list) {
        this.parent = parent;
        this.items = list;
    }

    @Override
    public final void run() {
        BaseVideoActivity.FolderLoadTask task = this.parent;
        List items = this.items;
        ((BaseVideoActivity) task.context).targetAdapter.clearItems();

        ((BaseVideoActivity) task.context).targetAdapter.addItems(items);
    }
}
