package app.doclist.adapter;

import app.model.MediaItem;

/** Toggles a DocListAdapter2 row in the selection. */
public class OpenClickListener extends DocToggleListener {
    public final DocListAdapter2 adapter;
    public final DocListAdapter2.DocViewHolder holder;

    public OpenClickListener(DocListAdapter2 adapter, MediaItem item, DocListAdapter2.DocViewHolder holder) {
        super(adapter.activity, item, holder.selectIcon, holder.unselectIcon);
        this.adapter = adapter;
        this.holder = holder;
    }
}
