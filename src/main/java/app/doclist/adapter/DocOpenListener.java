/*
 * Builds a view intent for one document path. It wraps the file in a content uri from the app's
 * FileProvider, picks a MIME type from the path's ending and lets the system choose the app,
 * showing a toast when no app can take it.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

/**
 * A tap in open mode: hands the document to another app as a FileProvider uri with the type its
 * extension names, and grants that app read access.
 */
public class DocOpenListener implements View.OnClickListener {
    public final Activity activity;
    public final MediaItem item;

    public DocOpenListener(Activity activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String path = item.path;
        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String[] types = BaseDocumentActivity.DOC_TYPES;
        intent.setDataAndType(uri, path.endsWith(".pdf") ? "application/pdf"
                : path.endsWith(".doc") ? types[1] : path.endsWith(".docx") ? types[2]
                : path.endsWith(".xls") ? types[3] : path.endsWith(".xlsx") ? types[4]
                : path.endsWith(".ppt") ? types[5] : path.endsWith(".pptx") ? types[6]
                : path.endsWith(".txt") ? "text/plain"
                : "application/*");
        // Without this grant the receiving app could not read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
