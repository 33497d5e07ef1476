package app.gallery.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;

/**
 * Filters SearchResultAdapter items by case-insensitive substring match on name.
 */
public class SearchFilter extends Filter {

    public final SearchResultAdapter adapter;

    public SearchFilter(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The constraint must not be null. Both sides are lower-cased in the default locale before
        // matching.
        String query = charSequence.toString().toLowerCase();
        List<MediaItem> filteredList;

        if (query.isEmpty()) {
            // An empty query yields allImages itself, not a copy.
            filteredList = adapter.allImages; // Return the full list when query is empty
        } else {
            filteredList = new ArrayList<>();
            for (MediaItem image : adapter.allImages) {
                if (image.name.toLowerCase().contains(query)) {
                    filteredList.add(image);
                }
            }
        }

        // The adapter's list is assigned only in publishResults, on the UI thread, before
        // notifying.
        FilterResults results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // For an empty query the values object is allImages, so this cast requires allImages to be
        // an ArrayList.
        adapter.filteredImages = (ArrayList<MediaItem>) filterResults.values; // Update the list
        adapter.notifyDataSetChanged(); // Notify the adapter to refresh UI
    }
}
