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
            // The position stays, so no scroll follows: show and play the track now there.
            activity.scrollListener.onScrolled(MusicPlayerActivity.recyclerView, 0, 0);
        }
    }
}
