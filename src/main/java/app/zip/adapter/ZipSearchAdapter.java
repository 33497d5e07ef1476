/*
 * Shows zip search results as rows built from filteredItems. That list starts as the full list and
 * is replaced by ZipSearchFilter whenever a query result is published. Each row shows the last
 * segment of the item's path, its formatted size and its date text, and a tap passes a File for
 * the path, the item and the path string to SearchResultClickListener.
 */
package app.zip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipSearchAdapter extends RecyclerView.Adapter<ZipSearchAdapter.ZipSearchViewHolder> implements Filterable {
    public String title;
    public List<MediaItem> allItems;
    public Activity activity;
    /**
     * The empty list set here is replaced in the constructor, which makes both fields point at the
     * same list until a filter result arrives.
     */
    public List<MediaItem> filteredItems = new ArrayList();

    public class ZipSearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView dateView, nameView, sizeView;

        public ZipSearchViewHolder(@NonNull View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_image_name);
            this.dateView = (TextView) view.findViewById(R.id.tv_image_date);
            this.sizeView = (TextView) view.findViewById(R.id.tv_image_size);
            this.imageView = (ImageView) view.findViewById(R.id.imgAlbum);
        }
    }

    public ZipSearchAdapter(List<MediaItem> list, Activity activity2, ArrayList<DateGroup<MediaItem>> arrayList) {
        this.allItems = list;
        // With the lists shared, an empty query later publishes allItems itself rather than a
        // copy.
        this.filteredItems = list;
        this.activity = activity2;
    }

    @NonNull
    @Override
    public ZipSearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ZipSearchViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.search_zipitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZipSearchViewHolder zipSearchViewHolder, int i) {
        MediaItem mediaItem = this.filteredItems.get(i);
        String str = mediaItem.path;
        // The name is taken from the path rather than from mediaItem.name: "/sdcard/zips/b.zip"
        // gives "b.zip", and a path with no slash gives lastIndexOf -1, so substring(0) returns
        // the whole path.
        zipSearchViewHolder.nameView.setText(str.substring(str.lastIndexOf("/") + 1));
        zipSearchViewHolder.imageView.setClipToOutline(true);
        zipSearchViewHolder.sizeView.setText(SelectionState.formatSize(mediaItem.size));
        zipSearchViewHolder.dateView.setText(mediaItem.dateAdded);
        // The File is built from the same path string and handed to the click listener.
        File file = new File(mediaItem.path);
        zipSearchViewHolder.itemView.setOnClickListener(new SearchResultClickListener(this, file, mediaItem, str));
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is returned on each call; it keeps no state beyond this adapter.
        return new ZipSearchFilter(this);
    }
}
