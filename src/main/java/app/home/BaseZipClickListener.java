package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

/**
 * fragment.i() is read per click; the intent is passed on to D0.
 */
public class BaseZipClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseZipClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.i(), BaseZipActivity.class);
        fragment.D0(i);
    }
}
