/*
 * Click listener that, whatever view is clicked, calls onBackPressed on the trash activity given
 * to its constructor, so the view acts like the back key.
 */
package app.trash.grid;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;

public class BackPressClickListener implements View.OnClickListener {
    public final BaseTrashActivity activity;

    public BackPressClickListener(BaseTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
