package app.music.handlers;

import android.app.AlertDialog;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// pranon klikimin dhe e mbyll dialogun.
public class DialogDismissListener implements View.OnClickListener {
    /**
     * Only the dialog is kept, and the activity passed to the constructor is ignored.
     */
    public final AlertDialog dialog;

    // konstrukt thjesht qe e mban dialogun si reference ("dialog").
    public DialogDismissListener(BaseMusicActivity musicActivity, AlertDialog dialog1) {
        dialog = dialog1; // ruan referencën e dialogut brenda instancës së listener.
    }

    @Override // nënshkrimi onClick thjesht e bën dialog.dismiss().
    public void onClick(View view) {
        // Dismisses exactly the dialog given at construction, whichever view was clicked.
        dialog.dismiss(); // përdor referencën e mbajtur për ta mbyllur dialogun.
    }
}
