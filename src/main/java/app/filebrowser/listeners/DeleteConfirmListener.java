/*
 * Deletes every path in the shared selection when the confirm button is tapped. Each file that
 * still exists is first removed from the media store and then deleted, and only deletions that
 * report success are counted. When that count equals the selection size, the status dialog is
 * shown; two seconds later on the main thread the list is refreshed, a refresh is flagged and
 * broadcast, and the status dialog is closed. Otherwise a toast is shown. The confirm dialog is
 * dismissed in both cases.
 */
package app.filebrowser.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.ui.helpers.UiHelpers;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class DeleteConfirmListener implements View.OnClickListener {
    public final BaseDownloadActivity activity;
    public final AlertDialog dialog;

    public DeleteConfirmListener(final BaseDownloadActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        int deleted = 0;
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            final var currentPath = BaseDownloadActivity.currentPath;
            final var file = new File(SelectionState.selectedPaths.get(i));
            var isDeleted = false;
            // A path whose file no longer exists is never counted, so the totals differ and the
            // failure toast appears.
            if (file.exists()) {
                SelectionState.removeFromMediaStore(this.activity, file);
                isDeleted = SelectionState.deleteFile(this.activity, file);
            }
            if (isDeleted) {
                ++deleted;
            }
        }
        // With an empty selection both sides are 0, so the success branch runs.
        if (deleted == SelectionState.selectedPaths.size()) {
            this.activity.statusText.setText("Delete successfully.");
            this.activity.statusDialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.refreshList();
                    SelectionState.needsRefresh = true;
                    UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));
                    activity.statusDialog.dismiss();
                }
            }, 2000L);
        } else {
            Toast.makeText(activity, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
