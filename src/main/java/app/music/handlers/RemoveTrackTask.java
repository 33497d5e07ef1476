package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Removes track from list and notifies adapter.
 */
public class RemoveTrackTask implements Runnable {
    public final MusicPlayerActivity activity;

    public RemoveTrackTask(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Remove deleted item from list and notify adapter
        activity.musicFiles.remove(activity.currentPosition);
        // Removes by index, so selectedPosition must lie within mediaList; the adapter call is
        // skipped when no adapter is set.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
            // A position that stays gets no scroll: show and play the track now there. (After the
            // last track the list's next layout scrolls back and does so.)
            if (activity.currentPosition < activity.musicFiles.size()) {
                activity.scrollListener.onScrolled(MusicPlayerActivity.recyclerView, 0, 0);
            }
        }
    }
}
