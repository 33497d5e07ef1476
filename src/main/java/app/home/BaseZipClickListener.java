package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

/**
 * fragment.getActivity() is read per click; the intent is passed on to startActivity.
 */
public class BaseZipClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseZipClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseZipActivity.class);
        fragment.startActivity(i);
    }
}
