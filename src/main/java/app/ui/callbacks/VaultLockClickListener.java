/*
 * Click handler that asks the user to prove access before the vault opens. On Android 5.0 and
 * later it starts the system confirm-credential screen when the device has a secure lock, and
 * otherwise opens OtpVerificationActivity.
 */
package app.ui.callbacks;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.OtpVerificationActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class VaultLockClickListener implements View.OnClickListener {
    public final VaultActivity activity;

    public VaultLockClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Below Lollipop the tap does nothing at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            // createConfirmDeviceCredentialIntent yields an intent only for a secure keyguard,
            // which this check guarantees.
            if (keyguardManager.isKeyguardSecure()) {
                Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getString(R.string.app_name),
                        "Confirm your screen lock.");
                // The outcome comes back to the activity's onActivityResult under request code
                // 101.
                activity.startActivityForResult(intent, 101);
            } else {
                Intent intent = new Intent(activity.getBaseContext(), OtpVerificationActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
