/*
 * Shows media search results and filters them by file name through SearchFilter. allItems keeps
 * the full list and filteredItems is what the RecyclerView shows; filtering replaces only
 * filteredItems. Each row shows the name after the last slash, the size formatted by
 * SelectionState.formatSize and the stored date text, and a tap passes that item to
 * SearchClickListener.
 */
package app.music.adapter;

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

import java.util.List;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public Activity activity;
    public List<MediaItem> allItems;
    public List<MediaItem> filteredItems;

    public SearchAdapter(List<MediaItem> items, Activity context) {
        allItems = items;
        // Both fields start as the same list, so before any filtering the rows and the count match
        // the full list.
        filteredItems = items;
        activity = context;
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText, sizeText, dateText;

        public SearchViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_image_name);
            dateText = view.findViewById(R.id.tv_image_date);
            sizeText = view.findViewById(R.id.tv_image_size);
            thumbnail = view.findViewById(R.id.imgAlbum);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.search_musicitem, parent, false);
        return new SearchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder vh = (SearchViewHolder) holder;

        MediaItem file = filteredItems.get(position);
        String path = file.path;
        // The name is the text after the last '/', so "/music/a.mp3" gives "a.mp3"; a path without
        // '/' shows whole, because lastIndexOf returns -1.
        String nameText = path.substring(path.lastIndexOf("/") + 1);
        vh.nameText.setText(nameText);
        vh.thumbnail.setClipToOutline(true);
        String sizeText = SelectionState.formatSize(file.size);
        vh.sizeText.setText(sizeText);
        String dateText = file.dateAdded;
        vh.dateText.setText(dateText);

        vh.itemView.setOnClickListener(new SearchClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new SearchFilter tied to this adapter.
        return new SearchFilter(this);
    }
}
