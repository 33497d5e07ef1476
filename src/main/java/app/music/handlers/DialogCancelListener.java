package app.music.handlers;

import android.content.DialogInterface;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// e mban butonin Cancel të dialogut dhe thjesht e mbyll dialogun.
public class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override // thjesht e mbyll dialogun kur shtypet Cancel.
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The activity argument is ignored, and whichever dialog this is attached to is simply
     * dismissed.
     */
    public DialogCancelListener(BaseMusicActivity activity) { } // asgjë tjetër (konstruktori bosh).
}
