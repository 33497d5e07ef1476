/*
 * Gates storage loading on READ_EXTERNAL_STORAGE for its subclasses. In onCreate it calls
 * loadStorageContent at once when the permission is held. Otherwise it shows a rationale dialog if
 * the permission was denied before, or else asks the system directly, using request code 123 in
 * both cases. Results go through EasyPermissions to onPermissionsGranted, which loads, or to
 * onPermissionsDenied. A permanent denial opens the app settings dialog with code 16061, and
 * onActivityResult then loads or finishes the activity; any other denial finishes it.
 */
package app.home;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ui.helpers.UiHelpers;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.Arrays;
import java.util.List;

import app.permission.RationaleCallbacks;
import app.permission.RationaleSupportDialogFragment;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

 public abstract class PermissionFragment extends Fragment implements RationaleCallbacks {
  public static final String TAG = PermissionFragment.class.getName();

  /**
   * Called from onCreate, from onPermissionsGranted and from onActivityResult, and possibly before
   * the subclass has inflated its views.
   */
  public abstract void loadStorageContent();

  @Override
  public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);

   if (EasyPermissions.hasPermissions(getContext(), READ_EXTERNAL_STORAGE)) {

    loadStorageContent();

   } else {
    String rationale = getString(R.string.vw_rationale_storage);

    final String[] PERMISSIONS_STORAGE = {READ_EXTERNAL_STORAGE};


    boolean cameraGranted = EasyPermissions.hasPermissions(getContext(), PERMISSIONS_STORAGE);

    if (cameraGranted) {
     onPermissionsGranted(
      123,
      Arrays.asList(PERMISSIONS_STORAGE));
    } else if (EasyPermissions.somePermissionDenied(this, PERMISSIONS_STORAGE)) {
     // Shown when an earlier request was denied, so the user sees the reason before being asked
     // again.
     RationaleSupportDialogFragment dialogFragment = new RationaleSupportDialogFragment();

     // The arguments carry the button labels, the message, request code 123 and the permissions
     // that the dialog works with.
     Bundle bundle = new Bundle();
     bundle.putInt(
      "positiveButton",
      android.R.string.ok);
     bundle.putInt(
      "negativeButton",
      android.R.string.cancel);
     bundle.putString(
      "rationaleMsg",
      rationale);
     bundle.putInt(
      "requestCode",
      123);
     bundle.putStringArray(
      "permissions",
      PERMISSIONS_STORAGE);
     dialogFragment.setArguments(bundle);
     dialogFragment.show(getChildFragmentManager(),
      "RationaleDialogFragmentCompat");
    } else {
     // Asks the system for the permission directly; the answer arrives in
     // onRequestPermissionsResult with code 123.
     requestPermissions(PERMISSIONS_STORAGE,
      123);
    }

   }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
   super.onActivityResult(requestCode, resultCode, data);

   // 16061 is the request code of the app settings dialog
   if (requestCode == 16061) {
    // The permission is checked again here on return; without it, the activity finishes.
    boolean cameraGranted = EasyPermissions.hasPermissions(getContext(), READ_EXTERNAL_STORAGE);
    if (cameraGranted) {
     loadStorageContent();
    } else {
     // Leaving the settings screen without the permission closes the host activity.
     getActivity().finish();
    }
   }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
   // All results go to EasyPermissions together with this fragment.
   EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
   Log.d(TAG,
    UiHelpers.buildStringWithInt("onPermissionsGranted:", requestCode, ":")
     .append(perms.size())
     .toString());

   loadStorageContent();

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
   Log.d(TAG,
    UiHelpers.buildStringWithInt("onPermissionsDenied:", requestCode, ":")
     .append(perms.size())
     .toString());

   boolean somePermissionPermanentlyDenied = false;
   // Stops at the first permission that is permanently denied. An empty list leaves the flag
   // false and leads to finish.
   for (String perm : perms) {
    if (EasyPermissions.permissionPermanentlyDenied(this, perm)) {
     somePermissionPermanentlyDenied = true;
     break;
    }
   }

   // Only a permanent denial leads to the settings dialog, since the system will no longer show
   // its own request.
   if (somePermissionPermanentlyDenied) {
    Context context = getContext();




    // All four texts of the settings dialog are taken from string resources.
    String rationaleMessage = TextUtils.isEmpty(null)
     ? context.getString(R.string.rationale_ask_again)
     : null;

    String title = TextUtils.isEmpty(null)
     ? context.getString(R.string.title_settings_dialog)
     : null;

    String positiveText = TextUtils.isEmpty(null)
     ? context.getString(android.R.string.ok)
     : null;

    String negativeText = TextUtils.isEmpty(null)
     ? context.getString(android.R.string.cancel)
     : null;

    // The 16061 passed here must match the code that onActivityResult checks.
    new AppSettingsDialog.Builder(this).setRationale(rationaleMessage).setTitle(title)
     .setPositiveButton(positiveText).setNegativeButton(negativeText).setRequestCode(16061).build().show();
   }else {
    // A denial that is not permanent ends the host activity instead of retrying.
    getActivity().finish();
   }

  }



 }
