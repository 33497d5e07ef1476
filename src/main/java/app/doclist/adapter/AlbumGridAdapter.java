/*
 * Binds a list of date-grouped media albums into grid cells inflated from doc_album_grid, each
 * showing the album's name and its item count in parentheses. onCreateViewHolder inflates a cell,
 * and the nested holder looks up its thumbnail, name and count views once. onBindViewHolder then
 * fills those views for one position and attaches a click listener built from this adapter and
 * that position's album. The album list and activity live in public fields set by the constructor,
 * and getItemCount reads the list's size, so the list must not be null.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DateGroup;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumGridAdapter extends RecyclerView.Adapter {
    public List<DateGroup<MediaItem>> albums;
    public Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlbumGridViewHolder albumGridViewHolder = (AlbumGridViewHolder) holder;

        // The raw DateGroup cast drops the generic type, so album.items comes back as a plain list
        // and its elements need their own casts below.
        final DateGroup album = (DateGroup) albums.get(i);
        albumGridViewHolder.nameView.setText(album.name);

        // shows the item count as "(n)"
        TextView countView = albumGridViewHolder.countView;
        StringBuilder countBuilder = UiHelpers.newBuilderFrom("(");
        UiHelpers.setListSizeTextFromList(album.items, countBuilder, ")", countView);

        // Reading index 0 requires every album to hold at least one item; an empty group throws
        // IndexOutOfBoundsException while binding.
        final MediaItem coverImage = (MediaItem)album.items.get(0);
        albumGridViewHolder.thumbnail.setClipToOutline(true);

        // A fresh listener is made on every bind, so a recycled cell always reports the album at
        // its current position rather than the one it showed before.
        albumGridViewHolder.itemView.setOnClickListener(new AlbumClickListener(this, album));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.doc_album_grid, viewGroup, false);
        return new AlbumGridViewHolder(v);
    }

    public AlbumGridAdapter(List<DateGroup<MediaItem>> albums, Activity activity) {
        this.albums = albums;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumGridViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameView;
        public TextView countView;

        public AlbumGridViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.mImage);
            this.nameView = itemView.findViewById(R.id.tv_album);
            this.countView = itemView.findViewById(R.id.tv_album_count);
        }
    }
}
