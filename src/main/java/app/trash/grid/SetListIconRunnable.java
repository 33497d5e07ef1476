/*
 * Runnable that sets the static BaseTrashActivity.viewModeIcon to the ic_list drawable from the
 * held activity's resources; since the icon field is static, every instance changes the same view.
 */
package app.trash.grid;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SetListIconRunnable implements Runnable {
    public final BaseTrashActivity activity;

    public SetListIconRunnable(BaseTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseTrashActivity.viewModeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
