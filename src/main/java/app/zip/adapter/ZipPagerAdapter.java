/*
 * Supplies the two pages of the zip screen to a ViewPager. Position 0 is a new ZipAllFragment
 * titled "All", and every other position is a new ZipFolderFragment titled "Folder". getItem is
 * called when the fragment manager holds no fragment for a page yet.
 */
package app.zip.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import app.zip.fragment.ZipAllFragment;
import app.zip.fragment.ZipFolderFragment;

public class ZipPagerAdapter extends FragmentPagerAdapter {
    public View view;
    public Context context;

    public ZipPagerAdapter(FragmentManager fragmentManager, Context context2) {
        super(fragmentManager);
        this.context = context2;
    }

    // Page count
    @Override
    public int getCount() {
        return 2;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int i) {
        // Any index other than 0, including an out-of-range one, gets the "Folder" title.
        if (i == 0) {
            return "All";
        }
        return "Folder";
    }

    // Page fragment
    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 falls through to the folder page, so the page count of 2 is what
        // keeps the positions to 0 and 1.
        if (i == 0) {
            return new ZipAllFragment();
        }
        return new ZipFolderFragment();
    }

    // Item position: -2 makes every page get rebuilt on refresh
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }
}
