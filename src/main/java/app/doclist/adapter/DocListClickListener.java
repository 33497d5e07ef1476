/*
 * Adds no behaviour: it passes DocListAdapter's activity and the holder's two icons to
 * DocToggleListener and keeps both references.
 */
package app.doclist.adapter;

import app.model.MediaItem;

/** Toggles a DocListAdapter row in the selection. */
public class DocListClickListener extends DocToggleListener {
    public final DocListAdapter adapter;
    public final DocListAdapter.DocListViewHolder holder;

    public DocListClickListener(DocListAdapter adapter, MediaItem item, DocListAdapter.DocListViewHolder holder) {
        super(adapter.activity, item, holder.selectIcon, holder.unselectIcon);
        this.adapter = adapter;
        this.holder = holder;
    }
}
