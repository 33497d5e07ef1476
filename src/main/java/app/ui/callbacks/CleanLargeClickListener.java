/*
 * Click handler that passes "Clean" and "Large" to CleanActivity.trackClick, then opens
 * LargeActivity with a "From" extra set to "Large".
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.CleanActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.LargeActivity;

public class CleanLargeClickListener implements View.OnClickListener {
    public final CleanActivity activity;

    public CleanLargeClickListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CleanActivity.trackClick(activity, "Clean", "Large");
        Intent intent = new Intent(activity, LargeActivity.class);
        // LargeActivity is shared with the WhatsApp image and video handlers, which send "WImage"
        // and "WVideo" under this same key instead.
        intent.putExtra("From", "Large");
        activity.startActivity(intent);
    }
}
