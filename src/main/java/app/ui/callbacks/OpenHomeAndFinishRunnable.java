/*
 * Runnable that starts HomeActivity from the held MainActivity2 and then finishes that activity,
 * so HomeActivity takes its place and Back from home does not lead back to it.
 */
package app.ui.callbacks;

import android.content.Intent;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.MainActivity2;

public final class OpenHomeAndFinishRunnable implements Runnable {
    public final MainActivity2 activity;

    public OpenHomeAndFinishRunnable(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
