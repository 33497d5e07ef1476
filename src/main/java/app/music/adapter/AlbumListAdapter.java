/*
 * Shows date groups as list rows with the group name and its item count in parentheses, and opens
 * a group when its row is tapped. Holders come from list_album_list and are rebound by position
 * from the albums list. That list is the same object the caller passed in, so changes must be
 * followed by a notify call.
 */
package app.music.adapter;

import android.app.Activity;
import android.util.SparseArray;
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

    public AlbumListAdapter(List<DateGroup<MediaItem>> albums, Activity activity) {
        new SparseArray<>();
        this.albums = albums;
        this.activity = activity;
    }

    @Override
    public AlbumListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_album_list, parent, false);
        return new AlbumListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumListHolder albumListHolder = (AlbumListHolder) holder;
        // DateGroup is used raw here, so its items come back as Object and must be cast, as
        // happens just below.
        DateGroup album = albums.get(position);
        albumListHolder.name.setText(album.name);
        UiHelpers.setListSizeTextFromList(
                album.items,
                UiHelpers.newBuilderFrom("("),
                ")",
                albumListHolder.size
        );
        // Reads the first item, so every group bound here must hold at least one item or get(0)
        // throws.
        MediaItem item = (MediaItem) album.items.get(0);
        // The listener captures this group, so a tap opens whichever group was at this position
        // when the row was last bound.
        albumListHolder.itemView.setOnClickListener(new DirOpenClickListener(this, album));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumListHolder extends RecyclerView.ViewHolder {
        public TextView name, size;

        public AlbumListHolder(View view) {
            super(view);
            ImageView image = view.findViewById(R.id.imgAlbum);
            name = view.findViewById(R.id.tv_album_name);
            size = view.findViewById(R.id.tv_album_size);
        }
    }
}
