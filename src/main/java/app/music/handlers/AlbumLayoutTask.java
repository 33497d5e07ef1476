/*
 * Runnable that rebuilds the album screen's song list for the current view mode and hands the
 * stored position to the new adapter. Grid mode gets a five-column grid layout with a
 * MusicChildAdapter. Any other mode gets a linear layout through UiHelpers with a
 * MusicListAdapter. Each adapter is saved on the activity before it is attached to rv_albumImage.
 */
package app.music.handlers;

import androidx.recyclerview.widget.GridLayoutManager;

import app.media.scan.SelectionState;
import app.music.adapter.MusicChildAdapter;
import app.music.adapter.MusicListAdapter;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public final class AlbumLayoutTask implements Runnable {
    public final ViewAlbumActivity.AlbumLoader loader;

    public final int position;

    @Override
    public final void run() {
        ViewAlbumActivity.AlbumLoader albumLoader = this.loader;
        int i = this.position;
        // The string is compared by reference, so the grid branch is taken only when viewMode
        // holds the same interned "Grid" literal; an equal but separate string falls through to
        // the list branch.
        if (SelectionState.viewMode == "Grid") {
            ViewAlbumActivity activity = albumLoader.activity;
            activity.rv_albumImage.setLayoutManager(new GridLayoutManager(activity, 5));
            ViewAlbumActivity adapterHost = albumLoader.activity;
            adapterHost.gridAdapter = new MusicChildAdapter(adapterHost.songList, adapterHost, i);
            ViewAlbumActivity target = albumLoader.activity;
            target.rv_albumImage.setAdapter(target.gridAdapter);
            return;
        }
        UiHelpers.setLinearLayoutManager(1, false, albumLoader.activity.rv_albumImage);
        ViewAlbumActivity adapterHost = albumLoader.activity;
        adapterHost.listAdapter = new MusicListAdapter(adapterHost.songList, adapterHost, i);
        ViewAlbumActivity target = albumLoader.activity;
        target.rv_albumImage.setAdapter(target.listAdapter);
    }

    /**
     * The position is not used for layout here; it is only passed on to whichever adapter gets
     * built.
     */
    public AlbumLayoutTask(ViewAlbumActivity.AlbumLoader loader, int i) {
        this.loader = loader;
        this.position = i;
    }
}
