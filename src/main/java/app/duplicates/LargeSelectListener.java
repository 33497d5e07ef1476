/*
 * Handles a tap on a large-file row. The row's path is toggled in the adapter's selectedPaths, and
 * the row's icons follow. LargeActivity's static header views switch to the selection look on the
 * first pick and back to normal when the last pick is removed. The reset is done inline here
 * rather than through an activity method, so each change made at the first pick needs its matching
 * reverse in the reset block.
 */
package app.duplicates;

import android.view.View;

import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.LargeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class LargeSelectListener implements View.OnClickListener {
    public final LargeFileAdapter outer;
    public final LargeFileAdapter.LargeViewHolder holder;
    public final MediaItem item;

    public LargeSelectListener(LargeFileAdapter outer, LargeFileAdapter.LargeViewHolder holder, MediaItem item) {
        this.outer = outer;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The first selection switches the screen into selection mode
        if (this.outer.selectedPaths.size() == 0) {
            this.outer.selectedPaths.clear();
            LargeActivity.normalBar.setVisibility(View.GONE);
            LargeActivity.selectionBar.setVisibility(View.VISIBLE);
            UiHelpers.setRelativeLayoutColor(this.outer.activity, R.color.themeColor, LargeActivity.headerLayout);
            LargeActivity.viewToggleIcon.setVisibility(View.GONE);
            LargeActivity.deleteCard.setCardBackgroundColor(this.outer.activity.getResources().getColor(R.color.themeColor));
            this.holder.selectedIcon.setVisibility(View.VISIBLE);
            this.holder.unselectedIcon.setVisibility(View.GONE);
            this.outer.selectedPaths.add(item.path);
        } else if (this.outer.selectedPaths.contains(item.path)) {
            this.holder.unselectedIcon.setVisibility(View.VISIBLE);
            this.holder.selectedIcon.setVisibility(View.GONE);
            this.outer.selectedPaths.remove(item.path);
        } else {
            this.holder.selectedIcon.setVisibility(View.VISIBLE);
            this.holder.unselectedIcon.setVisibility(View.GONE);
            this.outer.selectedPaths.add(item.path);
        }

        // Nothing selected any more: restore the normal screen
        if (this.outer.selectedPaths.size() == 0) {
            // Reverses each change made on the first pick. The normal bar and the view toggle are
            // shown again, the header returns to header_color and the delete card to
            // delete_disable.
            this.outer.selectedPaths.clear();
            LargeActivity.normalBar.setVisibility(View.VISIBLE);
            LargeActivity.selectionBar.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(this.outer.activity, R.color.header_color, LargeActivity.headerLayout);
            LargeActivity.viewToggleIcon.setVisibility(View.VISIBLE);
            LargeActivity.deleteCard.setCardBackgroundColor(this.outer.activity.getResources().getColor(R.color.delete_disable));
        } else {
            UiHelpers.setListSizeText(this.outer.selectedPaths, new StringBuilder(), " Selected", LargeActivity.countText);
        }
    }
}
