/*
 * Tab listener for the document screen. Selecting a tab refreshes the tabs, moves the shared
 * static viewPager to that tab's position, shows toolbarIcon only for the first tab, and recolors
 * the tab's label. Unselecting a tab only recolors its label. The label color depends on whether
 * the static tabBar is visible: white when it is, otherwise themeColor for the selected tab and
 * tabtextColor for the others. Reselecting a tab does nothing.
 */
package ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
   public final BaseDocumentActivity activity;

   public TabSelectionListener(BaseDocumentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      // Throws NullPointerException before the lookup if the custom view is null.
      Objects.requireNonNull(customView);

      // The tab's custom layout must contain a view with id img_tab that is a TextView, or this
      // cast fails.
      TextView tabText = (TextView)customView.findViewById(R.id.img_tab);
      // A visibility of 0 is View.VISIBLE. While tabBar is shown, every label is white; when it is
      // hidden, unselected labels use tabtextColor.
      if(BaseDocumentActivity.tabBar.getVisibility() == 0) {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.white));
      } else {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.tabtextColor));
      }
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // Tabs are refreshed before the pager moves, so the pager index follows the tab index one to
      // one.
      BaseDocumentActivity.refreshTabs();
      BaseDocumentActivity.viewPager.setCurrentItem(tab.getPosition());
      // The tab position selects the pager page. Only page 0 shows toolbarIcon; 8 is View.GONE.
      if(tab.getPosition() == 0) {
         BaseDocumentActivity.toolbarIcon.setVisibility(View.VISIBLE);
      } else {
         BaseDocumentActivity.toolbarIcon.setVisibility(View.GONE);
      }

      View customView = tab.getCustomView();
      // As in onTabUnselected, a tab without a custom view throws here before any recoloring.
      Objects.requireNonNull(customView);

      TextView tabText = (TextView)customView.findViewById(R.id.img_tab);
      // With tabBar hidden, the selected label takes themeColor, which sets it apart from the
      // tabtextColor used for unselected tabs.
      if(BaseDocumentActivity.tabBar.getVisibility() == 0) {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.white));
      } else {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.themeColor));
      }
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }
}
