/*
 * Intercepts the back key while the fragment's pager shows its second page (index 1): it forces
 * the pager adapter to refresh its pages and returns true so the event goes no further; any other
 * key or page returns false for default handling.
 */
package app.gdrive.ui;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.GDriveFragment;

public final class GDriveKeyListener implements View.OnKeyListener {
    public final GDriveFragment fragment;

    public GDriveKeyListener(GDriveFragment gDriveFragment) {
        this.fragment = gDriveFragment;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        GDriveFragment gDriveFragment = this.fragment;
        Objects.requireNonNull(gDriveFragment);
        // 4 is the back key
        if (keyCode != 4 || gDriveFragment.viewPager.getCurrentItem() != 1) {
            return false;
        }
        Objects.requireNonNull(gDriveFragment.viewPager.getAdapter()).notifyDataSetChanged();
        return true;
    }
}
