/*
 * Starts selection when an installed-app cell is long-pressed. It sets the static selection flags,
 * marks this cell at once and records its path and type in SelectionState. It then notifies the
 * adapter's callback and switches the BaseAppActivity top bar to the selection widgets with the
 * current count. Other cells pick up the flags only when they are bound again.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import file.info.FileInfo;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class InstalledGridLongClickListener implements View.OnLongClickListener {

    public final InstalledGridAdapter adapter;
    public final InstalledGridAdapter.InstalledGridHolder holder;
    public final FileInfo item;

    public InstalledGridLongClickListener(InstalledGridAdapter adapter, InstalledGridAdapter.InstalledGridHolder holder, FileInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {

        BaseAppActivity.refreshSelectionUi();
        // Turning paging off keeps the pager on this page during selection.
        BaseAppActivity.viewPager.setPagingEnabled(false);
        BaseAppActivity.selectionCleared = false;
        // On their next bind in InstalledGridAdapter, rows get the open listener and show the
        // unselected mark.
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        // The mark is shown directly on this holder because its own bind hasn't run again yet.
        holder.selectMark.setVisibility(View.VISIBLE);
        // Path and type are appended together, one entry each, only when the path is not yet
        // recorded. A second long press on the same cell adds nothing.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
            SelectionState.selectedTypes.add(item.type);
        }

        // A long click already arrives on the UI thread, so runOnUiThread runs this block
        // immediately.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                adapter.callback.onSelectionChanged();
                // switch the top bar to selection mode
                BaseAppActivity.defaultBar.setVisibility(View.GONE);
                BaseAppActivity.selectionBar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseAppActivity.topLayout);
                BaseAppActivity.defaultActions.setVisibility(View.GONE);
                BaseAppActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseAppActivity.defaultMenu.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseAppActivity.selectionIcon);
                // The count is taken from selectedPaths, the list this listener just extended.
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseAppActivity.selectedCountText);
            }
        });
        // Returning false leaves the long press unconsumed as far as the view is concerned.
        return false;
    }
}
