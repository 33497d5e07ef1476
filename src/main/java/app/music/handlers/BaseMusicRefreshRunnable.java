/*
 * Runnable that refreshes the base music screen's targetAdapter with a new list, calling
 * clearItems before addItems so old entries are not kept next to the new ones.
 */
package app.music.handlers;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// rifreskon adapterin e dosjeve me listën e re.
public final class BaseMusicRefreshRunnable implements Runnable {
    public final BaseMusicActivity.AlbumLoadTask host;
    public final List songs;

    @Override public final void run() {
        // host.activity is cast to BaseMusicActivity below to reach targetAdapter.
        BaseMusicActivity.AlbumLoadTask host = this.host;
        List songs = this.songs;
        ((BaseMusicActivity) host.activity).targetAdapter.clearItems();
        ((BaseMusicActivity) host.activity).targetAdapter.addItems(songs);
    }

    public BaseMusicRefreshRunnable(BaseMusicActivity.AlbumLoadTask host, List list) {
        this.host = host;
        this.songs = list;
    }
}
