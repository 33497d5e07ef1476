/*
 * Binds date-grouped albums to RecyclerView rows, one row per group. Each row shows the group
 * name, a bracketed item count and a cover image loaded with Glide from the group's first item.
 * onCreateViewHolder inflates the album layout and sizes each row from the screen width and the
 * shared SelectionState.gridColumns. onBindViewHolder fills the AlbumViewHolder and attaches a
 * click listener that carries the whole group. The list is held as given, so the caller must
 * notify the adapter after changing it.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

public class AlbumAdapter extends RecyclerView.Adapter {
    public List<DateGroup<MediaItem>> albums;

    public Activity activity;

    public AlbumAdapter(List<DateGroup<MediaItem>> images, Activity activity) {
        new SparseArray<>();
        this.albums = images;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) vh;
        com.bumptech.glide.RequestBuilder fullRequest;
        com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.LOW;
        DateGroup f = albums.get(position);
        holder.title.setText(f.name);
        TextView count = holder.count;
        // The builder starts with the opening bracket and the helper gets the closing one as its
        // suffix.
        StringBuilder builder = UiHelpers.newBuilderFrom("(");
        UiHelpers.setListSizeTextFromList(f.items, builder, ")", count);
        // The first item is the cover, so every group passed in needs at least one item or get(0)
        // throws.
        MediaItem albumImage = (MediaItem) f.items.get(0);
        com.bumptech.glide.request.BaseRequestOptions fullRequestShape = UiHelpers.setClipAndCreateState(holder.image, true);
        // The suffix test matches only these two spellings, so a name ending in ".Png" takes the
        // default branch.
        if (albumImage.path.endsWith(".PNG") || albumImage.path.endsWith(".png")) {
            // PNG files are decoded as ARGB_8888.
            fullRequest = com.bumptech.glide.Glide.with(activity).load(albumImage.path);
            fullRequest.apply(((com.bumptech.glide.request.RequestOptions) fullRequestShape.centerCrop()).skipMemoryCache(true).priority(priority).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        } else {
            fullRequest = com.bumptech.glide.Glide.with(activity).load(albumImage.path);
            // skipMemoryCache(true) keeps covers out of Glide's memory cache, so each bind decodes
            // the image again.
            fullRequest.apply(((com.bumptech.glide.request.RequestOptions) fullRequestShape.centerCrop()).skipMemoryCache(true).priority(priority)).into(holder.image);
        }



        // The listener gets the group itself rather than the position, so it stays tied to this
        // group.
        holder.itemView.setOnClickListener(new AlbumOpenListener(this, f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_album, parent, false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth(); // deprecated
            // Row height is one column's share of the display width. For example, 1080 px with
            // gridColumns 3 gives 360 px. gridColumns must not be 0, or the integer division
            // throws.
            layoutParams.height = width / SelectionState.gridColumns;
        }
        return new AlbumViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView count;
        public ImageView image;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.mImage);
            this.title = (TextView) itemView.findViewById(R.id.tv_album);
            this.count = (TextView) itemView.findViewById(R.id.tv_album_count);
        }
    }
}
