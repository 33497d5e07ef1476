package app.video.listener;

import androidx.recyclerview.widget.RecyclerView;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

/**
 * Drops the current video. currentPosition must be a valid index and is not adjusted after the
 * removal.
 */
public class RemoveItemRunnable implements Runnable {
    public final VideoViewActivity activity;

    public RemoveItemRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoList.remove(activity.currentPosition);
        RecyclerView.Adapter adapter = activity.videoAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // A position that stays gets no scroll: show the video now there. (After the last
            // video the list's next layout scrolls back and does so.)
            if (activity.currentPosition < activity.videoList.size()) {
                activity.scrollListener.onScrolled(VideoViewActivity.videoRecycler, 0, 0);
            }
        }

    }
}
