/*
 * Binds the album image screen's views. Given the activity and its root view, the constructor
 * finds nine views by id and assigns each to a field on the activity: the title, the back button,
 * the list, an album creation panel with its name input, and the OK and cancel buttons. Every
 * lookup is required, so a missing id ends construction with an exception whose message names the
 * field.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumImgViewActivity_ViewBinding implements Unbinder {
  /**
   * Does nothing, so the activity's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }

  public AlbumImgViewActivity_ViewBinding(AlbumImgViewActivity albumImgViewActivity, View view) {
    albumImgViewActivity.tv_imgName = Utils.findRequiredViewAsType(view, R.id.tv_imgName, "field 'tv_imgName'", TextView.class);
    albumImgViewActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    albumImgViewActivity.rvListView = Utils.findRequiredViewAsType(view, R.id.rvListView, "field 'rvListView'", RecyclerView.class);
    // The view under this id must be a RelativeLayout; any other type fails the cast inside the
    // lookup.
    albumImgViewActivity.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAlbum, "field 'llCreateAlbum'", RelativeLayout.class);
    albumImgViewActivity.rl_createAlbum = Utils.findRequiredViewAsType(view, R.id.rl_createAlbum, "field 'rl_createAlbum'", RelativeLayout.class);
    albumImgViewActivity.llCreateAnAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAnAlbum, "field 'llCreateAnAlbum'", LinearLayout.class);
    albumImgViewActivity.tvOk = Utils.findRequiredViewAsType(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    albumImgViewActivity.tvCancel = Utils.findRequiredViewAsType(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    albumImgViewActivity.et_albumName = Utils.findRequiredViewAsType(view, R.id.et_albumName, "field 'et_albumName'", TextInputEditText.class);
  }
}
