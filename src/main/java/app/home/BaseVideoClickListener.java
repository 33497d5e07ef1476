/*
 * Launches BaseVideoActivity on each click, creating the intent from the fragment's current
 * activity and handing it to the fragment's startActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

public class BaseVideoClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseVideoClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseVideoActivity.class);
        fragment.startActivity(i);
    }
}
