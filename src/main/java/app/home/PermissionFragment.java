package app.home;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ui.helpers.UiHelpers;

import b.p.b.m;

import d.g.s4;

import java.util.List;

import app.permission.b_2;
import app.permission.c_2;
import app.permission.g_2;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

 /**
  * Subclasses implement loadStorageContent, which runs only once the storage permission path
  * succeeds.
  */
 public abstract class PermissionFragment extends m implements c_2 {
  public static final String TAG = PermissionFragment.class.getName();

  public abstract void loadStorageContent();

  @Override
  public void R(Bundle savedInstanceState) {
   super.R(savedInstanceState);

   // If the check passes, content loads at once and no request is made.
   if (s4.b(o(), READ_EXTERNAL_STORAGE)) {

    loadStorageContent();

   } else {
    String rationale = G(R.string.vw_rationale_storage);

    final String[] PERMISSIONS_STORAGE = {READ_EXTERNAL_STORAGE};


    boolean cameraGranted = s4.b(o(), PERMISSIONS_STORAGE);

    // Every branch asks with request code 123, including the dialog bundle below.
    if (cameraGranted) {
     s4.d(this,
      123,
      PERMISSIONS_STORAGE);
    } else if (s4.g(this, PERMISSIONS_STORAGE)) {
     g_2 dialogFragment = new g_2();

     // The dialog gets its button labels, message, code and permission list through these keys.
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
     dialogFragment.w0(bundle);
     dialogFragment.K0(l(),
      "RationaleDialogFragmentCompat");
    } else {
     p0(PERMISSIONS_STORAGE,
      123);
    }

   }

  }

  @Override
  public void M(int requestCode, int resultCode, Intent data) {
   super.M(requestCode, resultCode, data);

   // 16061 is the request code of the app settings dialog
   if (requestCode == 16061) {
    // The permission is checked again here on return; without it, i().finish() is called.
    boolean cameraGranted = s4.b(o(), READ_EXTERNAL_STORAGE);
    if (cameraGranted) {
     loadStorageContent();
    } else {
     i().finish();
    }
   }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
   // All results go to s4.e together with this fragment.
   s4.e(requestCode, permissions, grantResults, this);
  }

  @Override
  public void n(int requestCode, List<String> perms) {
   Log.d(TAG,
    UiHelpers.buildStringWithInt("onPermissionsGranted:", requestCode, ":")
     .append(perms.size())
     .toString());

   loadStorageContent();

  }

  @Override
  public void j(int requestCode, List<String> perms) {
   Log.d(TAG,
    UiHelpers.buildStringWithInt("onPermissionsDenied:", requestCode, ":")
     .append(perms.size())
     .toString());

   boolean somePermissionPermanentlyDenied = false;
   // Stops at the first permission for which s4.h returns false. An empty list leaves the flag
   // false and leads to finish.
   for (String perm : perms) {
    if (!s4.h(this, perm)) {
     somePermissionPermanentlyDenied = true;
     break;
    }
   }

   if (somePermissionPermanentlyDenied) {
    Context context = o();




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

    // The 16061 passed here must match the code that M() checks.
    new b_2(this, context, rationaleMessage, title, positiveText, negativeText, null, 16061, null).a();
   }else {
    i().finish();
   }

  }



 }
