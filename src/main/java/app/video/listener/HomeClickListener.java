/*
 * Click handler that opens the home activity from any video activity by starting an explicit
 * intent, with the held activity as context.
 */
package app.video.listener;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class HomeClickListener implements View.OnClickListener {
    public final BaseVideoActivity activity;

    @Override
    public void onClick(View view) {
        // The intent carries no flags or extras, so only the target class decides what opens.
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    public HomeClickListener(BaseVideoActivity activity) {
        this.activity = activity;
    }
}
