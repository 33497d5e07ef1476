/*
 * Runs on the UI thread after LoadFoldersTask finishes. It puts the fragment's recycler into grid
 * or list form and replaces the static adapter's contents with the loaded folder groups.
 */
package video.folder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.scan.SelectionState;

import java.util.List;

public final class FolderListUpdater implements Runnable {
    public final VideoFolderFragment.LoadFoldersTask task;

    public final List folders;

    public FolderListUpdater(VideoFolderFragment.LoadFoldersTask task, List folders) {
        this.task = task;
        this.folders = folders;
    }

    @Override
    public final void run() {


        // Reference comparison: true only when viewMode is the very String object of the literal
        // "Grid", as when it was assigned that literal.
        if (SelectionState.viewMode == "Grid") {

            // A new layout manager is built on each run, with the column count read from
            // SelectionState.gridColumns at that moment.
            task.fragment.recycler.setLayoutManager(new GridLayoutManager(task.fragment.getContext(), SelectionState.gridColumns));
            task.fragment.recycler.setLayoutAnimation(null);
            task.fragment.recycler.setAdapter(VideoFolderFragment.gridAdapter);

            VideoFolderFragment.gridAdapter.items.clear();
            VideoFolderFragment.gridAdapter.items.addAll(this.folders);
            // The second argument is an item count: with 25 folders this calls
            // notifyItemRangeChanged(15, 25), while with 9 folders everything is rebound instead.
            if (VideoFolderFragment.gridAdapter.items.size() >= 10) {
                VideoFolderFragment.gridAdapter.notifyItemRangeChanged(VideoFolderFragment.gridAdapter.items.size() - 10, VideoFolderFragment.gridAdapter.items.size());
            } else {
                VideoFolderFragment.gridAdapter.notifyDataSetChanged();
            }

        } else {

            // Same steps as the grid branch, applied to listAdapter's groups with a vertical
            // LinearLayoutManager.
            task.fragment. recycler.setLayoutManager(new LinearLayoutManager(task.fragment.getContext(), RecyclerView.VERTICAL, false));
            task.fragment.recycler.setLayoutAnimation(null);
            task.fragment. recycler.setAdapter(VideoFolderFragment.listAdapter);

            VideoFolderFragment.listAdapter.groups.clear();
            VideoFolderFragment.listAdapter.groups.addAll(this.folders);
            if (VideoFolderFragment.listAdapter.groups.size() >= 10) {
                VideoFolderFragment.listAdapter.notifyItemRangeChanged(VideoFolderFragment.listAdapter.groups.size() - 10, VideoFolderFragment.listAdapter.groups.size());
            } else {
                VideoFolderFragment.listAdapter.notifyDataSetChanged();
            }

        }
    }
}
