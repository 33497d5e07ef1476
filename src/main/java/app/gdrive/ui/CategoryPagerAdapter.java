/*
 * Supplies a view pager with six category pages, creating a new fragment for each position from 0
 * to 5 in getItem. The count returned by getCount keeps the pager's requests within those
 * positions. Because getItemPosition reports every page as no longer present, a data set change
 * makes the pager build fresh fragments through getItem.
 */
package app.gdrive.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.AllGFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.AudioGFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.DocumentGFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.ImageGFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.OtherGFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.VideoGFragment;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles follow the same order as the cases in getItem, so index 1, "Images", belongs to
     * ImageGFragment.
     */
    public final String[] tabTitles = new String[]{"All", "Images", "Videos", "Audios", "Documents","Other"};
    public Context context;

    public CategoryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Hard-coded to 6, which must stay equal to the number of titles and to the cases in
        // getItem.
        return 6;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new AllGFragment();

            case 1:
                return new ImageGFragment();

            case 2:
                return new VideoGFragment();

            case 3:
                return new AudioGFragment();

            case 4:
                return new DocumentGFragment();

            case 5:
                return new OtherGFragment();

            default:
                // Positions outside 0 to 5 get null; getCount keeps the pager from asking for
                // them.
                return null;
        }
    }

    // Always recreate the pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }



}
