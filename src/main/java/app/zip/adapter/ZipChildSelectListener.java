package app.zip.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

/**
 * Opens a zip of the folder grid in another app, as OpenZipFromListListener does for the list of
 * all zips.
 */
public final class ZipChildSelectListener implements View.OnClickListener {
    public final ZipChildAdapter owner;
    public final MediaItem item;

    public ZipChildSelectListener(ZipChildAdapter owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ViewAlbumActivity.selectionLayout.setVisibility(View.GONE);
        owner.title = item.path;
        openZip(owner.activity, owner.title, owner.albumPath);
    }

    /**
     * Views the archive as "application/zip" with the folder as the directory extra; with no app
     * for it, a store search is tried, and a toast is shown last.
     */
    public static void openZip(Activity activity, String path, String directory) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)), "application/zip");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("com.blackmoonit.intent.extra.DIRECTORY", directory);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=application/zip")));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
