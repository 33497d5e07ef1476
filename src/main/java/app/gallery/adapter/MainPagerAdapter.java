/*
 * Provides the two top-level tabs: position 0 is a new ImageFragment titled Photos, and every
 * other position is a new AlbumFragment titled Albums.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.ui.AlbumFragment;
import app.gallery.ui.ImageFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public View rootView;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Generate title based on item position
        switch (position) {
            case 0:
                return "Photos";
            case 1:
                return "Albums";
            // Positions past 1 fall back to Albums, matching the else branch in getItem.
            default:
                return "Albums";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet.
        if (position == 0) {
            return new ImageFragment();
        } else {
            return new AlbumFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed whenever notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
