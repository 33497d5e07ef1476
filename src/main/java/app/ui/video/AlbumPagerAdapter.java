/*
 * Supplies a pager with two pages. Position 0, titled 'All', holds a VideoListFragment, and any
 * other position, titled 'Folder', holds a VideoFolderFragment.
 */
package app.ui.video;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import video.folder.VideoFolderFragment;
import video.folder.VideoListFragment;

public class AlbumPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public View view;

    public AlbumPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 0)
            return "All";
        else
            return "Folder";
    }


    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter calls this only when no
        // fragment is stored yet under that position's tag.
        if(position == 0)
            return new VideoListFragment();
        else
            return new VideoFolderFragment();
    }

    /*
     * cause ViewPager to refresh all its Views
     * by pretending that all of them have changed
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
