/*
 * Adds no behaviour: it passes DocGridAdapter's activity and the holder's two icons to
 * DocToggleListener and keeps both references.
 */
package app.doclist.adapter;

import app.model.MediaItem;

/** Toggles a DocGridAdapter row in the selection. */
public class DocGridClickListener extends DocToggleListener {
    public final DocGridAdapter adapter;
    public final DocGridAdapter.DocGridViewHolder holder;

    public DocGridClickListener(DocGridAdapter adapter, MediaItem item, DocGridAdapter.DocGridViewHolder holder) {
        super(adapter.activity, item, holder.selectIcon, holder.unselectIcon);
        this.adapter = adapter;
        this.holder = holder;
    }
}
