/*
 * Handles a long press on an installed-app row by entering selection mode. It updates the static
 * flags read by InstalledListAdapter, shows this row's selected mark and adds the row's path to
 * SelectionState.selectedPaths. It then notifies the adapter's callback and swaps the
 * BaseAppActivity top bar to its selection widgets with the count. The flag changes reach other
 * rows only when they are bound again.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import file.info.FileInfo;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class InstalledListLongClickListener implements View.OnLongClickListener {

    public final InstalledListAdapter adapter;
    public final InstalledListAdapter.InstalledListHolder holder;
    public final FileInfo item;

    public InstalledListLongClickListener(InstalledListAdapter adapter, InstalledListAdapter.InstalledListHolder holder, FileInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {

        // Unlike the grid listener, this one records no type.
        BaseAppActivity.refreshSelectionUi();
        // Disabling paging holds the pager on this page while items are selected.
        BaseAppActivity.viewPager.setPagingEnabled(false);
        BaseAppActivity.selectionCleared = false;
        // Following the adapter's branches, rows bound afterwards get InstalledListOpenListener
        // and the unselected mark.
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // This row is disabled and marked right away, without waiting for a rebind.
        holder.itemView.setEnabled(false);
        holder.selectMark.setVisibility(View.VISIBLE);
        // Appended only when absent, so repeat long presses keep the path listed once.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        // A long-click callback already runs on the UI thread, so the block runs immediately.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The callback is notified after selectedPaths is updated, so it sees the new
                // entry.
                adapter.callback.onSelectionChanged();

                // switch the top bar to selection mode
                BaseAppActivity.defaultBar.setVisibility(View.GONE);
                BaseAppActivity.selectionBar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseAppActivity.topLayout);
                BaseAppActivity.defaultActions.setVisibility(View.GONE);
                BaseAppActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseAppActivity.defaultMenu.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseAppActivity.selectionIcon);
                // The count shown is the size of selectedPaths, the same list the installed grid
                // reads.
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseAppActivity.selectedCountText);



            }
        });
        // Returning false reports the long press as not consumed.
        return false;
    }
}
