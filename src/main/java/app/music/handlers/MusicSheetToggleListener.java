/*
 * Click handler for the music player's two bottom sheets. It collapses the menu sheet, sets the
 * static sheetToggled flag to true and resets sheetCounter to 0, toggles the list sheet, and
 * finally calls refreshSheets.
 */
package app.music.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public final class MusicSheetToggleListener implements View.OnClickListener {

    public final MusicPlayerActivity activity;

    public MusicSheetToggleListener(MusicPlayerActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        MusicPlayerActivity activity = this.activity;
        activity.menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);   // mbyll fletën e parë
        MusicPlayerActivity.sheetToggled = true;
        MusicPlayerActivity.sheetCounter = 0;

        // fleta e dytë kalon mes gjysmë-hapur dhe të mbyllur
        BottomSheetBehavior behavior = activity.listSheetBehavior;
        // Only an expanded list sheet is collapsed. Every other state goes to half-expanded,
        // including a sheet that is already half-expanded, which stays there.
        int newState = (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                ? BottomSheetBehavior.STATE_HALF_EXPANDED
                : BottomSheetBehavior.STATE_COLLAPSED;
        behavior.setState(newState);

        activity.refreshSheets();
    }
}
