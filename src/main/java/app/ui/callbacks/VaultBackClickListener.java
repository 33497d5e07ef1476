/*
 * Click handler that forwards a tap to VaultActivity's onBackPressed, giving the on-screen back
 * button the same handling as the system Back key.
 */
package app.ui.callbacks;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

public class VaultBackClickListener implements View.OnClickListener {
    public final VaultActivity activity;

    public VaultBackClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
