/*
 * Click handler that makes the search viewer's controls layout visible whenever the attached view
 * is clicked; it never hides it.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImageViewActivity;

public class SearchShowClickListener implements View.OnClickListener {
    public final SearchImageViewActivity activity;

    public SearchShowClickListener(SearchImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.controlsLayout.setVisibility(View.VISIBLE);
    }
}
