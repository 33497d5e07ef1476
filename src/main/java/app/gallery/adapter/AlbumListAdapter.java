/*
 * Binds album groups into list rows showing the group name, a bracketed item-count text and a
 * Glide thumbnail of the group's first item. Unlike the grid adapter, tapping a row passes the
 * whole group to AlbumOpenListener2 rather than a position. The adapter has no methods that change
 * its list after construction.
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

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {

    /**
     * Stored by reference, so changes made by the caller need a notify call on this adapter before
     * the rows update.
     */
    public List<DateGroup<MediaItem>> albums;
    public Activity activity;

    public AlbumListAdapter(List<DateGroup<MediaItem>> albums, Activity activity){
        new SparseArray<>();
        this.albums = albums;
        this.activity = activity;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView sizeText;
        public ImageView image;

        public AlbumViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.imgAlbum);
            nameText = view.findViewById(R.id.tv_album_name);
            sizeText = view.findViewById(R.id.tv_album_size);
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position)
    {
        DateGroup<MediaItem> listItem = albums.get(position);
        holder.nameText.setText(albums.get(position).name);

        // The helper gets the item list, a builder seeded with an opening bracket, a
        // closing-bracket suffix and sizeText as the target view.
        UiHelpers.setListSizeTextFromList(listItem.items,UiHelpers.newBuilderFrom(("(")),")",holder.sizeText);

        // Throws IndexOutOfBoundsException when a group has no items, since the thumbnail always
        // comes from index 0.
        MediaItem image = (listItem.items).get(0);
        BaseRequestOptions requestOptions = UiHelpers.setClipAndCreateState(holder.image, true);

        if(image.path.endsWith(".PNG") || image.path.endsWith(".png"))
            Glide.with(activity).load(image.path).apply(((RequestOptions)(requestOptions.centerCrop().skipMemoryCache(true)).priority(Priority.LOW)).format(DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        else
            Glide.with(activity).load(image.path).apply(requestOptions.centerCrop().skipMemoryCache(true).priority(Priority.LOW)).into(holder.image);

        // Capturing the group object instead of the position keeps the tap tied to the data bound
        // into this row.
        holder.itemView.setOnClickListener(new AlbumOpenListener2(this,listItem));
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v =LayoutInflater.from(activity).inflate(R.layout.list_album_list,parent,false);
        AlbumViewHolder holder = new AlbumViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return albums.size();
    }
}
