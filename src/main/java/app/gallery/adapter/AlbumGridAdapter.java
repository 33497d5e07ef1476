/*
 * Shows album groups as RecyclerView rows, each with the group name, its item count and a Glide
 * thumbnail of its first item. The adapter keeps the caller's list by reference. addAlbums and
 * clearAlbums change that same list and then notify RecyclerView, and onBindViewHolder reads it by
 * position. A tap on a row hands the adapter and the bound position to PageSelectListener.
 */
package app.gallery.adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumGridAdapter extends RecyclerView.Adapter<AlbumGridAdapter.AlbumGridViewHolder> {

    /**
     * Read on every count and bind. Changes made outside addAlbums and clearAlbums are not
     * reported to RecyclerView.
     */
    public List<DateGroup<MediaItem>> albums;
    public Activity activity;
    public AlbumClickListener listener;


    public interface AlbumClickListener {
        void onAlbumClick(int position);
    }


    public AlbumGridAdapter(List<DateGroup<MediaItem>> albums, Activity activity, AlbumClickListener listener){
        new SparseArray<>();
        this.albums = albums;
        this.activity = activity;
        this.listener = listener;
    }

    public class AlbumGridViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView countText;
        public ImageView image;

        public AlbumGridViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.imgAlbum);
            nameText = view.findViewById(R.id.tv_album_name);
            countText = view.findViewById(R.id.tv_album_size);
        }
    }

    @Override
    public void onBindViewHolder(AlbumGridViewHolder holder, int position)
    {
        DateGroup<MediaItem> listItem = albums.get(position);
        holder.nameText.setText(albums.get(position).name);

        holder.countText.setText(String.valueOf(listItem.items.size()));

        // Each group needs at least one item, because an empty items list makes get(0) throw
        // IndexOutOfBoundsException.
        MediaItem image = (listItem.items).get(0);
        BaseRequestOptions requestOptions = UiHelpers.setClipAndCreateState(holder.image, true);

        // Only the exact suffixes .PNG and .png take the first branch, which also asks Glide for
        // ARGB_8888 decoding so transparency is kept. A path ending in .Png falls to the second
        // branch. Both branches center-crop, bypass the memory cache and load at low priority.
        if(image.path.endsWith(".PNG") || image.path.endsWith(".png"))
            Glide.with(activity).load(image.path).apply(((RequestOptions)(requestOptions.centerCrop().skipMemoryCache(true)).priority(Priority.LOW)).format(DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        else
            Glide.with(activity).load(image.path).apply(requestOptions.centerCrop().skipMemoryCache(true).priority(Priority.LOW)).into(holder.image);

        // The position is fixed when the row is bound. addAlbums only appends, so rows already
        // bound keep valid positions.
        holder.itemView.setOnClickListener(new PageSelectListener(this,position));
    }

    @Override
    public AlbumGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v =LayoutInflater.from(activity).inflate(R.layout.list_album_list,parent,false);
        AlbumGridViewHolder holder = new AlbumGridViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return albums.size();
    }

    /**
     * A null argument makes addAll throw before anything is notified.
     */
    public void addAlbums(List<DateGroup<MediaItem>> newAlbums) {
        albums.addAll(newAlbums);
        // With 10 or more albums after the append, only the appended rows are reported as
        // inserted. For example, 25 albums after appending 10 gives notifyItemRangeInserted(15, 10).
        // Below 10, the whole list is refreshed.
        if (albums.size() >= 10) {
            notifyItemRangeInserted(albums.size() - newAlbums.size(), newAlbums.size());
        } else {
            notifyDataSetChanged();
        }
    }


    /** Empties the same list object passed to the constructor. */
    public void clearAlbums() {
        albums.clear();
        notifyDataSetChanged();
    }
}
