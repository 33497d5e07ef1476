package app.music.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.io.File;

import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// e dëgjon butonin Confirm dhe kryen fshirjen reale të skedarëve të përzgjedhur (me shumë kushte për SAF).
public class DeleteConfirmListener implements View.OnClickListener {
    /**
     * Deletes every selected path, then reports success only if each one counted as deleted.
     */
    public final BaseMusicActivity activity;
    public final AlertDialog dialog;

    // konstruktori thjesht i lidh activity dhe dialog si fields; përfshirja ruhet si reference.
    public DeleteConfirmListener(BaseMusicActivity musicActivity, AlertDialog dialog1) {
        this.activity = musicActivity; // e cakton brenda instancës aktuale.
        this.dialog = dialog1;
    }

    @Override // nënshkrimi — kur klikohet Delete/Confirm ekzekutohet kjo.
    public void onClick(View view) {
        boolean done;
        // i counts successful deletions and is compared with the selection size after the loop.
        int i = 0;
        boolean pickerLaunched = false;
        for (int index = 0; index < SelectionState.selectedPaths.size(); index++) {  // të gjitha skedarët e përzgjedhur njëri pas tjetrit.
            CardView selectionCard = BaseMusicActivity.card1;
            File file = new File(SelectionState.selectedPaths.get(index)); // për çdo skedar të përzgjedhur krijon File (path as String).
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // The storage check uses each file's path, as the branch below needs the file's own
            // location.
            if (file.getAbsolutePath().contains(externalStorageDirectory.getAbsolutePath())) {  // kontrollo nëse dosja është në ruajtjen e jashtme kryesore.
                if (file.exists()) {
                    // prepareDelete runs before deleteFile on this branch only.
                    SelectionState.removeFromMediaStore(this.activity, file);
                    done = SelectionState.deleteFile(this.activity, file);
                } else {
                    done = false;
                }
            } else if (!UiHelpers.isInParentDir(file, VaultPrefs.getRootPath(this.activity))) {  // nëse dosja nuk është nën shtegun e lejuar → hap zgjedhjen e dosjes (SAF).
                // A file that needs folder access is not deleted now and counts as failed, so the
                // batch ends with the error toast.
                Intent intent = UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true);
                // The picker opens at most once per click, and the result returns to the activity
                // under request code 19.
                if (!pickerLaunched) {
                    pickerLaunched = true;
                    this.activity.startActivityForResult(intent, 19);    // 19 = request code
                }
                done = false;
            } else {
                if (file.exists()) {// vetëm nëse skedari ekziston
                    done = SelectionState.deleteFile(this.activity, new File(SelectionState.selectedPaths.get(index)));
                } else {
                    done = false;
                }
            }
            if (done) {
                i++;
            }
        }
        // An empty selection matches at 0 and also takes the success path.
        if (i == SelectionState.selectedPaths.size()) {
            this.activity.successText.setText("Delete successfully.");  // mesazhi i suksesit.
            this.activity.successDialog.show();
            // After 2000 ms this clears the selection, sets both refresh flags, sends TAG_REFRESH
            // and closes the success dialog.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeleteConfirmListener.this.activity.clearSelection();
                    SelectionState.refreshAlbums = true;
                    SelectionState.refreshMusic = true;
                    UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(DeleteConfirmListener.this.activity));
                    DeleteConfirmListener.this.activity.successDialog.dismiss();
                }
            }, 2000L);
        } else {
            Toast.makeText(this.activity, "Something went wrong!!!", 0).show();
        }
        // The confirm dialog closes at once, on success and on failure.
        this.dialog.dismiss();
    }
}
