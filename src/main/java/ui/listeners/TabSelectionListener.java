package ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Recolours a tab's label on tab callbacks; b also switches the pager page and the bottom icon.
 */
public class TabSelectionListener implements TabLayout.d_2 {
   public final BaseDocumentActivity activity;

   public TabSelectionListener(BaseDocumentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(TabLayout.g_2 tab) {
      View customView = tab.e;
      // Throws NullPointerException before the lookup if tab.e is null.
      Objects.requireNonNull(customView);

      TextView tabText = (TextView)customView.findViewById(R.id.img_tab);
      // 0 is View.VISIBLE. A visible tabBar gives white text, otherwise tabtextColor.
      if(BaseDocumentActivity.tabBar.getVisibility() == 0) {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.white));
      } else {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.tabtextColor));
      }
   }

   @Override
   public void b(TabLayout.g_2 tab) {
      BaseDocumentActivity.refreshTabs();
      BaseDocumentActivity.viewPager.setCurrentItem(tab.d);
      // tab.d selects the pager page. Only page 0 shows bottomIcon; 8 is View.GONE.
      if(tab.d == 0) {
         BaseDocumentActivity.bottomIcon.setVisibility(0);
      } else {
         BaseDocumentActivity.bottomIcon.setVisibility(8);
      }

      View customView = tab.e;
      Objects.requireNonNull(customView);

      TextView tabText = (TextView)customView.findViewById(R.id.img_tab);
      // A visible tabBar gives white, otherwise themeColor.
      if(BaseDocumentActivity.tabBar.getVisibility() == 0) {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.white));
      } else {
         tabText.setTextColor(this.activity.getResources().getColor(R.color.themeColor));
      }
   }

   @Override
   public void c(TabLayout.g_2 tab) {
   }
}
