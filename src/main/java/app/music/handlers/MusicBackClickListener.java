package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

// e dëgjon klikimin e butonit Back në music player.
public final class MusicBackClickListener implements View.OnClickListener {
    public final MusicPlayerActivity activity;

    @Override // kur shtypet butoni, e thërret onBackPressed të aktivitetit.
    public final void onClick(View view) {
        MusicPlayerActivity activity = this.activity;
        // Going through onBackPressed keeps this button identical to the system back key.
        activity.onBackPressed();
    }

    public MusicBackClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }
}
