/*
 * Binds the same date-grouped albums as rows of a list inflated from list_album_doc, each with the
 * album name and its item count shown as "(n)". The nested holder looks up the thumbnail, name and
 * count views once per inflated row, and onBindViewHolder fills them for each position and
 * attaches a click listener tied to that album. The adapter keeps the album list and activity in
 * public fields from the constructor, and its item count is the list's size.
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

public class AlbumListAdapter extends RecyclerView.Adapter {

    public List<DateGroup<MediaItem>> albums;
    public Activity activity;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlbumListViewHolder albumListViewHolder = (AlbumListViewHolder) holder;

        final DateGroup album = (DateGroup) albums.get(i);
        albumListViewHolder.nameView.setText(album.name);

        // shows the item count as "(n)"
        TextView sizeView = albumListViewHolder.sizeView;
        StringBuilder countBuilder = UiHelpers.newBuilderFrom("(");
        UiHelpers.setListSizeTextFromList(album.items, countBuilder, ")", sizeView);

        // Index 0 is read for every album, so an empty group throws IndexOutOfBoundsException
        // here; each album must hold at least one item.
        final MediaItem coverImage = (MediaItem)album.items.get(0);
        albumListViewHolder.thumbnail.setClipToOutline(true);

        // The listener is rebuilt on each bind with this position's album, so a reused row never
        // keeps the click target of the album it showed earlier.
        albumListViewHolder.itemView.setOnClickListener(new AlbumListClickListener(this, album));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_album_doc, viewGroup, false);
        return new AlbumListViewHolder(v);
    }

    public AlbumListAdapter(List<DateGroup<MediaItem>> albums, Activity activity) {
        this.albums = albums;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumListViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        /**
         * sizeView holds the album's item count, written as "(n)" in onBindViewHolder, not a byte
         * size.
         */
        public TextView nameView,sizeView;

        public AlbumListViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.imgAlbum);
            this.nameView = itemView.findViewById(R.id.tv_album_name);
            this.sizeView = itemView.findViewById(R.id.tv_album_size);
        }
    }
}
