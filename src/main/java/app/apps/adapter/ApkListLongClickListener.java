/*
 * Turns a long press on an archive row into selection mode. It updates the static selection flags
 * and adds the row's path to SelectionState.selectedApkPaths. It then notifies the adapter's
 * callback and swaps the BaseAppActivity top bar to its selection widgets with the selected count.
 * Rows pick up the new flags on their next bind in ApkListAdapter.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ApkListLongClickListener implements View.OnLongClickListener
{

    public final ApkListAdapter adapter;
    public final ApkListAdapter.ApkListHolder holder;
    public final MediaItem item;

    public ApkListLongClickListener(ApkListAdapter adapter, ApkListAdapter.ApkListHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;

    }

    @Override
    public boolean onLongClick(View view) {

        BaseAppActivity.refreshSelectionUi();
        // Paging is turned off so the pager stays on this page during selection.
        BaseAppActivity.viewPager.setPagingEnabled(false);
        BaseAppActivity.selectionCleared = false;
        // With openOnClick false and showCheckboxes true, rows bound afterwards get
        // ApkListOpenListener and show the unselected mark.
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        // Appended only when absent, so long-pressing an already selected row keeps its path listed
        // once.
        if (!SelectionState.selectedApkPaths.contains(item.path)) {
            SelectionState.selectedApkPaths.add(item.path);
        }


        // Long-click callbacks arrive on the UI thread, where runOnUiThread runs the block at once
        // instead of posting it.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback runs after the path list has been updated and before the bar
                // changes.
                adapter.callback.onSelectionChanged();
                // switch the top bar to selection mode
                BaseAppActivity.defaultBar.setVisibility(View.GONE);
                BaseAppActivity.selectionBar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseAppActivity.topLayout);
                BaseAppActivity.defaultActions.setVisibility(View.GONE);
                BaseAppActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseAppActivity.defaultMenu.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseAppActivity.selectionIcon);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedApkPaths, new StringBuilder(), " Selected", BaseAppActivity.selectedCountText);
            }
        });
        // Returning false tells the view that the long press was not consumed.
        return false;
    }
}
