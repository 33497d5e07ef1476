package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.p.b.m;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Only supplies its layout; it has no permission handling and no state.
 */
public class FirstFragment extends m {

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
    }

    /**
     * attachToRoot is false, so the inflated view itself is returned for the container to attach.
     */
    @Override
    public View U(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first, container, false);
    }
}
