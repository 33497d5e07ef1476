/*
 * Opens a tapped item from TrashGridAdapter. It first stamps the item with the current time and
 * saves it at the front of the stored recent list, then picks a target from the path's ending.
 * Images, mp3 and mp4 files go to the app's own viewer activities with the item attached. Zip
 * files and other documents go to an outside viewer through a FileProvider URI. Apk files go
 * either to the unknown-sources settings screen or to the package installer.
 */
package app.filebrowser.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImageViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoViewActivity;

public final class OpenFileClickListener implements View.OnClickListener {
    public final TrashGridAdapter __outer;
    public final String filePath;
    public final MediaItem item;

    public OpenFileClickListener(final TrashGridAdapter outer, final MediaItem item, final String filePath) {
        this.__outer = outer;
        this.item = item;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(final View v) {
        final Activity activity = this.__outer.activity;
        BaseDownloadActivity.notifyItemClicked();
        // Move the opened item to the front of the stored recent list
        final ArrayList<MediaItem> recentItems = VaultPrefs.loadList(activity);
        // Stored as a decimal string of epoch milliseconds; the list is saved before any launch,
        // so the item is recorded even if nothing can open it.
        this.item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(activity, recentItems, 0, this.item);
        VaultPrefs.saveList(activity, recentItems);

        final String path = this.item.path;
        final Intent intent;
        if (path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".jpg")
                || path.toLowerCase().endsWith(".jpeg")) {
            intent = new Intent(activity, SearchImageViewActivity.class);
        } else if (path.endsWith(".zip")) {
            // The zip branch records the path on the adapter but builds its URI from filePath, the
            // constructor argument, instead of item.path.
            this.__outer.path = path;
            final Intent zipIntent = new Intent("android.intent.action.VIEW");
            zipIntent.setDataAndType(FileProvider.getUriForFile(activity,
                    UiHelpers.appendPackageName(activity, new StringBuilder(), ".provider"), new File(this.filePath)), "application/zip");
            zipIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            zipIntent.putExtra("com.blackmoonit.intent.extra.DIRECTORY", this.__outer.path);
            try {
                activity.startActivity(zipIntent);
            } catch (ActivityNotFoundException e) {
                // No app handles zip files: offer to find one in the store
                final Intent marketIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://search?q=application/zip"));
                try {
                    // If this also throws ActivityNotFoundException, no app handles market URIs,
                    // and only a toast is shown.
                    activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
            return;
        } else if (path.toLowerCase().endsWith(".mp3")) {
            intent = new Intent(activity, SearchMusicViewActivity.class);
        } else if (path.toLowerCase().endsWith(".apk")) {
            // On API 26 and later the app must be allowed to request installs. If it is not, the
            // helper opens the unknown-sources setting for this package, and 1234 is passed to it.
            if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                final Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                UiHelpers.startActivityWithUri("package:%s", new Object[]{activity.getPackageName()},
                        settingsIntent, activity, 1234);
            } else {
                // The install intent is marked as not from an unknown source, asks for a result,
                // and names this app as the installer.
                final Intent installIntent = UiHelpers.createExtraIntent("android.intent.action.INSTALL_PACKAGE",
                        268435456, 1, "android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                installIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
                installIntent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME",
                        activity.getApplicationInfo().packageName);
                installIntent.setData(FileProvider.getUriForFile(activity,
                        UiHelpers.appendPackageName(activity, new StringBuilder(), ".provider"), new File(path)));
                activity.startActivity(installIntent);
            }
            // These permission checks run after either install path, so any missing storage
            // permission is requested after the settings screen or installer has been started.
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            }
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
            return;
        } else if (!path.toLowerCase().endsWith(".mp4")) {
            final Intent viewIntent = new Intent("android.intent.action.VIEW");
            final Uri uri = FileProvider.getUriForFile(activity,
                    UiHelpers.appendPackageName(activity, new StringBuilder(), ".provider"), new File(path));
            try {
                viewIntent.setDataAndType(uri, path.endsWith(".pdf") ? "application/pdf"
                        : path.endsWith(".doc") || path.endsWith(".docx") ? "application/msword"
                        : path.endsWith(".xls") ? "application/vnd.ms-excel"
                        : path.endsWith(".ppt") || path.endsWith(".pptx") ? "application/vnd.ms-powerpoint"
                        : "application/*");
                // NO_HISTORY keeps the outside viewer out of the back stack once the user leaves
                // it.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(viewIntent);
            } catch (Exception e) {
                // If setting up or launching the viewer throws, the activity's own openFile helper
                // is given the file instead.
                BaseDownloadActivity.openFile(new File(path), activity);
            }
            return;
        } else {
            intent = new Intent(activity, SearchVideoViewActivity.class);
        }
        // Image, mp3 and mp4 launches share these extras: the item itself under "Searched" and the
        // string "Search" under "From".
        intent.putExtra("Searched", this.item);
        intent.putExtra("From", "Search");
        activity.startActivity(intent);
    }
}
