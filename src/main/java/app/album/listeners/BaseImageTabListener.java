package app.album.listeners;

import android.content.res.Resources;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Recolors the tab label and shows or hides tabIndicator as the tabs change.
 */
public class BaseImageTabListener implements TabLayout.d_2 {

    public final BaseImageActivity activity;

    public BaseImageTabListener(BaseImageActivity baseImageActivity) {
        this.activity = baseImageActivity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        // Throws NullPointerException at once if tab.e is null, before findViewById is called on
        // it.
        Objects.requireNonNull(tab.e);
        TextView textView = (TextView) tab.e.findViewById(R.id.img_tab);
        Resources resources = activity.getResources();
        // White while toolbarView is visible (0), tabtextColor otherwise.
        textView.setTextColor(resources.getColor(BaseImageActivity.toolbarView.getVisibility() == 0 ? R.color.white : R.color.tabtextColor));
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // tab.d is used as the pager index, so tab order must match page order.
        BaseImageActivity.viewPager.setCurrentItem(tab.d);
        BaseImageActivity.updateToolbar();
        int position = tab.d;
        // tabIndicator is shown (0) only for the first tab and hidden (8, gone) for all the
        // others.
        if (position == 0) {
            BaseImageActivity.tabIndicator.setVisibility(0);
        } else {
            BaseImageActivity.tabIndicator.setVisibility(8);
        }
        Objects.requireNonNull(tab.e);
        TextView textView = (TextView) tab.e.findViewById(R.id.img_tab);
        Resources resources = activity.getResources();
        // Same visibility test as in a, but themeColor replaces tabtextColor when the toolbar is
        // not visible.
        textView.setTextColor(resources.getColor(BaseImageActivity.toolbarView.getVisibility() == 0 ? R.color.white : R.color.themeColor));
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
