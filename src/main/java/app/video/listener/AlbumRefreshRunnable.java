/*
 * Replaces the contents of the album view held by a LoadAlbumsTask with a given list, clearing
 * before adding so only the new items remain.
 */
package app.video.listener;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public final class AlbumRefreshRunnable implements Runnable {
    private final ViewAlbumActivity.LoadAlbumsTask owner;
    private final List items;

    public AlbumRefreshRunnable(ViewAlbumActivity.LoadAlbumsTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        owner.activity.albumView.clearItems();
        owner.activity.albumView.addItems(items);
    }
}
