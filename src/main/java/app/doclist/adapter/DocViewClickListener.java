package app.doclist.adapter;

import app.model.MediaItem;

/** Toggles a DocViewAdapter row in the selection. */
public class DocViewClickListener extends DocToggleListener {
    public final DocViewAdapter adapter;
    public final DocViewAdapter.DocViewHolder holder;

    public DocViewClickListener(DocViewAdapter adapter, MediaItem item, DocViewAdapter.DocViewHolder holder) {
        super(adapter.activity, item, holder.selectIcon, holder.unselectIcon);
        this.adapter = adapter;
        this.holder = holder;
    }
}
