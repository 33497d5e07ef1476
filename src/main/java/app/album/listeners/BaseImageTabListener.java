/*
 * Tab listener that keeps BaseImageActivity's static pager, menus and more icon in step with the
 * chosen tab, and recolors each tab's custom label. The color depends on whether the selection
 * toolbar is showing.
 */
package app.album.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class BaseImageTabListener implements TabLayout.OnTabSelectedListener {

    public final BaseImageActivity activity;

    public BaseImageTabListener(BaseImageActivity baseImageActivity) {
        this.activity = baseImageActivity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Throws NullPointerException if the tab has no custom view; that view must contain a
        // TextView with id img_tab.
        Objects.requireNonNull(tab.getCustomView());
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.img_tab);
        Resources resources = activity.getResources();
        // getVisibility() == 0 means View.VISIBLE: while the selection toolbar shows, labels stay
        // white; otherwise an unselected label uses tabtextColor.
        textView.setTextColor(resources.getColor(BaseImageActivity.selectionToolbar.getVisibility() == 0 ? R.color.white : R.color.tabtextColor));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BaseImageActivity.viewPager.setCurrentItem(tab.getPosition());
        // Menus are hidden on every tab switch, before the more icon is shown again.
        BaseImageActivity.hideAllMenus();
        int position = tab.getPosition();
        // Only the first tab, position 0, shows the more icon; any other tab sets it to GONE,
        // which also frees its space.
        if (position == 0) {
            BaseImageActivity.moreIcon.setVisibility(View.VISIBLE);
        } else {
            BaseImageActivity.moreIcon.setVisibility(View.GONE);
        }
        Objects.requireNonNull(tab.getCustomView());
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.img_tab);
        Resources resources = activity.getResources();
        // A selected label uses themeColor unless the selection toolbar is visible, in which case
        // it is white like the rest.
        textView.setTextColor(resources.getColor(BaseImageActivity.selectionToolbar.getVisibility() == 0 ? R.color.white : R.color.themeColor));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
