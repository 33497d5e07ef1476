package app.music.adapter;

import android.content.Context;
import android.view.View;

import app.media.ui.AlbumFragment;
import app.media.ui.MusicFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

/**
 * Two fixed tabs. Position 0 is "All" with MusicFragment; every other position is "Albums" with
 * AlbumFragment.
 */
public class MusicTabsAdapter extends h0 {
    public View placeholderView;
    public Context context;

    public MusicTabsAdapter(c0 fm, Context context2) {
        super(fm);
        context = context2;
    }

    @Override
    public int c() {
        return 2;
    }

    @Override
    public CharSequence e(int position) {
        return position != 0 ? "Albums" : "All";
    }

    @Override
    public m m(int position) {
        // A fresh fragment instance is created on each call; none is cached here.
        switch (position) {
            case 0:
                return new MusicFragment();
            default:
                return new AlbumFragment();
        }
    }

    @Override
    public int d(Object object) {
        return -2;
    }
}
