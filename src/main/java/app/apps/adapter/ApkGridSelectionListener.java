package app.apps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.model.MediaItem;
import app.ui.helpers.UiHelpers;

/**
 * Tap on an APK grid cell outside selection: installs the APK.
 */
public class ApkGridSelectionListener implements View.OnClickListener {

    public final ApkGridAdapter adapter;
    public final MediaItem item;

    public ApkGridSelectionListener(ApkGridAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        install(adapter.activity, item.path);
    }

    /**
     * Hands the file to the package installer. Where this app may not install packages yet, it
     * opens the "unknown sources" setting for this app instead (request 1234).
     */
    public static void install(Activity activity, String path) {
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
            UiHelpers.startActivityWithUri("package:%s", new Object[]{activity.getPackageName()},
                    settingsIntent, activity, 1234);
            return;
        }
        Intent installIntent = UiHelpers.createExtraIntent("android.intent.action.INSTALL_PACKAGE",
                Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_GRANT_READ_URI_PERMISSION, "android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        installIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
        installIntent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME", activity.getApplicationInfo().packageName);
        installIntent.setData(FileProvider.getUriForFile(activity,
                UiHelpers.appendPackageName(activity, new StringBuilder(), ".provider"), new File(path)));
        activity.startActivity(installIntent);
    }
}
