/*
 * Click listener that forwards a tap to the held LargeActivity's onBackPressed, so the view acts
 * like the back action for that screen.
 */
package app.ui.callbacks;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.LargeActivity;

public class LargeBackClickListener implements View.OnClickListener {


    /** Outer activity instance. */
    public final LargeActivity activity;

    public LargeBackClickListener(LargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
