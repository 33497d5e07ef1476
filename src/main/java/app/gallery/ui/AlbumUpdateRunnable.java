/*
 * Applies a finished album load on the main thread. It sets a grid or list layout on the
 * fragment's RecyclerView according to SelectionState.viewMode and attaches the matching static
 * adapter from AlbumFragment. It then replaces that adapter's albums with the loaded groups, so
 * only the adapter for the current mode is refilled.
 */
package app.gallery.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.gallery.adapter.AlbumAdapter;
import app.gallery.adapter.AlbumListAdapter;
import app.media.scan.SelectionState;

import java.util.List;
import java.util.Objects;

public final class AlbumUpdateRunnable implements Runnable {
    public final AlbumFragment.AlbumLoadTask loader;
    public final List groups;

    @Override
    public final void run() {
        AlbumFragment.AlbumLoadTask task = this.loader;
        List loaded = this.groups;
        // Throws NullPointerException early when the runnable was built with a null task, since
        // the fragment and its RecyclerView are reached through task.outer.
        Objects.requireNonNull(task);
        if (SelectionState.viewMode == "Grid") {
            // SelectionState.gridColumns becomes the span count; GridLayoutManager rejects a value
            // below 1 with IllegalArgumentException.
            task.outer.recyclerView.setLayoutManager(new GridLayoutManager(task.outer.getContext(), SelectionState.gridColumns));
            task.outer.recyclerView.setLayoutAnimation(null);
            task.outer.recyclerView.setAdapter(AlbumFragment.gridAdapter);
            AlbumFragment.gridAdapter.albums.clear();
            AlbumAdapter gridAdapter = AlbumFragment.gridAdapter;
            gridAdapter.albums.addAll(loaded);
            // The groups were replaced wholesale, so the whole data set is reported as changed.
            gridAdapter.notifyDataSetChanged();
        } else {
            task.outer.recyclerView.setLayoutManager(new LinearLayoutManager(task.outer.getContext(), LinearLayoutManager.VERTICAL, false));
            task.outer.recyclerView.setLayoutAnimation(null);
            task.outer.recyclerView.setAdapter(AlbumFragment.listAdapter);
            AlbumFragment.listAdapter.albums.clear();
            AlbumListAdapter listAdapter = AlbumFragment.listAdapter;
            listAdapter.albums.addAll(loaded);
            listAdapter.notifyDataSetChanged();
        }

    }

    public AlbumUpdateRunnable(AlbumFragment.AlbumLoadTask loader, List groups) {
        this.loader = loader;
        this.groups = groups;
    }
}
