/*
 * Starts multi-select from a long press in AllZipAdapter. It sets the shared selection flags,
 * marks the pressed row, adds its path to SelectionState.selectedPaths without duplicating it, and
 * then switches BaseZipActivity's static header, tabs and action views into selection mode. The
 * flags change before the UI so that any rebind afterwards takes the toggle branch in
 * AllZipAdapter.
 */
package app.zip.adapter;

import android.view.View;

import java.util.Objects;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AllZipLongClickListener implements View.OnLongClickListener {
    public final AllZipAdapter adapter;
    public final AllZipAdapter.AllZipViewHolder holder;
    public final MediaItem item;

    public AllZipLongClickListener(AllZipAdapter allZipAdapter, AllZipAdapter.AllZipViewHolder allZipViewHolder, MediaItem mediaItem) {
        this.adapter = allZipAdapter;
        this.holder = allZipViewHolder;
        this.item = mediaItem;
    }

    @Override
    public boolean onLongClick(View view) {
        // Enter multi-select mode with the long-pressed item selected
        BaseZipActivity.onItemClicked();
        // Clearing this lets rebound rows show their markers again, since AllZipAdapter hides both
        // markers while it is true.
        ZipDateAdapter.selectionHidden = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The pressed row is disabled here; AllZipAdapter enables it again the next time it binds
        // the row in toggle mode.
        this.holder.itemView.setEnabled(false);
        this.holder.selectView.setVisibility(View.VISIBLE);
        // The contains check means long-pressing a row that is already selected does not add its
        // path a second time.
        if (!SelectionState.selectedPaths.contains(this.item.path)) {
            SelectionState.selectedPaths.add(this.item.path);
        }
        // Long-click callbacks arrive on the main thread, so runOnUiThread runs this block at once
        // rather than queueing it.
        this.adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The owner is notified before the header is rebuilt.
                AllZipLongClickListener.this.adapter.zipSource.onSelectionChanged();
                AllZipAdapter allZipAdapter = AllZipLongClickListener.this.adapter;
                Objects.requireNonNull(allZipAdapter);
                // Disabling paging keeps the pager on the current page while items are selected.
                BaseZipActivity.viewPager.setPagingEnabled(false);
                BaseZipActivity.titleLayout.setVisibility(View.GONE);
                BaseZipActivity.selectionLayout.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(allZipAdapter.activity, R.color.themeColor, BaseZipActivity.headerLayout);
                BaseZipActivity.defaultActions.setVisibility(View.GONE);
                BaseZipActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseZipActivity.selectionOptions.setVisibility(View.VISIBLE);
                BaseZipActivity.defaultOptions.setVisibility(View.GONE);
                BaseZipActivity.tabLayout.setVisibility(View.GONE);
                UiHelpers.tintImageView(allZipAdapter.activity, R.color.white, BaseZipActivity.selectAllIcon);
                // The header count is built from selectedPaths with " Selected" as the suffix,
                // after the path above was added, so the pressed item is included.
                UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseZipActivity.selectedCountText);
            }
        });
        // Returning false leaves the long press unconsumed, so the view may still go on to its
        // default long-click handling.
        return false;
    }
}
