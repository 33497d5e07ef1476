/*
 * Click handler for a search hit. It records the hit's path as the adapter's title, then hands the
 * file to ZipChildSelectListener.openZip, passing the file's parent folder as the directory extra.
 */
package app.zip.adapter;

import android.view.View;

import java.io.File;

import app.model.MediaItem;

/** Opens a search hit in another app, with its folder as the directory extra. */
public final class SearchResultClickListener implements View.OnClickListener {
    public final ZipSearchAdapter owner;
    public final File file;
    public final MediaItem item;
    public final String path;

    public SearchResultClickListener(ZipSearchAdapter owner, File file, MediaItem item, String path) {
        this.owner = owner;
        this.file = file;
        this.item = item;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // Set before opening, so the adapter's title names the hit that was opened.
        owner.title = path;
        ZipChildSelectListener.openZip(owner.activity, file.getPath(), file.getParent());
    }
}
