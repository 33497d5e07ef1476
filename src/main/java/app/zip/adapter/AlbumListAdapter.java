/*
 * Lists album groups as rows, each showing the group's name and a parenthesised item count, and
 * sends a tap on a row to OpenFolderListener with that group. It takes the same list of DateGroup
 * that AlbumAdapter takes, but uses a row layout and sets no cell height or padding.
 */
package app.zip.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumListViewHolder> {
    public Activity activity;
    public List<DateGroup<MediaItem>> items;
    public class AlbumListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public AlbumListViewHolder(@NonNull View view) {
            super(view);
            // The album image view is looked up but not stored, so binding never changes what it
            // shows.
            ImageView imageView = (ImageView) view.findViewById(R.id.imgAlbum);
            this.nameView = (TextView) view.findViewById(R.id.tv_album_name);
            this.sizeView = (TextView) view.findViewById(R.id.tv_album_size);
        }
    }
    public AlbumListAdapter(List<DateGroup<MediaItem>> list, Activity activity2) {
        new SparseArray<>();
        this.items = list;
        this.activity = activity2;
    }
    @NonNull
    @Override
    public AlbumListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AlbumListViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.list_album_list, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(@NonNull AlbumListViewHolder albumListViewHolder, int i) {
        // The position indexes straight into items, so the list must not shrink between a change
        // and the notify call that reports it.
        DateGroup<MediaItem> dateGroup = this.items.get(i);
        albumListViewHolder.nameView.setText(dateGroup.name);
        UiHelpers.setListSizeTextFromList(dateGroup.items, UiHelpers.newBuilderFrom("("), ")", albumListViewHolder.sizeView);
        // Reading the first item throws IndexOutOfBoundsException for a group with no items, so
        // each group given to this adapter has to hold at least one item.
        MediaItem mediaItem = dateGroup.items.get(0);
        // The listener captures this position's group, replacing whatever a recycled holder had
        // before.
        albumListViewHolder.itemView.setOnClickListener(new OpenFolderListener(this, dateGroup));
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
