/*
 * Gives one date row's inner RecyclerView a layout manager and a fresh child adapter when run. The
 * new adapter is stored back on the owning MusicDateAdapter as gridAdapter or listAdapter. Both
 * child adapters share the owner's activity and refreshListener and receive this group's position.
 */
package app.music.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DateGroup;
import app.media.scan.SelectionState;

/**
 * Builds the child list for one date group as a grid or a list, depending on
 * SelectionState.viewMode.
 */
public final class SetLayoutRunnable implements Runnable {

    public final MusicDateAdapter.DateViewHolder holder;
    public final MusicDateAdapter owner;
    public final int position;
    public final DateGroup album;

    public SetLayoutRunnable(MusicDateAdapter owner, MusicDateAdapter.DateViewHolder holder, DateGroup album, int position) {

        this.owner = owner;
        this.holder = holder;
        this.album = album;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter;
        if (SelectionState.viewMode == "Grid") {
            // Grid mode uses a fixed five columns here, independent of SelectionState.gridColumns.
            GridLayoutManager manager = new GridLayoutManager(owner.activity, 5);
            holder.imageList.setLayoutManager(manager);
            MusicGridAdapter gridAdapter = new MusicGridAdapter(album.items, owner.activity, position, owner.refreshListener);
            adapter = gridAdapter;
            // Only the field for the current mode is replaced; with several rows, it ends up
            // holding the adapter of whichever row ran last.
            owner.gridAdapter = gridAdapter;
        } else {
            holder.imageList.setLayoutManager(new LinearLayoutManager(owner.activity, RecyclerView.VERTICAL, false));
            MusicListAdapter2 listAdapter = new MusicListAdapter2(album.items, owner.activity, position, owner.refreshListener);
            adapter = listAdapter;
            owner.listAdapter = listAdapter;
        }
        // The layout manager is set on both paths before the adapter is attached.
        holder.imageList.setAdapter(adapter);
    }
}
