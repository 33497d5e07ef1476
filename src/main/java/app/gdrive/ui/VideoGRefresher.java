/*
 * Runnable that tells the video fragment's list adapter, then its grid adapter, that all data
 * changed, forcing a full rebind of both views.
 */
package app.gdrive.ui;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.VideoGFragment;

public final class VideoGRefresher implements Runnable {
    public final VideoGFragment fragment;

    public VideoGRefresher(VideoGFragment videoGFragment) {
        this.fragment = videoGFragment;
    }

    public final void run() {
        // notify both adapters' observers that their data changed
        this.fragment.listAdapter.notifyDataSetChanged();
        this.fragment.gridAdapter.notifyDataSetChanged();
    }
}
