package app.media.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.media.scan.SelectionState;

import java.util.List;

/**
 * Runnable that LoadAlbumsTask hands to the activity once loading ends. Each run rebuilds the
 * layout manager and adapter for the current SelectionState.viewMode, then refills only the
 * adapter for that mode with the loaded groups.
 */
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
        if (SelectionState.viewMode == "Grid") {
            AlbumFragment.gridAdapter.albums.clear();
            AlbumFragment.gridAdapter.albums.addAll(some);
            // With 10 or more albums, the range passed starts 10 from the end. For example, 25
            // albums gives (15, 25).
            if (AlbumFragment.gridAdapter.albums.size() >= 10) {
                int size = AlbumFragment.gridAdapter.albums.size();
                AlbumFragment.gridAdapter.notifyItemRangeChanged(size - 10, AlbumFragment.gridAdapter.albums.size());
            } else {
                AlbumFragment.gridAdapter.notifyDataSetChanged();
            }
        } else {
            AlbumFragment.listAdapter.albums.clear();
            AlbumFragment.listAdapter.albums.addAll(some);
            if (AlbumFragment.listAdapter.albums.size() >= 10) {
                int size1 = AlbumFragment.listAdapter.albums.size();
                AlbumFragment.listAdapter.notifyItemRangeChanged(size1 - 10, AlbumFragment.listAdapter.albums.size());
            } else {
                AlbumFragment.listAdapter.notifyDataSetChanged();
            }
        }
    }

    public AlbumListUpdater(AlbumFragment.LoadAlbumsTask task, List list) {
        this.loader = task;
        this.items = list;
    }
}
