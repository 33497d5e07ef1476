/*
 * Data-binding lookup for a single layout, the OTP verification screen. A layout id is first
 * mapped to a local number, then the root view's tag is checked before the matching binding is
 * created, while other layouts go to the dependency mappers returned by collectDependencies.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.otp.OtpVerificationBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYOTPVERIFICATION = 1;

  /**
   * Unmapped layout ids read as 0, which getDataBinder treats as "not handled here".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_verification, LAYOUT_ACTIVITYOTPVERIFICATION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYOTPVERIFICATION: {
          // Only the exact tag is accepted, so a view with the right layout id but another tag
          // throws instead of binding.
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input gives null, so views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even the mapped layout returns null here; a multi-view binding is
      // never created.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag of the one mapped layout gives its id; any other tag gives 0.
    return "layout/activity_otp_verification_0".equals(tag) ? R.layout.activity_otp_verification : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No layout declares variables, so only BR id 0 ("_all") exists.
    return localId == 0 ? "_all" : null;
  }
}
