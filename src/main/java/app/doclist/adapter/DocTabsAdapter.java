/*
 * Provides the two document tabs to a ViewPager: position 0 is the All list and any other position
 * is the folder view, each titled to match.
 */
package app.doclist.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.doclist.fragment.AllDocsFragment;
import app.doclist.fragment.FolderFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

public class DocTabsAdapter extends FragmentPagerAdapter {

    public Context context;
    public View pageView;

    public DocTabsAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "All";
        if (position == 0)
            title = "All";
        else
            title = "Folder";
        return title;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; position 1, or any position other than 0, maps to
        // FolderFragment.
        Fragment fragment = null;
        if (position == 0)
            fragment = new AllDocsFragment();
        else
            fragment = new FolderFragment();
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
