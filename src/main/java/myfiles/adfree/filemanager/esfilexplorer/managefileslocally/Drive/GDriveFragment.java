/*
 * Builds the Drive screen as a row of tabs over a swipeable pager. ButterKnife fills tab_download
 * and viewPager from the inflated layout. The back view hands control to the activity's back
 * handling. CategoryPagerAdapter supplies the pages, and the tab strip is linked to the pager.
 * Each tab gets a custom title view coloured with themeColor when selected and tabtextColor
 * otherwise. Key events on the root view go to GDriveKeyListener.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import app.gdrive.ui.CategoryPagerAdapter;
import app.gdrive.ui.GDriveKeyListener;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class GDriveFragment extends Fragment {

    @BindView(R.id.tab_download)
    public TabLayout tab_download;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public ImageView backButton;
    public CategoryPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_g_drive, viewGroup, false);
        // This fills tab_download and viewPager, so it must run before either is used below.
        ButterKnife.bind(this, inflate);

        backButton = inflate.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        this.pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), getActivity());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tab_download.setupWithViewPager(this.viewPager);
        // setupWithViewPager makes one tab per adapter page, so tabTitles needs at least as many
        // entries as there are pages.
        for (int i = 0; i < this.tab_download.getTabCount(); i++) {
            TabLayout.Tab tab = Objects.requireNonNull(this.tab_download.getTabAt(i));
            // custom tab view with the adapter's title in the unselected colour
            View tabView = LayoutInflater.from(this.pagerAdapter.context).inflate(R.layout.header_tab, null);
            TextView tabTitle = tabView.findViewById(R.id.img_tab);
            tabTitle.setText(this.pagerAdapter.tabTitles[i]);
            tabTitle.setTextColor(this.pagerAdapter.context.getResources().getColor(R.color.tabtextColor));
            tab.setCustomView(tabView);
        }
        (Objects.requireNonNull(this.tab_download.getTabAt(0))).select();
        // The first tab is selected before the listener exists, so its title stays in the
        // unselected colour until the manual call at the end.
        this.tab_download.setTabIndicatorFullWidth(false);
        TabLayout.Tab firstTab = this.tab_download.getTabAt(0);
        this.tab_download.selectTab(firstTab, true);
        // The root must be focusable and hold focus to receive the key events passed to
        // GDriveKeyListener.
        inflate.setFocusableInTouchMode(true);
        inflate.requestFocus();
        inflate.setOnKeyListener(new GDriveKeyListener(this));
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // getCustomView is non-null here because the loop gave every tab a custom view.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.img_tab)).setTextColor(getResources().getColor(R.color.tabtextColor));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This keeps the pager on the tapped tab, while setupWithViewPager keeps tabs in
                // step with swipes.
                viewPager.setCurrentItem(tab.getPosition());
                ((TextView) tab.getCustomView().findViewById(R.id.img_tab)).setTextColor(getResources().getColor(R.color.themeColor));
            }
        };
        // register the listener only once
        this.tab_download.addOnTabSelectedListener(tabListener);
        // The listener was added after the first tab was selected, so it is called directly to
        // give the selected tab the theme colour.
        tabListener.onTabSelected(Objects.requireNonNull(this.tab_download.getTabAt(this.tab_download.getSelectedTabPosition())));
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
