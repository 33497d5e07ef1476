package app.doclist.adapter;

import app.model.MediaItem;

/** Opens a DocListAdapter row's document in another app. */
public class DocListSelectListener extends DocOpenListener {
    public final DocListAdapter adapter;

    public DocListSelectListener(DocListAdapter adapter, MediaItem item) {
        super(adapter.activity, item);
        this.adapter = adapter;
    }
}
