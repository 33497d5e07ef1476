/*
 * Click handler that forwards a tap to DuplicateActivity's onBackPressed, giving the on-screen
 * back button the same handling as the system Back key.
 */
package app.ui.callbacks;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;

public class DuplicateBackClickListener implements View.OnClickListener {
    public final DuplicateActivity activity;

    public DuplicateBackClickListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
