/*
 * Binds the album screen's name label and image list to fields of ViewAlbumActivity; a required
 * view missing from the layout makes binding fail.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ViewAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Nothing is cleared, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }

    public ViewAlbumActivity_ViewBinding(ViewAlbumActivity viewAlbumActivity, View view) {
        viewAlbumActivity.tv_albumName = Utils.findRequiredViewAsType(view, R.id.tv_albumName, "field 'tv_albumName'", TextView.class);
        viewAlbumActivity.rv_albumImage = Utils.findRequiredViewAsType(view, R.id.rv_albumImage, "field 'rv_albumImage'", RecyclerView.class);
        // The back image is looked up but not stored, so this only requires R.id.imgBack to be
        // present in the layout.
        ImageView imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }
}
