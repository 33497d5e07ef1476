/*
 * Runnable that tells the shared static video list adapter and the folder grid and list adapters
 * to redraw after their data changed; the constructor ignores its activity argument.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

import video.folder.VideoFolderFragment;
import video.folder.VideoListFragment;

public class NotifyAdaptersTask implements Runnable {

    public NotifyAdaptersTask(BaseVideoActivity activity) {
        // activity parameter not needed
    }

    @Override
    public void run() {
        // notify each adapter's observers that its data set changed
        if (VideoListFragment.allVideosAdapter != null )
            VideoListFragment.allVideosAdapter.notifyDataSetChanged();
        // Each adapter is checked for null on its own, so any that do not exist are skipped while
        // the rest still refresh.
        if (VideoFolderFragment.gridAdapter != null )
            VideoFolderFragment.gridAdapter.notifyDataSetChanged();
        if (VideoFolderFragment.listAdapter != null )
            VideoFolderFragment.listAdapter.notifyDataSetChanged();
    }

}
