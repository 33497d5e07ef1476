/*
 * ViewPager page-change listener whose three callbacks all have empty bodies. The MainActivity
 * passed to the constructor is not stored, so registering it changes nothing when pages scroll or
 * are selected.
 */
package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {


    public MainPageChangeListener(MainActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Intentionally left blank
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
