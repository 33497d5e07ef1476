/*
 * Click handler that sends a tap on its view to CleanActivity's onBackPressed, so the on-screen
 * button gets the same handling as the system Back key.
 */
package app.ui.callbacks;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.CleanActivity;

public class CleanBackClickListener implements View.OnClickListener {
    public final CleanActivity activity;

    public CleanBackClickListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
