/*
 * Runnable that dismisses the given activity's deleteDialog when run, without the list refresh
 * that the delete-confirm handler performs alongside it.
 */
package app.trash.grid;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;

public class DismissDialogRunnable implements Runnable {
    public final BaseTrashActivity activity;

    public DismissDialogRunnable(BaseTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deleteDialog.dismiss();
    }
}
