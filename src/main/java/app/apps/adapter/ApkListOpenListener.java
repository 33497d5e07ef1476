/*
 * Handles a tap on an APK list row during selection by passing the shared
 * SelectionState.selectedApkPaths list, the row's path and the holder's two mark views to
 * BaseAppActivity.toggle.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;

/**
 * Tap on an APK list row while selecting: toggles it in the selection.
 */
public class ApkListOpenListener implements View.OnClickListener {

    public final ApkListAdapter adapter;
    public final MediaItem item;
    public final ApkListAdapter.ApkListHolder holder;

    public ApkListOpenListener(ApkListAdapter adapter, MediaItem item, ApkListAdapter.ApkListHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The grid and list APK listeners use the same static list, so switching views keeps the
        // selection.
        BaseAppActivity.toggle(SelectionState.selectedApkPaths, item.path, holder.selectMark, holder.unselectMark);
    }
}
