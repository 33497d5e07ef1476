/*
 * Switches the pager activity between sensor landscape and sensor portrait. It uses the static
 * VideoPagerAdapter.titleEnabled flag to record which orientation was last requested.
 */
package app.ui.video;

import android.content.pm.ActivityInfo;
import android.view.View;

public class OrientationToggleListener implements View.OnClickListener {
    public final VideoPagerAdapter controller;

    public OrientationToggleListener(VideoPagerAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time but written only inside the posted runnable; being
        // static, it is shared by every adapter instance.
        if (!VideoPagerAdapter.titleEnabled) {
            controller.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In landscape the flag is set after the request; in portrait it is cleared
                    // before the request.
                    controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    VideoPagerAdapter.titleEnabled = true;
                }
            });
        } else {
            controller.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoPagerAdapter.titleEnabled = false;
                    controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            });
        }
    }
}
