/*
 * Copies a finished ImageLoadTask result into the static ImageFragment.thumbnailAdapter on the
 * main thread. It clears the adapter's dates and reports the clear, then adds the new groups and
 * reports the change.
 */
package app.gallery.ui;

import app.gallery.adapter.DateHeaderAdapter;

import java.util.List;

public class ImageUpdateRunnable implements Runnable {
    public final List items;

    public ImageUpdateRunnable(ImageFragment.ImageLoadTask loader, List groups) {
        this.items = groups;
    }

    @Override
    public void run() {
        DateHeaderAdapter thumbnailAdapterTemp = ImageFragment.thumbnailAdapter;
        thumbnailAdapterTemp.dates.clear();
        thumbnailAdapterTemp.notifyDataSetChanged();
        DateHeaderAdapter adapter = ImageFragment.thumbnailAdapter;
        List items = this.items;
        adapter.dates.addAll(items);
        // With 25 dates this passes 15 and 10 to c.
        if (adapter.dates.size() >= 10) {
            int start = adapter.dates.size() - 10;
            int size = adapter.dates.size();
            // At exactly 10 groups, start is 0 and the count is 10, which covers every row.
            adapter.notifyItemRangeChanged(start, size - start);
        } else {
            // Below 10 groups, for example 7, the whole data set is reported as changed instead.
            adapter.notifyDataSetChanged();
        }
    }
}
