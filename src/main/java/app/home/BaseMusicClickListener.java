/*
 * Opens BaseMusicActivity on each click, with the intent built from the fragment's activity at
 * that moment and started through the fragment's startActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

public class BaseMusicClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseMusicClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseMusicActivity.class);
        fragment.startActivity(i);
    }
}
