package app.music.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

// ndërron gjendjen e fletëve të poshtme të albumit kur përdoruesi shtyp ikonën.
public final class AlbumSheetToggleListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    @Override // mbyll fletën e parë dhe e kalon të dytën mes gjysmë-hapur (6) dhe të mbyllur (4).
    public final void onClick(View view) {
        AlbumMusicPlayerActivity activity1 = this.activity;
        activity1.menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The static flag and counter are reset before the sheets change, and refreshSheets runs
        // last.
        AlbumMusicPlayerActivity.sheetToggled = true;
        AlbumMusicPlayerActivity.sheetCounter = 0;
        BottomSheetBehavior behavior = activity1.listSheetBehavior;
        // The second sheet gets half-expanded unless it is expanded, in which case it gets collapsed.
        int i = BottomSheetBehavior.STATE_COLLAPSED;
        if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            i = BottomSheetBehavior.STATE_HALF_EXPANDED;
        }
        behavior.setState(i);
        activity1.refreshSheets();
    }

    public AlbumSheetToggleListener(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }
}
