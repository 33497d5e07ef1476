/*
 * Resets the four-field vault password entry after a failed attempt: it empties the four fields,
 * greys their backgrounds, clears the four typed values and shows a "Password Incorrect..." toast.
 * All of this state lives on the watcher's VaultActivity, which it reaches afresh on each step.
 */
package app.ui.callbacks;

import android.widget.Toast;

import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class PasswordIncorrectResetRunnable implements Runnable {
    public final VaultActivity.PasswordWatcher watcher;

    public PasswordIncorrectResetRunnable(VaultActivity.PasswordWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        // A run while the fourth typed value is empty does nothing, so a second run after a reset
        // has no effect.
        if (!watcher.activity.typedPass4.equals("")) {
            watcher.activity.etPass1.setText("");
            watcher.activity.etPass2.setText("");
            watcher.activity.etPass3.setText("");
            watcher.activity.etPass4.setText("");

            // Each field's background is set back to grey_pswd through
            // UiHelpers.setVaultBackground.
            VaultActivity activity = watcher.activity;
            UiHelpers.setVaultBackground(activity, R.drawable.grey_pswd, activity.etPass1);
            VaultActivity activity2 = watcher.activity;
            UiHelpers.setVaultBackground(activity2, R.drawable.grey_pswd, activity2.etPass2);
            VaultActivity activity3 = watcher.activity;
            UiHelpers.setVaultBackground(activity3, R.drawable.grey_pswd, activity3.etPass3);
            VaultActivity activity4 = watcher.activity;
            UiHelpers.setVaultBackground(activity4, R.drawable.grey_pswd, activity4.etPass4);

            // The typed values are cleared only after the fields, so the next attempt starts with
            // empty fields and empty stored values alike.
            watcher.activity.typedPass1 = "";
            watcher.activity.typedPass2 = "";
            watcher.activity.typedPass3 = "";
            watcher.activity.typedPass4 = "";
            Toast.makeText(watcher.activity.getBaseContext(), "Password Incorrect...", Toast.LENGTH_SHORT).show();
        }
    }
}
