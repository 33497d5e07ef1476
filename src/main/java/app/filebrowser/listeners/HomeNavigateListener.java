/*
 * Click handler that starts HomeActivity from the stored activity with a plain explicit intent,
 * adding no extras or flags. The current activity is not finished here.
 */
package app.filebrowser.listeners;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class HomeNavigateListener implements View.OnClickListener {
    public final BaseDownloadActivity activity;

    public HomeNavigateListener(BaseDownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent Homes = new Intent(activity, HomeActivity.class);
        activity.startActivity(Homes);
    }
}
