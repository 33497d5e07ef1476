package app.doclist.adapter;

import app.model.MediaItem;

/** Opens a DocViewAdapter row's document in another app. */
public class DocViewSelectListener extends DocOpenListener {
    public final DocViewAdapter adapter;

    public DocViewSelectListener(DocViewAdapter adapter, MediaItem item) {
        super(adapter.activity, item);
        this.adapter = adapter;
    }
}
