package app.gdrive.ui;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.OtherGFragment;

/**
 * Runnable over the fragment; docAdapter and imgAdapter must both be non-null when run.
 */
public final class OtherGRefresher implements Runnable {
    public final OtherGFragment fragment;

    public OtherGRefresher(OtherGFragment otherGFragment) {
        this.fragment = otherGFragment;
    }

    public final void run() {
        // notify both adapters' observers that their data changed
        this.fragment.docAdapter.notifyDataSetChanged();
        this.fragment.imgAdapter.notifyDataSetChanged();
    }
}
