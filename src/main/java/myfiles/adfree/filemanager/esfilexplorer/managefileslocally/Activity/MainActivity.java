/*
 * Sets up a ViewPager with a single introduction page, a FirstFragment titled with the app's name.
 * The page and its title are added before the adapter is set, and a MainPageChangeListener holding
 * this activity is told of page changes.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.gallery.adapter.TabFragmentAdapter;
import app.home.FirstFragment;
import app.ui.callbacks.MainPageChangeListener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * A pager of introduction pages (FirstFragment).
 */
public class MainActivity extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new FirstFragment());
        adapter.titles.add(getString(R.string.app_name));
        viewPager.setAdapter(adapter);
        // The listener gets this activity, so it can act on the screen when the page changes.
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }
}
