package app.doclist.adapter;

import app.model.MediaItem;

/** Opens a DocGridAdapter row's document in another app. */
public class DocGridSelectListener extends DocOpenListener {
    public final DocGridAdapter adapter;

    public DocGridSelectListener(DocGridAdapter adapter, MediaItem item) {
        super(adapter.activity, item);
        this.adapter = adapter;
    }
}
