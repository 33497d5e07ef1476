/*
 * Shows one row per date group with the group's name, its item count in parentheses and a
 * thumbnail of its first item. Tapping a row hands the whole group to OpenFolderListener. Rows
 * read the groups list by position and keep no selection state.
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

public class AlbumListAdapter extends RecyclerView.Adapter {

    public List<DateGroup<MediaItem>> groups;
    public Activity activity;

    SparseArray<Bitmap> autoCoverCache = new SparseArray<>();

    public AlbumListAdapter(List<DateGroup<MediaItem>> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_album_list, parent, false);
        AlbumListHolder albumListHolder = new AlbumListHolder(view);
        return albumListHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumListHolder albumListHolder = (AlbumListHolder) holder;

        DateGroup<MediaItem> group = groups.get(position);

        albumListHolder.nameText.setText(group.name);
        // The builder starts with '(' and ')' is passed as the closing text, so the count shows
        // wrapped in parentheses.
        UiHelpers.setListSizeTextFromList(group.items, UiHelpers.newBuilderFrom("("), ")", albumListHolder.sizeText);


        // The first item is the cover. An empty group makes get(0) throw, so every group must hold
        // at least one item.
        MediaItem item = group.items.get(0);
        // The helper is given the image view and true, and it returns the options that the loads
        // below extend.
        RequestOptions options = UiHelpers.setClipAndCreateState(albumListHolder.image, true);

        // Only '.png' or '.PNG' endings ask for ARGB_8888 decoding. Both branches center-crop,
        // skip the memory cache and load at low priority.
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")){
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW).format(DecodeFormat.PREFER_ARGB_8888))
                    .into(albumListHolder.image);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW))
                    .into(albumListHolder.image);
        }

        // The listener gets the group object rather than its index, and a new one is attached on
        // every bind.
        albumListHolder.itemView.setOnClickListener(new OpenFolderListener(this, group));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    public class AlbumListHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView image;
        public TextView sizeText;

        public AlbumListHolder(View child) {
            super(child);
            image = (ImageView) child.findViewById(R.id.imgAlbum);
            nameText = (TextView) child.findViewById(R.id.tv_album_name);
            sizeText = (TextView) child.findViewById(R.id.tv_album_size);
        }
    }
}
