/*
 * Runnable that tells the search screen's adapter that its data changed, reaching the adapter
 * through the load task's activity.
 */
package app.music.handlers;

import androidx.recyclerview.widget.RecyclerView;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicActivity;

// njofton adapterin e kërkimit për ndryshim të të dhënave, nëse ekziston.
public class SearchRefreshRunnable implements Runnable {
    public final SearchMusicActivity.LoadMusicTask host;

    @Override
    public void run() {
        RecyclerView.Adapter adapter = ((SearchMusicActivity) host.activity).adapter;
        // When the adapter is null it is skipped, so the run does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public SearchRefreshRunnable(SearchMusicActivity.LoadMusicTask loadMusicTask) {
        this.host = loadMusicTask;
    }
}
