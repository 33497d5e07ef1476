/*
 * Supplies the two pages of the apps screen: installed apps at position 0 and APK files at any
 * other position, each with a matching title.
 */
package app.apps.adapter;

import android.content.Context;
import android.view.View;

import app.installed.ui.ApkFilesFragment;
import app.installed.ui.InstalledFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AppsPagerAdapter extends FragmentPagerAdapter {
    public View currentView;
    public Context context;

    public AppsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each call builds a fresh one.
        return position == 0 ? new InstalledFragment() : new ApkFilesFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Installed Apps" : "APK Files";
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are rebuilt on every data change
        return -2;
    }
}
