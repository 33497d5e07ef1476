/*
 * Filters SearchAdapter's documents by a case-insensitive substring match on the file name after
 * the last slash. performFiltering builds the matching list, and publishResults puts it in the
 * adapter's filteredDocs and redraws.
 */
package app.doclist.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.model.MediaItem;

public class SearchFilter extends Filter {

    public final SearchAdapter adapter;

    public SearchFilter(SearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        final String qStr = constraint.toString();
        final Object values;

        // An empty query returns allDocs itself, not a copy.
        if (qStr.isEmpty()) {
            values = adapter.allDocs;
        } else {
            ArrayList<MediaItem> contacts = new ArrayList<>();
            // Only the name is matched: query Rep finds /x/report.pdf, but work finds nothing for
            // /work/a.pdf.
            for (MediaItem c : adapter.allDocs) {
                String s = c.path;
                String path = s.substring(s.lastIndexOf("/") + 1);
                if (path.toLowerCase().contains(qStr.toLowerCase())) {
                    contacts.add(c);
                }
            }
            values = contacts;
        }

        FilterResults fr = new FilterResults();
        fr.values = values;
        return fr;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        final ArrayList<MediaItem> filteredResults = (ArrayList<MediaItem>) results.values;
        // The adapter's list is replaced rather than edited in place, and notifyDataSetChanged
        // redraws every row.
        adapter.filteredDocs = filteredResults;
        adapter.notifyDataSetChanged();
    }

}
