/*
 * Runnable that sets LargeActivity's static view-toggle icon to the list drawable, loaded through
 * the held activity's resources. It touches a view, so it runs on the main thread.
 */
package app.ui.callbacks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.LargeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class LargeListIconSetter implements Runnable {

  /** Outer activity instance. */
  public final LargeActivity activity;

  public LargeListIconSetter(LargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LargeActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
  }
}
