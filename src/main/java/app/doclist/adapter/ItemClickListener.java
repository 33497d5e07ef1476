package app.doclist.adapter;

import app.model.MediaItem;

/** Opens a SearchAdapter row's document in another app. */
public class ItemClickListener extends DocOpenListener {
    public final SearchAdapter adapter;

    public ItemClickListener(SearchAdapter adapter, MediaItem item) {
        super(adapter.activity, item);
        this.adapter = adapter;
    }
}
