/*
 * Starts the home activity from the zip screen with a plain explicit intent. It adds no flags or
 * extras and does not finish the current zip activity.
 */
package app.album.tasks;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class ZipHomeClickListener implements View.OnClickListener {
    public final BaseZipActivity activity;

    public ZipHomeClickListener(BaseZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
