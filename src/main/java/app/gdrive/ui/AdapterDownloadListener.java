/*
 * Opens a list item's file for download: each click builds a download URL from the item's fileId
 * and hands it to the owner adapter's activity as a VIEW intent, so the system picks the app that
 * handles it.
 */
package app.gdrive.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.MediaItem;
import app.ui.helpers.UiHelpers;

public class AdapterDownloadListener implements View.OnClickListener {
    public final FileListAdapter owner;
    public final MediaItem item;

    public void onClick(View view) {
        this.owner.activity.startActivity(new Intent(
                "android.intent.action.VIEW",
                Uri.parse(UiHelpers.newBuilderFrom("https://docs.google.com/a/google.com/uc?id=").append(this.item.fileId).append("&export=download").toString())));
    }

    public AdapterDownloadListener(FileListAdapter fileListAdapter, MediaItem mediaItem) {
        this.owner = fileListAdapter;
        this.item = mediaItem;
    }
}
