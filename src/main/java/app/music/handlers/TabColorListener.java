/*
 * Tab listener for the music activity that pages to the chosen tab and recolours the tab labels.
 * Selecting a tab hides every card, moves the view pager to the tab's position, and shows the more
 * button only for the first tab. The new label turns the theme colour, and the tab left behind
 * gets the normal tab text colour. While the selection bar is visible, both labels turn white
 * instead. Reselecting a tab does nothing.
 */
package app.music.handlers;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class TabColorListener implements TabLayout.OnTabSelectedListener {

    public final BaseMusicActivity activity;

    public TabColorListener(BaseMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView text;
        Resources resource;
        int color;
        // Each tab needs a custom view holding an img_tab text view; a tab without a custom view
        // makes requireNonNull throw here.
        Objects.requireNonNull(tab.getCustomView());
        text = ((TextView) tab.getCustomView().findViewById(R.id.img_tab));
        // The same visibility check as in onTabSelected, so in selection mode every label stays
        // white whichever tab is current.
        if (BaseMusicActivity.selectionLayout.getVisibility() == View.VISIBLE) {
            resource = activity.getResources();
            color = R.color.white;
        } else {
            resource = activity.getResources();
            color = R.color.tabtextColor;
        }
        text.setTextColor(resource.getColor(color));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BaseMusicActivity.hideAllCards();
        BaseMusicActivity.viewPager.setCurrentItem(tab.getPosition());
        // Position 0 is the only tab that shows the more button; all other positions set it to
        // GONE so it takes no space.
        if (tab.getPosition() == 0) {
            BaseMusicActivity.moreButton.setVisibility(View.VISIBLE);
        } else {
            BaseMusicActivity.moreButton.setVisibility(View.GONE);
        }
        Objects.requireNonNull(tab.getCustomView());
        TextView text = tab.getCustomView().findViewById(R.id.img_tab);
        Resources resource;
        int color;
        if (BaseMusicActivity.selectionLayout.getVisibility() == View.VISIBLE) {
            resource = activity.getResources();
            color = R.color.white;
        } else {
            resource = activity.getResources();
            color = R.color.themeColor;
        }
        text.setTextColor(resource.getColor(color));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
