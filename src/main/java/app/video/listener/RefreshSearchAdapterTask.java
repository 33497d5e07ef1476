/*
 * Runnable built from a search loading task. It refreshes the search activity's adapter through
 * that task's activity reference and does nothing while no adapter exists.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoActivity;

public class RefreshSearchAdapterTask implements Runnable {
    public final SearchVideoActivity.LoadVideosTask task;

    @Override
    public void run()
    {
        // notify the adapter's observers that its data set changed
        if (((SearchVideoActivity) task.activity).adapter != null)
            ((SearchVideoActivity) task.activity).adapter.notifyDataSetChanged();
    }

    public RefreshSearchAdapterTask(SearchVideoActivity.LoadVideosTask task) {
        this.task = task;
    }
}
