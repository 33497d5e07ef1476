/*
 * Click listener that starts HomeActivity from the held BaseImageActivity with an explicit intent
 * carrying no extras or flags. The current activity is not finished here.
 */
package app.album.listeners;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageHomeClickListener implements View.OnClickListener {
    public final BaseImageActivity activity;

    public BaseImageHomeClickListener(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
