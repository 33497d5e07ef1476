/*
 * Base activity that makes sure read and write external storage permissions are held before
 * calling the subclass's onStorageReady. After creation it checks them and either calls
 * onStorageReady or asks with request code 123, and EasyPermissions routes the answer to the
 * granted and denied callbacks. A permanent denial opens the app settings dialog under request
 * code 16061, and the return from there checks again; any other denial, or leaving settings
 * without both permissions, finishes the activity.
 */
package app.ui.callbacks;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.permission.RationaleCallbacks;
import pub.devrel.easypermissions.AppSettingsDialog;
import androidx.appcompat.app.AppCompatActivity;

public abstract class PermissionBaseActivity extends AppCompatActivity implements RationaleCallbacks {
    public static final String TAG = PermissionBaseActivity.class.getName();

    /**
     * Called from onPostCreate, from the grant callback and from the return out of app settings,
     * so subclasses should expect it on any of these paths.
     */
    public abstract void onStorageReady();

    /**
     * Both entries are checked together, so onPostCreate and the settings return need each one
     * granted.
     */
    public String[] storagePermissions;

    public PermissionBaseActivity() {
        storagePermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions with this activity as the callback target.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, UiHelpers.buildStringWithInt("onPermissionsGranted:", requestCode, ":").append(perms.size()).toString());
        onStorageReady();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, UiHelpers.buildStringWithInt("onPermissionsDenied:", requestCode, ":").append(perms.size()).toString());

        // One permanently denied permission is enough to send the user to settings, so the scan
        // stops at the first.
        boolean somePermissionPermanentlyDenied = false;
        for (String perm : perms) {
            if (EasyPermissions.permissionPermanentlyDenied(this, perm)) {
                somePermissionPermanentlyDenied = true;
                break;
            }
        }

        if (somePermissionPermanentlyDenied) {
            // These locals are always null, so each text below falls back to its string resource
            // or the platform ok and cancel labels.
            String rationale = null;
            String settingsTitle = null;
            String onPositiveButtonText = null;
            String negativeButtonText = null;

            String rationaleText = TextUtils.isEmpty(rationale) ? getString(R.string.rationale_ask_again) : rationale;
            String settingsText = TextUtils.isEmpty(settingsTitle) ? getString(R.string.title_settings_dialog) : settingsTitle;
            String onPositiveButtonTextValue = TextUtils.isEmpty(onPositiveButtonText) ? getString(android.R.string.ok) : onPositiveButtonText;
            String negativeButtonTextValue = TextUtils.isEmpty(negativeButtonText) ? getString(android.R.string.cancel) : negativeButtonText;

            // Request code 16061 must match the check in onActivityResult, which is how the return
            // from settings is recognised.
            AppSettingsDialog dialog = new AppSettingsDialog.Builder(this)
                    .setRationale(rationaleText)
                    .setTitle(settingsText)
                    .setPositiveButton(onPositiveButtonTextValue)
                    .setNegativeButton(negativeButtonTextValue)
                    .setRequestCode(16061)
                    .build();
            dialog.show();
        } else {
            // A denial that can still be asked again closes the activity rather than asking a
            // second time.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings return is handled here; other request codes just reach the superclass.
        if (requestCode == 16061) {
            if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                onStorageReady();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so views set up in the subclass's onCreate
        // exist when onStorageReady is called.
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            onStorageReady();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.vw_rationale_storage),
                    123, storagePermissions);
        }
    }
}
