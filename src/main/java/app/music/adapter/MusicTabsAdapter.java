/*
 * Supplies the two tabs of the music screen: position 0 is a new MusicFragment titled "All", and
 * any other position is a new AlbumFragment titled "Albums".
 */
package app.music.adapter;

import android.content.Context;
import android.view.View;

import app.media.ui.AlbumFragment;
import app.media.ui.MusicFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

public class MusicTabsAdapter extends FragmentPagerAdapter {
    public View tabView;
    public Context context;

    public MusicTabsAdapter(FragmentManager fm, Context context2) {
        super(fm);
        context = context2;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position != 0 ? "Albums" : "All";
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MusicFragment();
            default:
                return new AlbumFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The value -2 equals PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager
        // drops and rebuilds every page instead of keeping the existing fragments.
        return -2;
    }
}
