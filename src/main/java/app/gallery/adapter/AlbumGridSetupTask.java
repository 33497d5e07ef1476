package app.gallery.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DateGroup;
import app.media.scan.SelectionState;

/**
 * Gives a date section's image list its layout manager and adapter: a grid when the view
 * mode is "Grid", otherwise a vertical list.
 */
public final class AlbumGridSetupTask implements Runnable {
    public final DateHeaderAdapter fragment;
    public final DateHeaderAdapter.DateViewHolder holder;
    public final DateGroup album;
    public final int position;

    public AlbumGridSetupTask(final DateHeaderAdapter fragment, final DateHeaderAdapter.DateViewHolder holder, final DateGroup album, final int position) {
        this.fragment = fragment;
        this.holder = holder;
        this.album = album;
        this.position = position;
    }

    public final void run() {

        RecyclerView.Adapter adapter = null;
        // Grid mode uses SelectionState.gridColumns spans; any other mode gets a vertical list.
        if (SelectionState.viewMode == "Grid") {
            GridLayoutManager lm = new GridLayoutManager(fragment.activity, SelectionState.gridColumns);

            holder.imagesList.setLayoutManager(lm);
            ImageGridAdapter ca = new ImageGridAdapter(album.items, fragment.activity, position, fragment.callback);
            // The new adapter is stored as owner in grid mode or imageAdapter in list mode. The
            // field for the other mode keeps whatever it held before.
            fragment.imageAdapter = ca;
            adapter = ca;
        } else {
            holder.imagesList.setLayoutManager(new LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false));
            ImageListAdapter ca = new ImageListAdapter(album.items, fragment.activity, position, fragment.callback);
            fragment.imageListAdapter = ca;
            adapter = ca;

        }

        holder.imagesList.setAdapter(adapter);
    }

}
