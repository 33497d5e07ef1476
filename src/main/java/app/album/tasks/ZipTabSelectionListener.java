/*
 * Keeps the zip screen's tabs, pager and action button in step. Selecting a tab calls the
 * activity's static onItemClicked, moves the shared view pager to the tab's position and colors
 * its label with the theme color; leaving a tab restores the normal tab text color. Every tab
 * needs a custom view holding the img_tab text view, or requireNonNull throws.
 */
package app.album.tasks;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final BaseZipActivity activity;

    public ZipTabSelectionListener(BaseZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.img_tab)).setTextColor(activity.getResources().getColor(R.color.tabtextColor));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BaseZipActivity.onItemClicked();
        BaseZipActivity.viewPager.setCurrentItem(tab.getPosition());
        // The action button shows only on the first tab, position 0; GONE on all others also
        // removes it from the layout.
        if (tab.getPosition() == 0) {
            BaseZipActivity.tabActionButton.setVisibility(View.VISIBLE);
        } else {
            BaseZipActivity.tabActionButton.setVisibility(View.GONE);
        }
        ((TextView) Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.img_tab)).setTextColor(activity.getResources().getColor(R.color.themeColor));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
