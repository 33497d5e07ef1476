/*
 * Handles a tap on an APK grid cell during selection by passing the shared
 * SelectionState.selectedApkPaths list, the cell's path and the holder's two mark views to
 * BaseAppActivity.toggle.
 */
package app.apps.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;

/**
 * Tap on an APK grid cell while selecting: toggles it in the selection.
 */
public class ApkGridOpenListener implements View.OnClickListener {

    public final ApkGridAdapter adapter;
    public final MediaItem item;
    public final ApkGridAdapter.ApkGridHolder holder;

    public ApkGridOpenListener(ApkGridAdapter adapter, MediaItem item, ApkGridAdapter.ApkGridHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // This is the same static list that ApkGridLongClickListener appends to, so a long press
        // and later taps edit one selection.
        BaseAppActivity.toggle(SelectionState.selectedApkPaths, item.path, holder.selectMark, holder.unselectMark);
    }
}
