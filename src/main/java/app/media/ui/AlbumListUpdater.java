/*
 * Applies a finished album load on the main thread. It picks a grid or vertical list layout from
 * SelectionState.viewMode, attaches the matching static adapter from AlbumFragment, and replaces
 * that adapter's albums with the loaded groups. The RecyclerView is reached through the task's
 * fragment field.
 */
package app.media.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.media.scan.SelectionState;

import java.util.List;

public final class AlbumListUpdater implements Runnable {
    public final AlbumFragment.LoadAlbumsTask loader;
    public final List items;

    @Override
    public final void run() {
        List some = this.items;
        loader.fragment.recyclerView.setLayoutManager(SelectionState.viewMode == "Grid" ?
                new GridLayoutManager(loader.fragment.getContext(), SelectionState.gridColumns) :
                new LinearLayoutManager(loader.fragment.getContext(), LinearLayoutManager.VERTICAL, false));
        loader.fragment.recyclerView.setLayoutAnimation(null);
        loader.fragment.recyclerView.setAdapter(SelectionState.viewMode == "Grid" ? AlbumFragment.gridAdapter : AlbumFragment.listAdapter);
        // Only the adapter for the current mode is refilled; the other keeps its earlier albums
        // until a load finishes while its mode is active.
        if (SelectionState.viewMode == "Grid") {
            AlbumFragment.gridAdapter.albums.clear();
            AlbumFragment.gridAdapter.albums.addAll(some);
            // The albums were replaced wholesale, so the whole data set is reported as changed.
            AlbumFragment.gridAdapter.notifyDataSetChanged();
        } else {
            AlbumFragment.listAdapter.albums.clear();
            AlbumFragment.listAdapter.albums.addAll(some);
            AlbumFragment.listAdapter.notifyDataSetChanged();
        }
    }

    public AlbumListUpdater(AlbumFragment.LoadAlbumsTask task, List list) {
        this.loader = task;
        this.items = list;
    }
}
