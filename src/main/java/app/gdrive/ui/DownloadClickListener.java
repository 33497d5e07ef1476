/*
 * Click handler whose onClick appends the item's fileId and an export-download flag to a fixed
 * base address, then starts a VIEW intent from the owning grid adapter's activity, leaving the
 * choice of handling app to the system.
 */
package app.gdrive.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.MediaItem;
import app.ui.helpers.UiHelpers;

/**
 * Grid counterpart of the list click handler; builds the download URL from the same
 * fileId.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final FileGridAdapter owner;
    public final MediaItem item;

    public DownloadClickListener(
            FileGridAdapter fileGridAdapter,
            MediaItem mediaItem) {
        owner = fileGridAdapter;
        item = mediaItem;
    }

    public void onClick(View view) {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UiHelpers.newBuilderFrom("https://docs.google.com/a/google.com/uc?id=")
                .append(item.fileId)
                .append("&export=download")
                .toString())));
    }
}
