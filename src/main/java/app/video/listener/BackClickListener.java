/*
 * Click handler that calls SearchVideoViewActivity's onBackPressed, so tapping the view behaves
 * like the back action.
 */
package app.video.listener;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoViewActivity;

public final class BackClickListener implements View.OnClickListener {
    public final SearchVideoViewActivity activity;

    public BackClickListener(SearchVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
