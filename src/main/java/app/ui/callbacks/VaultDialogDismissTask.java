package app.ui.callbacks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

/**
 * When run, it closes the activity's status dialog.
 */
public class VaultDialogDismissTask implements Runnable {


    /** Outer activity (we use its {@code statusDialog}). */
    public final VaultActivity activity;

    /**
     * Runnable that closes the activity's status dialog.
     */
    public VaultDialogDismissTask(VaultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // activity.statusDialog must be non-null by the time this runs.
        activity.statusDialog.dismiss();
    }
}
