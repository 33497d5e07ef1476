/*
 * Click handler on the clean screen that passes the "Clean" and "Duplicate" labels to
 * CleanActivity.trackClick first and then opens DuplicateActivity with a plain explicit intent and
 * no extras.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.CleanActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;

public class CleanDuplicateClickListener implements View.OnClickListener {
    public final CleanActivity activity;

    public CleanDuplicateClickListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CleanActivity.trackClick(activity, "Clean", "Duplicate");
        Intent intent = new Intent(activity, DuplicateActivity.class);
        activity.startActivity(intent);
    }
}
