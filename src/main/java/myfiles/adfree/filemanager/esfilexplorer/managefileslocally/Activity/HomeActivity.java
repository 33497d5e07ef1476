/*
 * Builds the dashboard's two pages, Home then Clean, in a TabFragmentAdapter and shows them in a
 * CustomViewPager tied to a TabLayout. Each page and its title are added in pairs before the
 * adapter is set, so the tab order follows the order of the add calls.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import app.gallery.adapter.TabFragmentAdapter;
import app.home.CleanFragment;
import app.home.HomeFragment;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The dashboard: the home page with the category cards and the other top-level pages, one tab each.
 * Swiping between pages is off; the tabs switch them.
 */
public class HomeActivity extends AppCompatActivity {
    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public TabFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        viewPager = findViewById(R.id.homePager);
        tabLayout = findViewById(R.id.homeTabs);
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new HomeFragment());
        adapter.titles.add("Home");
        adapter.fragments.add(new CleanFragment());
        adapter.titles.add("Clean");
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so both pages stay alive and switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setPagingEnabled(false);
        // Called after setAdapter, so the tabs are made from the pages already added.
        tabLayout.setupWithViewPager(viewPager);
    }
}
