/*
 * Click handler that passes "Clean" and "Whatsapp Image" to CleanActivity.trackClick and opens
 * LargeActivity with the "From" extra set to "WImage", the same screen the large-file handler
 * opens with "Large".
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.CleanActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.LargeActivity;

public class CleanWhatsAppImageClickListener implements View.OnClickListener {
    public final CleanActivity activity;

    public CleanWhatsAppImageClickListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CleanActivity.trackClick(activity, "Clean", "Whatsapp Image");
        Intent intent = new Intent(activity, LargeActivity.class);
        intent.putExtra("From", "WImage");
        activity.startActivity(intent);
    }
}
