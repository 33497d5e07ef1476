package app.doclist.adapter;

import app.model.MediaItem;

/** Opens a DocListAdapter2 row's document in another app. */
public class SelectClickListener extends DocOpenListener {
    public final DocListAdapter2 adapter;

    public SelectClickListener(DocListAdapter2 adapter, MediaItem item) {
        super(adapter.activity, item);
        this.adapter = adapter;
    }
}
