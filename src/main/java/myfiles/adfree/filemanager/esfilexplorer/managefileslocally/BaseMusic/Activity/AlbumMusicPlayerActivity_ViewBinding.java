/*
 * Binds the album player screen's views to fields of AlbumMusicPlayerActivity. The constructor
 * looks up five views under the given root by id, checks each against the expected class and
 * assigns it straight into the activity, so those fields must be reachable from this package.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumMusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * The root must already hold the inflated layout. A missing id or a view of another type makes
     * the lookup throw, and the quoted field name is what the error reports.
     */
    public AlbumMusicPlayerActivity_ViewBinding(AlbumMusicPlayerActivity albumMusicPlayerActivity, View view) {
        albumMusicPlayerActivity.rvListView = Utils.findRequiredViewAsType(view, R.id.rvListView, "field 'rvListView'", RecyclerView.class);
        albumMusicPlayerActivity.rl_createAlbum = Utils.findRequiredViewAsType(view, R.id.rl_createAlbum, "field 'rl_createAlbum'", RelativeLayout.class);
        albumMusicPlayerActivity.llCreateAnAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAnAlbum, "field 'llCreateAnAlbum'", LinearLayout.class);
        albumMusicPlayerActivity.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAlbum, "field 'llCreateAlbum'", RelativeLayout.class);
        albumMusicPlayerActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
