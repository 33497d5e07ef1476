/*
 * Binds one date group's row. It picks a layout and an adapter for the row's nested RecyclerView
 * from the shared view mode, records the new adapter on the owning ZipDateAdapter, and attaches
 * it. Both adapter types get the same inputs: the group's items, the activity, the group's
 * position, the owner's callback and the group's path.
 */
package app.zip.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.scan.SelectionState;
import app.model.DateGroup;

public final class AdapterSetupTask
        implements Runnable {

    public final ZipDateAdapter owner;
    public final ZipDateAdapter.DateViewHolder holder;
    public final DateGroup item;
    /**
     * Index of the group in the owner's list, passed to whichever child adapter is built.
     */
    public final int position;

    @Override
    public final void run() {
        ZipDateAdapter owner = this.owner;

        ZipDateAdapter.DateViewHolder holder = this.holder;

        DateGroup item = this.item;
        int pos = this.position;


        RecyclerView.Adapter adapter;
        // Only the exact string Grid selects the grid. Null, List or grid in lower case all take
        // the list branch, because the literal is the receiver of equals.
        if ("Grid".equals(SelectionState.viewMode)) {
            // Five columns, so a group of 12 items fills rows of 5, 5 and 2.
            GridLayoutManager layoutManager = new GridLayoutManager(owner.activity, 5);
            holder.imagesRecycler.setLayoutManager(layoutManager);
            // The owner's field is overwritten on every run, so it holds the adapter of the group
            // set up most recently; zipAdapter works the same way in the list branch.
            adapter = owner.imageAdapter = new AllZipAdapter(item.items, owner.activity, pos, owner.callback, item.path);
        } else {
            holder.imagesRecycler.setLayoutManager(new LinearLayoutManager(owner.activity, RecyclerView.VERTICAL, false));
            ZipFileAdapter zipAdapter = owner.zipAdapter = new ZipFileAdapter(item.items, owner.activity, pos, owner.callback, item.path);
            adapter = zipAdapter;
        }

        holder.imagesRecycler.setAdapter(adapter);
    }

    public AdapterSetupTask(ZipDateAdapter owner, ZipDateAdapter.DateViewHolder holder, DateGroup item, int pos) {


        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = pos;
    }
}
