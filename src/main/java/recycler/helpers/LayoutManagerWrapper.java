package recycler.helpers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives readable names to the wrapped layout manager's child and item accessors.
 */
public class LayoutManagerWrapper {
    public RecyclerView.m layoutManager;

    public LayoutManagerWrapper(RecyclerView.m layoutManager) {
        this.layoutManager = layoutManager;
    }

    public View getChildAt(int i) {
        return layoutManager.y(i);
    }

    public int getChildCount() {
        return layoutManager.z();
    }

    public int getItemCount() {
        return layoutManager.K();
    }

    // Walks the children from the last index down to the first.
    public void removeAllChildren() {
        final RecyclerView.m layoutManager = this.layoutManager;
        int count = layoutManager.z();
        while (true) {
            // Decrementing before the check makes the first index count minus one. An empty layout
            // returns at once.
            --count;
            if (count < 0) {
                return;
            }
            layoutManager.a.l(count);
        }
    }
}
