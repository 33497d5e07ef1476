/*
 * Handles a tap on an installed-app list row during selection by passing
 * SelectionState.selectedPaths, the item's path and the holder's two mark views to
 * BaseAppActivity.toggle.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import file.info.FileInfo;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;

/**
 * Tap on an installed-app list row while selecting: toggles it in the selection.
 */
public class InstalledListOpenListener implements View.OnClickListener {

    public final InstalledListAdapter adapter;
    public final FileInfo item;
    public final InstalledListAdapter.InstalledListHolder holder;

    public InstalledListOpenListener(InstalledListAdapter adapter, FileInfo item, InstalledListAdapter.InstalledListHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The grid and list installed-app listeners share selectedPaths, so a selection survives a
        // switch between the two views.
        BaseAppActivity.toggle(SelectionState.selectedPaths, item.path, holder.selectMark, holder.unselectMark);
    }
}
