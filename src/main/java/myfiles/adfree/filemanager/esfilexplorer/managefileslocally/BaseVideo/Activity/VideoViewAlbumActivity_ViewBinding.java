/*
 * Butter Knife binding for VideoViewAlbumActivity, with the same five ids and view classes as the
 * VideoViewActivity binding: the constructor finds each view under the given root view and assigns
 * it to the activity field of the same name.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VideoViewAlbumActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public VideoViewAlbumActivity_ViewBinding(VideoViewAlbumActivity videoViewAlbumActivity, View view) {
        // Lookups run in order and any one that fails throws, so a layout lacking, for example,
        // llCreateAlbum leaves the bind incomplete.
        videoViewAlbumActivity.rvListView = Utils.findRequiredViewAsType(view, R.id.rvListView, "field 'rvListView'", RecyclerView.class);
        videoViewAlbumActivity.rl_createAlbum = Utils.findRequiredViewAsType(view, R.id.rl_createAlbum, "field 'rl_createAlbum'", RelativeLayout.class);
        videoViewAlbumActivity.llCreateAnAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAnAlbum, "field 'llCreateAnAlbum'", LinearLayout.class);
        videoViewAlbumActivity.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAlbum, "field 'llCreateAlbum'", RelativeLayout.class);
        videoViewAlbumActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }
}
