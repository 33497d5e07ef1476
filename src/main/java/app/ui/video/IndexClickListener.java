/*
 * Forwards a tap to the owning AlbumPagedAdapter's OnLoadMoreListener, passing the position
 * captured when the listener was built.
 */
package app.ui.video;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final AlbumPagedAdapter owner;
    public final int position;

    public IndexClickListener(AlbumPagedAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlbumPagedAdapter owner = this.owner;
        int position = this.position;
        // The listener is read at click time, so one set after binding is still reached; if none
        // is set, the tap does nothing.
        AlbumPagedAdapter.OnLoadMoreListener listener = owner.listener;
        if (listener != null) {
            listener.onLoadMore(position);
        }
    }
}
