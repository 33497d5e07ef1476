/*
 * Narrows a SearchResultAdapter's items to those whose names contain the query, ignoring case. It
 * then stores the result in the adapter's filteredItems and refreshes the adapter.
 */
package app.ui.video;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;

public class SearchFilter extends Filter {
    public final SearchResultAdapter owner;

    public SearchFilter(SearchResultAdapter owner) {
        this.owner = owner;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        Object result;
        // An empty query gives back the full list. Any other query starts again from owner.items,
        // so 'cat' matches 'MyCat.mp4' whatever the earlier query was.
        if (charString.isEmpty()) {
            result = owner.items;
        } else {
            List<MediaItem> filteredList = new ArrayList<>();
            for (MediaItem item : owner.items) {
                if (item.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            result = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        owner.filteredItems = (ArrayList<MediaItem>) filterResults.values;
        owner.notifyDataSetChanged();
    }
}
