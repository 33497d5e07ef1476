/*
 * Lists media search results with file name, size, date and thumbnail, binding from filteredItems
 * while keeping the full list in items. SearchFilter builds a new filteredItems from items on each
 * query and triggers a refresh. A tap opens the item through SearchOpenListener.
 */
package app.ui.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchResultAdapter extends RecyclerView.Adapter implements Filterable {

    public List<MediaItem> items;
    public List<MediaItem> filteredItems;
    public Activity activity;

    public SearchResultAdapter(List<MediaItem> items, Activity activity) {
        this.items = items;
        // Both fields start as the same list, so every item shows before any filtering.
        this.filteredItems = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_viditem, parent, false);
        SearchResultHolder holder = new SearchResultHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultHolder searchResultHolder = (SearchResultHolder) holder;
        // Binding and the item count both read filteredItems, so positions refer to the current
        // filter result, not to items.
        final MediaItem item = filteredItems.get(position);

        String name = item.path;
        // The name is the part after the last slash, so '/storage/Movies/trip.mp4' gives
        // 'trip.mp4'. A path with no slash gives lastIndexOf -1, so the whole path is kept.
        name = name.substring(name.lastIndexOf("/") + 1);
        searchResultHolder.nameText.setText(name);
        searchResultHolder.image.setClipToOutline(true);
        searchResultHolder.sizeText.setText(SelectionState.formatSize(item.size));
        // The helper fills the date text and returns the Glide options used below.
        RequestOptions options = UiHelpers.setTextAndCreateState(searchResultHolder.dateText, item.dateAdded);

        // Only '.png' or '.PNG' ask for ARGB_8888 decoding. Both loads center-crop, skip the
        // memory cache and run at low priority.
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")){
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW).format(DecodeFormat.PREFER_ARGB_8888))
                    .into(searchResultHolder.image);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW))
                    .into(searchResultHolder.image);
        }

        searchResultHolder.itemView.setOnClickListener(new SearchOpenListener(this, item));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call, and each one holds this adapter as its owner.
        return new SearchFilter(this);
    }

    public class SearchResultHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;
        public ImageView image;

        public SearchResultHolder(View child) {
            super(child);
            nameText = (TextView) child.findViewById(R.id.tv_image_name);
            dateText = (TextView) child.findViewById(R.id.tv_image_date);
            sizeText = (TextView) child.findViewById(R.id.tv_image_size);
            image = (ImageView) child.findViewById(R.id.imgAlbum);
        }
    }
}
