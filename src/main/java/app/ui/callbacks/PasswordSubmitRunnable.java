/*
 * Handles a completed four-field password entry in two passes on the watcher's VaultActivity.
 * Outside confirm mode it switches to confirm mode and empties the fields for re-entry; in confirm
 * mode it joins the four typed values and compares them with the four saved ones. A match saves
 * through VaultPrefs, then either goes back or reveals the vault content. The first pass and a
 * mismatch both end by greying the four field backgrounds.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import app.prefs.VaultPrefs;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class PasswordSubmitRunnable implements Runnable {
    public final VaultActivity.PasswordWatcher watcher;

    public PasswordSubmitRunnable(VaultActivity.PasswordWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (!watcher.activity.confirmMode) {
            // Nothing happens until the fourth typed value is set.
            if (watcher.activity.typedPass4.equals("")) {
                return;
            }
            // Only the fields are emptied here; the typed values stay as they are, and control
            // falls through to the background reset at the end.
            watcher.activity.confirmMode = true;
            watcher.activity.tvEnterPass.setText("Confirm Password");
            watcher.activity.etPass1.setText("");
            watcher.activity.etPass2.setText("");
            watcher.activity.etPass3.setText("");
            watcher.activity.etPass4.setText("");
        } else if (!watcher.activity.savedPass4.equals("")) {
            // Reaching here needs a non-empty fourth saved value; an empty one returns without
            // touching anything. For example typed 1,2,3,4 and saved 1,2,3,4 both join to "1234"
            // and match.
            String pass = "" + watcher.activity.typedPass1 + watcher.activity.typedPass2 + watcher.activity.typedPass3 + watcher.activity.typedPass4;
            if (pass.equals("" + watcher.activity.savedPass1 + watcher.activity.savedPass2 + watcher.activity.savedPass3 + watcher.activity.savedPass4)) {
                // A joined value of "****" matches but is neither saved nor acted on; the method
                // still returns below.
                if (!pass.equals("****")) {
                    VaultPrefs.savePassword(watcher.activity.getBaseContext(), pass);
                    Toast.makeText(watcher.activity.getBaseContext(), "Password set successfully...", Toast.LENGTH_SHORT).show();
                    // The flag is cleared before onBackPressed, so the shared SelectionState no
                    // longer reports the request once the activity leaves.
                    if (SelectionState.vaultRequested) {
                        SelectionState.vaultRequested = false;
                        watcher.activity.onBackPressed();
                    } else if (watcher.activity.ll_password.getVisibility() == View.VISIBLE) {
                        watcher.activity.ll_password.setVisibility(View.GONE);
                        watcher.activity.vaultHeader.setVisibility(View.GONE);
                        VaultActivity.vaultContent.setVisibility(View.VISIBLE);
                        // The list shows only for a non-null, non-empty hiddenFiles; otherwise the
                        // empty view shows in its place.
                        if (watcher.activity.hiddenFiles != null && watcher.activity.hiddenFiles.size() > 0) {
                            watcher.activity.vaultList.setVisibility(View.VISIBLE);
                            watcher.activity.vaultEmpty.setVisibility(View.GONE);
                        } else {
                            watcher.activity.vaultList.setVisibility(View.GONE);
                            watcher.activity.vaultEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // A match returns here, skipping the background reset at the end.
                return;
            } else {
                Toast.makeText(watcher.activity.getBaseContext(), "Password Incorrect...", Toast.LENGTH_SHORT).show();
            }
        } else {
            return;
        }

        // Reached only after the first pass and after a mismatch.
        VaultActivity activity = watcher.activity;
        UiHelpers.setVaultBackground(activity, R.drawable.grey_pswd, activity.etPass1);
        VaultActivity activity2 = watcher.activity;
        UiHelpers.setVaultBackground(activity2, R.drawable.grey_pswd, activity2.etPass2);
        VaultActivity activity3 = watcher.activity;
        UiHelpers.setVaultBackground(activity3, R.drawable.grey_pswd, activity3.etPass3);
        VaultActivity activity4 = watcher.activity;
        UiHelpers.setVaultBackground(activity4, R.drawable.grey_pswd, activity4.etPass4);
    }
}
