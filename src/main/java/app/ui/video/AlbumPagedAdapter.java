/*
 * Shows date groups in the same way as the album list, but the list grows in pages: appendGroups
 * adds groups at the end and tells the RecyclerView what changed. Each row shows the group's name,
 * its plain item count and its first item's thumbnail. A tap hands the row's position to
 * IndexClickListener.
 */
package app.ui.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.model.DateGroup;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumPagedAdapter extends RecyclerView.Adapter {

    public List<DateGroup<MediaItem>> groups;
    public Activity activity;
    public OnLoadMoreListener listener;

    SparseArray<Bitmap> autoCoverCache = new SparseArray<>();

    public AlbumPagedAdapter(List<DateGroup<MediaItem>> groups, Activity activity, OnLoadMoreListener listener) {
        this.groups = groups;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_album_list, parent, false);
        AlbumPagedHolder holder = new AlbumPagedHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumPagedHolder albumPagedHolder = (AlbumPagedHolder) holder;

        DateGroup<MediaItem> group = groups.get(position);

        albumPagedHolder.nameText.setText(group.name);
        // The count shows as a bare number, so a group of 12 items shows '12', with no parentheses
        // as in AlbumListAdapter.
        albumPagedHolder.sizeText.setText(String.valueOf(group.items.size()));

        // get(0) needs every group to hold at least one item; an empty group throws here.
        MediaItem item = group.items.get(0);
        RequestOptions options = UiHelpers.setClipAndCreateState(albumPagedHolder.image,  true);

        // Only '.png' and '.PNG' ask for ARGB_8888 decoding. Both branches center-crop, skip the
        // memory cache and load at low priority.
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")){
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW).format(DecodeFormat.PREFER_ARGB_8888))
                    .into(albumPagedHolder.image);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW))
                    .into(albumPagedHolder.image);
        }

        // The listener keeps the position from this bind. appendGroups only adds at the end, so
        // existing rows keep their indexes.
        albumPagedHolder.itemView.setOnClickListener(new IndexClickListener(this, position));
    }

    public void appendGroups(List<DateGroup<MediaItem>> newGroups) {
        // addAll changes the list given to the constructor, because the adapter holds that same
        // list.
        groups.addAll(newGroups);
        // From 10 groups on, the insert notice covers just the appended rows: 25 groups after
        // appending 10 gives start 15. Under 10 groups, the whole list refreshes.
        if(groups.size() >= 10) {
            notifyItemRangeInserted(groups.size() - newGroups.size(), newGroups.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    public class AlbumPagedHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView image;
        public TextView sizeText;

        public AlbumPagedHolder(View child) {
            super(child);
            image = (ImageView) child.findViewById(R.id.imgAlbum);
            nameText = (TextView) child.findViewById(R.id.tv_album_name);
            sizeText = (TextView) child.findViewById(R.id.tv_album_size);
        }
    }

    /**
     * This is the callback type the constructor takes, and it is passed a position.
     */
    public interface OnLoadMoreListener {
        public void onLoadMore(int position);
    }
}
