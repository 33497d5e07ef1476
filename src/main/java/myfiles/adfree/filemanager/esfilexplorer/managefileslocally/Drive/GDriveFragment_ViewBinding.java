/*
 * Finds the fragment's tab strip and pager in the inflated view and stores them in its fields.
 * Each lookup is required, so a missing view or one of another type stops the binding with an
 * error.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class GDriveFragment_ViewBinding  implements Unbinder {
    public GDriveFragment_ViewBinding(GDriveFragment target, View source) {
        target.tab_download = Utils.findRequiredViewAsType(source, R.id.tab_download, "field 'tab_download'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * The fragment's view fields are not cleared and keep pointing at the old views.
     */
    @Override
    public void unbind() {
        // Nothing is held by this binding
    }
}
