/*
 * Lists the zip items of one album as rows with name, formatted size and stored date text.
 * Selection works through the shared SelectionState flags: a tap opens the item through
 * ZipListSelectListener while openOnClick is set, and otherwise toggles it through
 * ToggleSelectionListener; a long press goes to ZipListLongClickListener. It reads
 * ZipChildAdapter.selectionMode for marker hiding, so the grid and list views of an album share
 * one hide switch. Unlike the grid, this adapter keeps default view types, so holders are reused
 * across positions.
 */
package app.zip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipListAdapter extends RecyclerView.Adapter<ZipListAdapter.ZipListViewHolder> {
    public Activity activity;
    public String albumPath;
    public String title;
    /**
     * Positions index straight into this list on every bind and count call.
     */
    public List<MediaItem> items;

    public class ZipListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, selectView, unselectView;
        public TextView dateView, nameView, sizeView;

        public ZipListViewHolder(@NonNull View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_image_name);
            this.dateView = (TextView) view.findViewById(R.id.tv_image_date);
            this.sizeView = (TextView) view.findViewById(R.id.tv_image_size);
            this.imageView = (ImageView) view.findViewById(R.id.imgAlbum);
            this.selectView = (ImageView) view.findViewById(R.id.img_select);
            this.unselectView = (ImageView) view.findViewById(R.id.img_unselect);
        }
    }

    public ZipListAdapter(List<MediaItem> list, Activity activity2, int i, String str) {
        this.items = list;
        this.activity = activity2;
        this.albumPath = str;
    }

    @NonNull
    @Override
    public ZipListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ZipListViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.list_albumzip_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ZipListViewHolder zipListViewHolder, int i) {
        final MediaItem mediaItem = this.items.get(i);
        zipListViewHolder.nameView.setText(mediaItem.name);
        zipListViewHolder.imageView.setClipToOutline(true);
        // The size label comes from SelectionState.formatSize applied to the item's size, and the
        // date label shows the item's dateAdded text as stored.
        zipListViewHolder.sizeView.setText(SelectionState.formatSize(mediaItem.size));
        zipListViewHolder.dateView.setText(mediaItem.dateAdded);
        // A locked selection clears openOnClick for this and later binds, so the else branch below
        // runs and enables the row again.
        if (SelectionState.selectionLocked) {
            zipListViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }
        // Read on each bind, so a flag change reaches a row only when that row is rebound.
        if (SelectionState.openOnClick) {
            zipListViewHolder.itemView.setOnClickListener(new ZipListSelectListener(this, mediaItem));
        } else {
            zipListViewHolder.itemView.setEnabled(true);
            // The toggle listener keeps a reference to this holder, so it acts on whichever row
            // the holder is showing at the time of the tap.
            zipListViewHolder.itemView.setOnClickListener(new ToggleSelectionListener(this, mediaItem, zipListViewHolder));
        }
        zipListViewHolder.itemView.setOnLongClickListener(new ZipListLongClickListener(this, zipListViewHolder, mediaItem));
        // Both branches set the empty marker explicitly, because a reused holder would otherwise
        // keep the state of the item it showed before.
        if (SelectionState.showCheckboxes) {
            zipListViewHolder.unselectView.setVisibility(View.VISIBLE);
        } else {
            zipListViewHolder.unselectView.setVisibility(View.GONE);
        }
        // Reset before the scan for the same reason: without it, a reused row could keep a tick
        // from another item.
        zipListViewHolder.selectView.setVisibility(View.GONE);
        // Matches by string equality against every selected path; an item whose path is absent
        // keeps the state set above.
        for (int index = 0; index < SelectionState.selectedPaths.size(); index++) {
            if (SelectionState.selectedPaths.get(index).equals(mediaItem.path)) {
                zipListViewHolder.selectView.setVisibility(View.VISIBLE);
                zipListViewHolder.unselectView.setVisibility(View.GONE);
            }
        }
        // Must stay after the scan, because it hides both markers regardless of selection.
        if (ZipChildAdapter.selectionMode) {
            zipListViewHolder.selectView.setVisibility(View.GONE);
            zipListViewHolder.unselectView.setVisibility(View.GONE);
        }
    }
}
