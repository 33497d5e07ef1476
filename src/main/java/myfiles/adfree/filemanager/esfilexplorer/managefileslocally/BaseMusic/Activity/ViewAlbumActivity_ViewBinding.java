/*
 * Connects ViewAlbumActivity to its album-name text and album list. Each is looked up by id under
 * the given root and stored in the activity's fields, and a missing or mistyped view makes
 * construction throw.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ViewAlbumActivity_ViewBinding implements Unbinder {
    public ViewAlbumActivity_ViewBinding(ViewAlbumActivity viewAlbumActivity, View view) {
        viewAlbumActivity.tv_albumName = Utils.findRequiredViewAsType(view, R.id.tv_albumName, "field 'tv_albumName'", TextView.class);
        viewAlbumActivity.rv_albumImage = Utils.findRequiredViewAsType(view, R.id.rv_albumImage, "field 'rv_albumImage'", RecyclerView.class);
        // The back image is also required and type-checked, but it is only held locally, so the
        // activity receives no reference to it.
        ImageView imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
