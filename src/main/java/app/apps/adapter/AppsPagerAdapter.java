package app.apps.adapter;

import android.content.Context;
import android.view.View;

import app.installed.ui.ApkFilesFragment;
import app.installed.ui.InstalledFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AppsPagerAdapter extends h0 {
    public View currentView;
    public Context context;

    public AppsPagerAdapter(c0 fm, Context context) {
        super(fm);

        this.context = context;
    }

    @Override
    public androidx.fragment.app.Fragment m(int position) {

        // Position 0 is InstalledFragment. Every other position, out-of-range ones included, gives
        // a new ApkFilesFragment.
        return position == 0 ? new InstalledFragment() : new ApkFilesFragment();
    }

    @Override
    public CharSequence e(int position) {
        return position == 0 ? "Installed Apps" : "APK Files";
    }


    @Override
    public int c() {
        // This must stay at two to match the two branches in m and e.
        return 2;
    }

    @Override
    public int d(Object object) {
        // POSITION_NONE: pages are rebuilt on every data change
        return -2;
    }
}
