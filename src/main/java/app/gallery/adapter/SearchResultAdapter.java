/*
 * Lists media items matching a search, each row showing name, size, date and a Glide thumbnail,
 * and opens the item through SearchOpenListener on tap. Two lists are kept: allImages is the
 * source that is searched, and filteredImages is what the rows bind from. getFilter returns a
 * SearchFilter, which builds the matching subset from allImages off the UI thread, then swaps
 * filteredImages and rebinds.
 */
package app.gallery.adapter;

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
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchResultAdapter extends RecyclerView.Adapter implements Filterable {
    public List<MediaItem> allImages; // Original data
    public List<MediaItem> filteredImages; // Filtered data
    public Activity activity;

    public SearchResultAdapter(List<MediaItem> images, Activity activity) {
        this.allImages = images;
        // Both fields start as the same list object, so every item shows before any query.
        this.filteredImages = images;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_item, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultAdapter.SearchViewHolder viewHolder = (SearchResultAdapter.SearchViewHolder) holder;
        Priority priority = Priority.LOW;
        // Positions index filteredImages, so a row's position refers to the current result set,
        // not to allImages.
        MediaItem item = filteredImages.get(position);

        viewHolder.nameText.setText(item.name);

        viewHolder.thumbnail.setClipToOutline(true);

        viewHolder.sizeText.setText(SelectionState.formatSize(item.size));

        BaseRequestOptions<?> requestOptions = UiHelpers.setTextAndCreateState(viewHolder.dateText, item.dateAdded);


        // Paths ending in .png or .PNG request ARGB_8888 decoding. Both branches center-crop, skip
        // the memory cache and load at low priority.
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")) {
            Glide.with(activity)
                    .load(item.path)
                    .apply(requestOptions.centerCrop().skipMemoryCache(true).priority(priority)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                    )
                    .into(viewHolder.thumbnail);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(requestOptions.centerCrop().skipMemoryCache(true).priority(priority)
                    )
                    .into(viewHolder.thumbnail);
        }

        // No selection state is read here; every row gets an open listener.
        viewHolder.itemView.setOnClickListener(new SearchOpenListener(this, item));
    }

    @Override
    public int getItemCount() {
        // The row count follows the filtered list. For example, 40 items of which 3 names contain
        // the query give 3 rows.
        return filteredImages.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new SearchFilter bound to this adapter.
        return new SearchFilter(this);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText, dateText, sizeText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_image_name);
            dateText = itemView.findViewById(R.id.tv_image_date);
            sizeText = itemView.findViewById(R.id.tv_image_size);
            thumbnail = itemView.findViewById(R.id.imgAlbum);
        }
    }
}
