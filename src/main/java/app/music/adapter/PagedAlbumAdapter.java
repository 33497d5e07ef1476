/*
 * Shows date groups as cards with the group name and item count, grows through addAlbums, and
 * gives each card a tap listener built from its position. A LoadMoreListener is kept in a public
 * field for callers that page in more groups and then call addAlbums. The albums list is the
 * caller's own object, so appending here changes it as well.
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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class PagedAlbumAdapter extends RecyclerView.Adapter {

    public List<DateGroup<MediaItem>> albums;
    public Activity activity;
    public LoadMoreListener loadMoreListener;
    public interface LoadMoreListener {
        void onLoadMore(int totalItemsCount);
    }

    public PagedAlbumAdapter(List<DateGroup<MediaItem>> albums, Activity activity, LoadMoreListener loadMoreListener) {
        new SparseArray<>();
        this.albums = albums;
        this.activity = activity;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public AlbumCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_album_list, parent, false);
        return new AlbumCardHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AlbumCardHolder movieVH = (AlbumCardHolder) holder;
        DateGroup album = albums.get(position);
        movieVH.name.setText(album.name);
        // The count is shown as a bare number, without the parentheses the other album adapters
        // use.
        movieVH.size.setText(String.valueOf(album.items.size()));
        // Reads the first item, so every group bound here must hold at least one item or get(0)
        // throws.
        MediaItem item = (MediaItem) album.items.get(0);
        movieVH.image.setClipToOutline(true);
        // The listener receives only the bound position, not the group itself.
        movieVH.itemView.setOnClickListener(new ItemCallbackClickListener(this, position));

    }



    public class AlbumCardHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name, size;

        public AlbumCardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgAlbum);
            name = view.findViewById(R.id.tv_album_name);
            size = view.findViewById(R.id.tv_album_size);
        }
    }

    /**
     * Appends to the held list, which is the same list object passed to the constructor.
     */
    public void addAlbums(List<DateGroup<MediaItem>> albums) {
        this.albums.addAll(albums);
        // From ten albums on, only the appended rows are reported as inserted: 25 albums after
        // appending 10 gives (15, 10). Below ten albums, the whole list refreshes.
        if(this.albums.size()>=10){
            // prevCount is the size before appending, which is also the index of the first
            // inserted row.
            int prevCount = this.albums.size() - albums.size();
            notifyItemRangeInserted(prevCount,albums.size());
        }else{

            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
