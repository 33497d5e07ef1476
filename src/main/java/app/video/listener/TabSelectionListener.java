/*
 * Tab listener for the base video screen. Selecting a tab hides the action cards, moves the shared
 * static pager to that tab, shows the more icon only on the first tab and colours the tab label
 * with the theme colour. Unselecting resets the label to the normal tab text colour.
 */
package app.video.listener;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final BaseVideoActivity activity;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The label lives in the tab's custom view, so a tab without one fails here with a
        // NullPointerException.
        Objects.requireNonNull(tab.getCustomView());
        View customView = tab.getCustomView();
        TextView tabText = customView.findViewById(R.id.img_tab );
        tabText.setTextColor(activity.getResources().getColor(R.color.tabtextColor));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BaseVideoActivity.hideActionCards();
        BaseVideoActivity.viewPager.setCurrentItem(tab.getPosition());
        // Only position 0 keeps the more icon visible; every other tab hides it.
        if (tab.getPosition()==0)
        {
            BaseVideoActivity.moreIcon.setVisibility( View.VISIBLE );
        }else{ BaseVideoActivity.moreIcon.setVisibility( View.GONE );}
        Objects.requireNonNull(tab.getCustomView());
        View customView = tab.getCustomView();
        TextView tabText = customView.findViewById(R.id.img_tab );
        tabText.setTextColor(activity.getResources().getColor(R.color.themeColor));
    }

    /**
     * Reselecting a tab leaves the pager, the icon and the colours unchanged.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public TabSelectionListener(BaseVideoActivity activity) {
        this.activity = activity;
    }
}
