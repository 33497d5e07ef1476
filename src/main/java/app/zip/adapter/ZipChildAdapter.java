/*
 * Shows a grid of zip items inside one album, driven by the same shared SelectionState flags as
 * the other zip lists. While openOnClick is set, a tap goes to ZipChildSelectListener; otherwise a
 * tap toggles the item through ToggleAlbumSelectListener. A long press hands off to
 * ZipAlbumLongClickListener. The static selectionMode flag declared here is also read by
 * ZipListAdapter; while it is true, every selection marker in both adapters is hidden.
 */
package app.zip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipChildAdapter extends RecyclerView.Adapter<ZipChildAdapter.ZipChildViewHolder> {
    public Activity activity;
    public String albumPath;
    public String title;
    public List<MediaItem> items;
    /**
     * Static, so one value is shared by every instance of this adapter and by ZipListAdapter, and
     * it keeps its value across screens for as long as the class stays loaded.
     */
    public static boolean selectionMode;

    public class ZipChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumImage, selectView, unselectView;
        public TextView nameView;

        public ZipChildViewHolder(@NonNull View view) {
            super(view);
            this.albumImage = (ImageView) view.findViewById(R.id.albumImage);
            this.selectView = (ImageView) view.findViewById(R.id.img_select);
            this.unselectView = (ImageView) view.findViewById(R.id.img_unselect);
            this.nameView = (TextView) view.findViewById(R.id.zipName);
        }
    }

    public ZipChildAdapter(List<MediaItem> list, Activity activity2, int i, String str) {
        this.items = list;
        this.activity = activity2;
        this.albumPath = str;
    }

    @NonNull
    @Override
    public ZipChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ZipChildViewHolder(UiHelpers.inflateView(viewGroup, R.layout.album_zip_child_view, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        // Using the position as the view type stops RecyclerView from moving a holder between
        // positions, since each position has its own type.
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull final ZipChildViewHolder zipChildViewHolder, int i) {
        final MediaItem mediaItem = this.items.get(i);
        zipChildViewHolder.albumImage.setClipToOutline(true);
        zipChildViewHolder.nameView.setText(mediaItem.name);
        // A locked selection clears openOnClick, so the else branch below runs, enables the row
        // again and sets the toggle listener.
        if (SelectionState.selectionLocked) {
            zipChildViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }
        // Read on every bind; rows bound earlier keep their old listener until they are rebound.
        if (SelectionState.openOnClick) {
            zipChildViewHolder.itemView.setOnClickListener(new ZipChildSelectListener(this, mediaItem));
        } else {
            zipChildViewHolder.itemView.setEnabled(true);
            zipChildViewHolder.itemView.setOnClickListener(new ToggleAlbumSelectListener(this, mediaItem, zipChildViewHolder));
        }
        zipChildViewHolder.itemView.setOnLongClickListener(new ZipAlbumLongClickListener(this, zipChildViewHolder, mediaItem));
        // The empty marker is the default in checkbox mode; a matching selected path replaces it
        // with the tick.
        if (SelectionState.showCheckboxes) {
            zipChildViewHolder.unselectView.setVisibility(View.VISIBLE);
        } else {
            zipChildViewHolder.unselectView.setVisibility(View.GONE);
        }
        // The tick starts hidden so that it appears only when the scan below finds this item's
        // path.
        zipChildViewHolder.selectView.setVisibility(View.GONE);
        // A string-equality scan over every selected path; repeated entries just repeat the same
        // visibility change.
        for (int index = 0; index < SelectionState.selectedPaths.size(); index++) {
            if (SelectionState.selectedPaths.get(index).equals(mediaItem.path)) {
                zipChildViewHolder.selectView.setVisibility(View.VISIBLE);
                zipChildViewHolder.unselectView.setVisibility(View.GONE);
            }
        }
        // This must come last, because it overrides the markers chosen above.
        if (selectionMode) {
            zipChildViewHolder.selectView.setVisibility(View.GONE);
            zipChildViewHolder.unselectView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
