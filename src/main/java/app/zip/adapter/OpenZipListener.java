/*
 * Opens the tapped archive from an AllZipAdapter cell in another app. The path becomes a content
 * URI through the app's FileProvider and is sent with a read grant and the zip MIME type. If no
 * app accepts it, a store search for zip handlers is tried, and a toast is the last resort.
 */
package app.zip.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public final class OpenZipListener
       implements View.OnClickListener {

    public final AllZipAdapter owner;
    public final MediaItem item;

    @Override
    public final void onClick(View view) {

        AllZipAdapter owner = this.owner;

        MediaItem item = this.item;

        // The click is reported first, so this call runs even when no app can open the file.
        BaseZipActivity.onItemClicked();
        // The path is kept on the adapter's searchText field, and the file for the URI is built
        // from that field.
        owner.searchText = item.path;

        Intent intent = new Intent("android.intent.action.VIEW");
        // The authority is the package name plus .provider; getUriForFile throws
        // IllegalArgumentException if the file lies outside the provider's configured paths.
        Uri fileUri = FileProvider.getUriForFile(owner.activity, owner.activity.getPackageName() + ".provider", new File(owner.searchText));
        intent.setDataAndType(fileUri, "application/zip");
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The adapter's title goes along under the directory extra key.
        intent.putExtra("com.blackmoonit.intent.extra.DIRECTORY", owner.title);

        // A second failure only shows a toast, so neither launch failure escapes as
        // ActivityNotFoundException; a failure in getUriForFile above is not caught.
        try {
            owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open the archive: look for one in the store
            Uri marketUri = Uri.parse("market://search?q=application/zip");

            intent = new Intent("android.intent.action.VIEW", marketUri);

            try {
                owner.activity.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(owner.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

    }

    public OpenZipListener(AllZipAdapter owner, MediaItem item) {


        this.owner = owner;
        this.item = item;
    }
}
