package myfiles.adfree.filemanager.esfilexplorer.managefileslocally;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.otp.OtpVerificationBinding;

import b.m.b_2;
import b.m.c_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {
  private static final int LAYOUT_ACTIVITYOTPVERIFICATION = 1;

  /**
   * Maps layout resource ids to local constants; an unmapped id reads as 0, which both lookups
   * treat as not handled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_verification, LAYOUT_ACTIVITYOTPVERIFICATION);
  }

  @Override
  public List<b_2> a() {
    ArrayList<b_2> result = new ArrayList<b_2>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(c_2 bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout needs a tagged root view; an untagged one throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYOTPVERIFICATION: {
          // The tag must match exactly; a mismatch throws instead of returning null as an unmapped
          // layout does.
          if ("layout/activity_otp_verification_0".equals(tag)) {
            return new OtpVerificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_otp_verification is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(c_2 bindingComponent, View[] views, int layoutId) {
    // Null or empty view arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a mapped id with a tagged first view still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
