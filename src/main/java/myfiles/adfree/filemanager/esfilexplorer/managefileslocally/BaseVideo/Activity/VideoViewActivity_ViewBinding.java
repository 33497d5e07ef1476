/*
 * Butter Knife binding for VideoViewActivity: the constructor finds five views by id under the
 * given root view and assigns each to the activity field of the same name, so all five are set
 * once construction returns.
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

public class VideoViewActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public VideoViewActivity_ViewBinding(VideoViewActivity videoViewActivity, View view) {
        videoViewActivity.rvListView = Utils.findRequiredViewAsType(view, R.id.rvListView, "field 'rvListView'", RecyclerView.class);
        // Each class passed must match the view's real type in the layout, RelativeLayout for
        // rl_createAlbum and llCreateAlbum and LinearLayout for llCreateAnAlbum; a mismatch or a
        // missing id throws.
        videoViewActivity.rl_createAlbum = Utils.findRequiredViewAsType(view, R.id.rl_createAlbum, "field 'rl_createAlbum'", RelativeLayout.class);
        videoViewActivity.llCreateAnAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAnAlbum, "field 'llCreateAnAlbum'", LinearLayout.class);
        videoViewActivity.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAlbum, "field 'llCreateAlbum'", RelativeLayout.class);
        videoViewActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }
}
