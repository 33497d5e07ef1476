package app.music.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// e dëgjon butonin Confirm dialog-it të zgjedhur; kur shtypet, fillon zhvendosjen reale të skedarëve (dispatch për secilin).
public class MoveConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Moves each selected file into the folder of the chosen entry, on its path in external
     * storage.
     */
    public final BaseMusicActivity activity;

    // konstruktori thjesht e lidh me aktivitetin (pa argumente shtesë).
    public MoveConfirmListener(BaseMusicActivity activity) {
        this.activity = activity;
    }

    @Override // nënshkrimi — kur shtypet butoni, ekzekutohet kjo gjë.
    public void onClick(DialogInterface dialogInterface, int i) {
        BaseMusicActivity activity1 = this.activity;
        // Both the source path and the target name come from folders at pendingCount, which must
        // be a valid index.
        String sourcePath = activity1.groups.get(activity1.counter).path;
        BaseMusicActivity activity12 = this.activity;
        String targetFolder = activity12.groups.get(activity12.counter).name;
        for (int index = 0; index < SelectionState.selectedPaths.size(); index++) {
            File file = new File(SelectionState.selectedPaths.get(index));     // krijon File për çdo shteg të përzgjedhur.
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File checkedDir = new File(sourcePath);
            if (checkedDir.getAbsolutePath().contains(externalStorageDirectory.getAbsolutePath())) {  // kontrollon nëse dosja burim është nën ruajtjen e jashtme kryesore.
                // Any exception in this branch is reported in a toast, and that file is not counted.
                try {
                    File externalStorageDirectory2 = Environment.getExternalStorageDirectory();
                    File destDir = new File(sourcePath);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    File destFile = new File(destDir, file.getName());
                    // A file already at the target path is skipped with a toast and not counted.
                    if (file.getPath().equals(destFile.getPath())) {
                        Toast.makeText(this.activity, "Already in same folder", 0).show();
                    } else {
                        // A failed renameTo skips the file. The source is then removed through
                        // deleteFile, with File.delete as the fallback.
                        if (!file.renameTo(destFile)) {
                            continue;
                        }
                        if (!SelectionState.deleteFile(this.activity, file)) {
                            file.delete();
                        }
                        // Both branches increase lastCount for each completed move.
                        this.activity.movedCount++;
                        new FileScanner(this.activity.getApplicationContext(), destFile);
                    }
                } catch (Exception unused) {
                    Toast.makeText(this.activity, UiHelpers.newBuilderFrom("something went wrong").append(unused.getMessage()).toString(), 0).show();
                }
            } else if (!UiHelpers.isInParentDir(checkedDir, VaultPrefs.getRootPath(this.activity))) {  // nëse shtegu nuk është brenda shtegut të lejuar, kërkon leje për dosjen.
                Intent intent = UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true);                // e nis intent për të lënë përdoruesin të zgjedhë dosjen (SAF).
                // This is launched once when the path is outside the granted path, and the result
                // returns under request code 19.
                this.activity.startActivityForResult(intent, 19);
                break;
            } else {       // leja ekziston: krijon dosjen e synuar dhe zhvendos skedarin me renameTo.
                    File externalStorageDirectory3 = Environment.getExternalStorageDirectory();
                    File file5 = new File(sourcePath);
                    if (!file5.exists()) {
                        file5.mkdirs();
                    }
                    File file6 = new File(file5, file.getName());
                    try {
                        if (file.getPath().equals(file6.getPath()) || !file.renameTo(new File(file5, file.getName()))) {
                            continue;
                        }
                        if (!SelectionState.deleteFile(this.activity, file)) {     // nëse fshirja nuk ia del, e fshin skedarin drejtpërdrejt.
                            file.delete();
                        }
                        this.activity.movedCount++;
                        new FileScanner(this.activity.getApplicationContext(), file6);
                    } catch (Exception e) {
                        Toast.makeText(this.activity, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), 0).show();
                        e.printStackTrace();
                    }
                }
            }
        // The success dialog is shown whatever lastCount reached. With 3 moves it reads "3 File(s)
        // moved successfully."
        this.activity.logSelectContent("Music", "Move");
        BaseMusicActivity activity2 = this.activity;
        UiHelpers.appendIntAndSetText(new StringBuilder(), activity2.movedCount, " File(s) moved successfully.", activity2.successText);
        this.activity.successDialog.show();
        // lastCount is reset only when MoveFinishRunnable runs 2000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new MoveFinishRunnable(this.activity), 2000L);  // pas 2 sekondash, rifreskon dhe mbyll dialogun e suksesit.
        // The selection is cleared right away, before the delayed refresh runs.
        this.activity.clearSelection();
        dialogInterface.dismiss();
    }
}
