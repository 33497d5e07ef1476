/*
 * Handles a tap on an installed-app grid cell during selection by passing
 * SelectionState.selectedPaths, the item's path and the holder's two mark views to
 * BaseAppActivity.toggle.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import file.info.FileInfo;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;

/**
 * Tap on an installed-app grid cell while selecting: toggles it in the selection.
 */
public class InstalledGridOpenListener implements View.OnClickListener {

    public final InstalledGridAdapter adapter;
    public final FileInfo item;
    public final InstalledGridAdapter.InstalledGridHolder holder;

    public InstalledGridOpenListener(InstalledGridAdapter adapter, FileInfo item, InstalledGridAdapter.InstalledGridHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The list here is selectedPaths, not selectedApkPaths, so installed apps and APK files
        // are kept in separate selections.
        BaseAppActivity.toggle(SelectionState.selectedPaths, item.path, holder.selectMark, holder.unselectMark);
    }
}
