/*
 * Narrows ZipSearchAdapter's full list to items whose name contains the query, ignoring case.
 * Android's Filter runs performFiltering on a worker thread and publishResults on the main thread,
 * which swaps the result into filteredItems and triggers a full rebind. An empty query puts back
 * the full list.
 */
package app.zip.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.MediaItem;

public class ZipSearchFilter extends Filter {
    public final ZipSearchAdapter adapter;

    public ZipSearchFilter(ZipSearchAdapter zipSearchAdapter) {
        this.adapter = zipSearchAdapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        String charSequence2 = charSequence.toString();
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // An empty query skips the scan and reuses the adapter's full list as the result.
        if (charSequence2.isEmpty()) {
            filterResults.values = this.adapter.allItems;
        } else {
            ArrayList arrayList = new ArrayList();
            for (MediaItem mediaItem : this.adapter.allItems) {
                // Both sides are lowercased with the default locale, so the query "Pho" matches
                // "my_photos.zip"; the order of allItems is kept.
                if (mediaItem.name.toLowerCase().contains(charSequence2.toLowerCase())) {
                    arrayList.add(mediaItem);
                }
            }
            filterResults.values = arrayList;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // Runs on the main thread, so swapping the list and notifying happen before any later bind
        // reads filteredItems.
        this.adapter.filteredItems = (ArrayList) filterResults.values;
        this.adapter.notifyDataSetChanged();
    }
}
