/*
 * Filters a SearchAdapter's allItems by a case-insensitive substring match on each item's file
 * name, then installs the result as filteredItems and refreshes the list.
 */
package app.music.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.MediaItem;

public class SearchFilter extends Filter {

    private final SearchAdapter adapter;

    public SearchFilter(SearchAdapter adapter2) {
        adapter = adapter2;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString();
        Object results;
        // An empty query returns allItems itself rather than a copy, so the full list shows again;
        // a null constraint throws at toString.
        if (charString.isEmpty()) {
            results = adapter.allItems;
        } else {
            ArrayList<MediaItem> filteredList = new ArrayList<>();
            for (MediaItem row : adapter.allItems) {
                String path = row.path;
                // Only the name after the last slash is matched, so the query "Rock" matches
                // "/a/rock.mp3" but not "/rock/a.mp3".
                String filename = path.substring(path.lastIndexOf("/") + 1);
                if (filename.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            results = filteredList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = results;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        adapter.filteredItems = (ArrayList) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
