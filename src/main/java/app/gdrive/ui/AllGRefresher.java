/*
 * Runnable that tells the fragment's adapter its whole data set changed, so every visible row
 * rebinds; the adapter must be set before run is called.
 */
package app.gdrive.ui;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.AllGFragment;

public final class AllGRefresher implements Runnable {
    public final AllGFragment fragment;

    public AllGRefresher(AllGFragment allGFragment) {
        this.fragment = allGFragment;
    }

    public final void run() {
        // notify the adapter's observers that its data changed
        this.fragment.adapter.notifyDataSetChanged();
    }
}
