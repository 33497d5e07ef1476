/*
 * Opens BaseAppActivity on each click, building the intent from the fragment's activity and
 * launching it through the fragment itself rather than through that activity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;

/**
 * Keeps the fragment and hands each click's intent to its startActivity.
 */
public class BaseAppClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseAppClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseAppActivity.class);
        fragment.startActivity(i);
    }
}
