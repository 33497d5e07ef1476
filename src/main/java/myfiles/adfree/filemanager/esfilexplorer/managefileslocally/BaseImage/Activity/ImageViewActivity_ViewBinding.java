/*
 * Binds the image view screen's views. The constructor takes the activity and the root of its
 * inflated layout, looks up nine ids and assigns each typed result to a matching activity field.
 * These run from the title and list to the album creation panel, its name input, and its confirm
 * and cancel buttons. Required lookups throw on a missing id and name the field in the message.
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

public class ImageViewActivity_ViewBinding implements Unbinder {
  /**
   * Empty body: unbinding releases nothing and leaves the fields set.
   */
  @Override
  public void unbind() {
  }

  public ImageViewActivity_ViewBinding(ImageViewActivity imageViewActivity, View view) {
    imageViewActivity.tv_imgName = Utils.findRequiredViewAsType(view, R.id.tv_imgName, "field 'tv_imgName'", TextView.class);
    imageViewActivity.rvListView = Utils.findRequiredViewAsType(view, R.id.rvListView, "field 'rvListView'", RecyclerView.class);
    // Typed as RelativeLayout, so the layout must use that class for this id.
    imageViewActivity.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAlbum, "field 'llCreateAlbum'", RelativeLayout.class);
    imageViewActivity.rl_createAlbum = Utils.findRequiredViewAsType(view, R.id.rl_createAlbum, "field 'rl_createAlbum'", RelativeLayout.class);
    imageViewActivity.llCreateAnAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAnAlbum, "field 'llCreateAnAlbum'", LinearLayout.class);
    imageViewActivity.tvOk = Utils.findRequiredViewAsType(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    imageViewActivity.tvCancel = Utils.findRequiredViewAsType(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    imageViewActivity.et_albumName = Utils.findRequiredViewAsType(view, R.id.et_albumName, "field 'et_albumName'", TextInputEditText.class);
    imageViewActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }
}
