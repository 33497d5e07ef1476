/*
 * Thin wrapper that forwards child and item queries to a RecyclerView.LayoutManager and adds a
 * bulk removal of all attached child views.
 */
package recycler.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWrapper {
    public RecyclerView.LayoutManager layoutManager;

    public LayoutManagerWrapper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public View getChildAt(int i) {
        return layoutManager.getChildAt(i);
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    /**
     * This is the adapter's item count, which can exceed the number of attached children.
     */
    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    // Walks the children from the last index down to the first.
    public void removeAllChildren() {
        final RecyclerView.LayoutManager layoutManager = this.layoutManager;
        int count = layoutManager.getChildCount();
        // Going from the last index down keeps the remaining children's indices stable; with 3
        // children it removes 2, 1, 0 and stops at -1, and with none it returns at once.
        while (true) {
            --count;
            if (count < 0) {
                return;
            }
            layoutManager.removeViewAt(count);
        }
    }
}
