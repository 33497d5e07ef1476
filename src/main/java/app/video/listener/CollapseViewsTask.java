/*
 * Runnable that hides the search player's top bar and controls through the activity's static
 * collapse helper, and also its title layout when titles are enabled.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoViewActivity;

import app.ui.video.VideoPagerAdapter;

public class CollapseViewsTask implements Runnable {
    public final SearchVideoViewActivity activity;

    public CollapseViewsTask(SearchVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchVideoViewActivity.collapse(activity.topBar);
        SearchVideoViewActivity.collapse(activity.controlsLayout);
        // The title layout is collapsed only when the adapter-wide static flag is set; otherwise
        // it stays as it was.
        if( VideoPagerAdapter.titleEnabled )
            SearchVideoViewActivity.collapse(activity.titleLayout);
    }
}
