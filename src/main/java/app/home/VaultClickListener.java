package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

/**
 * The home page's Vault card: opens the vault, which asks for its PIN (or to set one) first.
 */
public class VaultClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public VaultClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), VaultActivity.class);
        fragment.startActivity(i);
    }
}
