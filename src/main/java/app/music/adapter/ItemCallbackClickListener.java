package app.music.adapter;

import android.view.View;

public final class ItemCallbackClickListener implements View.OnClickListener {

    public final PagedAlbumAdapter owner;
    public final int position;

    public ItemCallbackClickListener(PagedAlbumAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Reads the owner's listener at click time, so a listener set after binding still applies.
        // If it is null, the click does nothing.
        PagedAlbumAdapter.LoadMoreListener listener = owner.loadMoreListener;
        if (listener != null) {
            listener.onLoadMore(position);
        }
    }
}
