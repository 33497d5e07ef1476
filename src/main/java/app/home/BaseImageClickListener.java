package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

/**
 * Holds the fragment so that fragment.getActivity() is read at click time, not at construction.
 */
public class BaseImageClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseImageClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseImageActivity.class);
        fragment.startActivity(i);
    }
}
