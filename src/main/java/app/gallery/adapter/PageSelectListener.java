package app.gallery.adapter;

import android.view.View;

/**
 * Forwards a click on the item at the given position to the adapter's click listener, if one is set.
 */
public final class PageSelectListener implements View.OnClickListener {

    public final int page;
    public final AlbumGridAdapter adapter;

    public PageSelectListener(final AlbumGridAdapter adapter, final int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        AlbumGridAdapter.AlbumClickListener listener = adapter.listener;
        // With no listener set, the click is dropped. The position is the one fixed when this
        // listener was built, not read when the click happens.
        if (listener != null) {
            listener.onAlbumClick(page);
        }
    }

}
