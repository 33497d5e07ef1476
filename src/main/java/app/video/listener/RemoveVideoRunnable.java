package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

/**
 * Drops the current video and notifies the adapter if there is one. currentPosition is left
 * unchanged.
 */
public class RemoveVideoRunnable implements Runnable {
    private final VideoViewAlbumActivity activity;

    public RemoveVideoRunnable(VideoViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoList.remove(activity.currentPosition);
        if (activity.videoAdapter != null) {
            activity.videoAdapter.notifyDataSetChanged();
            // A position that stays gets no scroll: show the video now there. (After the last
            // video the list's next layout scrolls back and does so.)
            if (activity.currentPosition < activity.videoList.size()) {
                activity.scrollListener.onScrolled(VideoViewAlbumActivity.videoRecycler, 0, 0);
            }
        }
    }
}
