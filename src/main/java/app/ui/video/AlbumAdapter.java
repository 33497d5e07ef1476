/*
 * Lists albums as cells, each showing the album name, an item count in parentheses and a cover
 * thumbnail taken from the album's first video. Cell height comes from the screen width and the
 * shared grid column count. A tap on a cell hands its date group to OpenAlbumListener.
 */
package app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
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
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumAdapter extends RecyclerView.Adapter {
    public List<DateGroup<MediaItem>> items;
    public Activity activity;

    public AlbumAdapter(List<DateGroup<MediaItem>> items, Activity activity) {
        new SparseArray<>();
        this.items = items;
        this.activity = activity;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public TextView countText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mImage);
            nameText = itemView.findViewById(R.id.tv_album);
            countText = itemView.findViewById(R.id.tv_album_count);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Height is screen width divided by the shared column count, so with a width of 1080 and 3
        // columns each cell is 360 pixels tall; a column count of zero throws ArithmeticException.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_album, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            WindowManager mgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            layoutParams.height = mgr.getDefaultDisplay().getWidth() / SelectionState.gridColumns;
        }


        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder h = (AlbumViewHolder) holder;
        com.bumptech.glide.Priority pri = com.bumptech.glide.Priority.LOW;
        DateGroup<MediaItem> item = items.get(position);

        h.nameText.setText(item.name);
        // The count label is filled from the group's item list, with "(" as the starting text and
        // ")" as the suffix.
        UiHelpers.setListSizeTextFromList(item.items, UiHelpers.newBuilderFrom("("), ")", h.countText);
        // The first item serves as the cover, so every group must hold at least one item or get(0)
        // throws.
        MediaItem m = item.items.get(0);
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setClipAndCreateState(h.image, true);
        com.bumptech.glide.RequestBuilder req;
        com.bumptech.glide.request.BaseRequestOptions appliedOptions;
        // Only the exact suffixes ".png" and ".PNG" take this branch; a mixed case such as ".Png"
        // uses the plain branch.
        if (m.path.endsWith(".PNG") || m.path.endsWith(".png")) {
            req = com.bumptech.glide.Glide.with(activity).load(m.path);
            // Both branches crop to fill, bypass Glide's memory cache and load at low priority;
            // PNGs additionally request ARGB_8888 decoding.
            appliedOptions = ((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(pri).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
        } else {
            req = com.bumptech.glide.Glide.with(activity).load(m.path);
            appliedOptions = ((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(pri);
        }
        req.apply(appliedOptions).into(h.image);
        h.itemView.setOnClickListener(new OpenAlbumListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
