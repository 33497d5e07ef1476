/*
 * Asks each of up to three list adapters, held in static fields on the zip fragments, to redraw
 * from its data. An adapter whose field is still null is skipped, so this can run before any
 * fragment has built its list.
 */
package app.album.tasks;

import app.zip.fragment.ZipAllFragment;
import app.zip.fragment.ZipFolderFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class AdapterNotifyRunnable implements Runnable {

    public AdapterNotifyRunnable(BaseZipActivity activity) {
    }

    @Override
    public void run() {
        if (ZipAllFragment.dateAdapter != null) {
            ZipAllFragment.dateAdapter.notifyDataSetChanged();
        }

        if (ZipFolderFragment.folderAdapter != null) {
            ZipFolderFragment.folderAdapter.notifyDataSetChanged();
        }

        if (ZipFolderFragment.listAdapter != null) {
            ZipFolderFragment.listAdapter.notifyDataSetChanged();
        }
    }
}
