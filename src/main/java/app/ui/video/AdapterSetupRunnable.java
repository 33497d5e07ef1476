/*
 * Builds the inner list for one date group of the browse screen when run, using the host fragment,
 * holder, group and position captured in the constructor. It reads the shared view mode at run
 * time, so the choice between grid and list reflects the mode when the task executes, not when it
 * was created. It then attaches a fresh video adapter over the group's items to the holder's
 * recycler view.
 */
package app.ui.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;

public final class AdapterSetupRunnable implements Runnable {
    public final BrowseFragment host;
    public final BrowseFragment.BrowseViewHolder holder;
    public final DateGroup<MediaItem> group;
    public final int position;

    @Override
    public final void run() {
        BrowseFragment host = this.host;
        BrowseFragment.BrowseViewHolder holder = this.holder;
        DateGroup<MediaItem> group = this.group;
        int position = this.position;
        RecyclerView.Adapter listAdapter;
        // Only the exact string "Grid" selects the grid branch; any other value, including null,
        // falls through to the vertical linear layout.
        if ("Grid".equals(SelectionState.viewMode)) {
            final GridLayoutManager manager = new GridLayoutManager(host.activity, SelectionState.gridColumns);
            holder.recyclerView.setLayoutManager(manager);
            // The new adapter is stored on the host, replacing any earlier one there, and also
            // kept locally so the final step attaches the same instance.
            listAdapter = host.gridAdapter = new VideoGridAdapter(group.items, host.activity, position, host.callback);
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(host.activity, RecyclerView.VERTICAL, false));
            listAdapter = host.listAdapter = new VideoListAdapter(group.items, host.activity, position, host.callback);
        }

        holder.recyclerView.setAdapter(listAdapter);
    }

    public AdapterSetupRunnable(BrowseFragment host, BrowseFragment.BrowseViewHolder holder, DateGroup<MediaItem> group, int position) {
        this.host = host;
        this.holder = holder;
        this.group = group;
        this.position = position;
    }
}
