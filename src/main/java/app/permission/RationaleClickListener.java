package app.permission;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

/**
 * The listener that will be attached to the rationale dialog buttons. It holds the host
 * (a parent fragment or an activity) that requests the permissions.
 */
public class RationaleClickListener implements DialogInterface.OnClickListener {

    public Object host;
    public RationaleParams params;
    public RationaleCallbacks callbacks;

    public RationaleClickListener(
            RationaleDialogFragment dialog,
            RationaleParams params,
            RationaleCallbacks callbacks) {
        // The parent fragment wins over the activity when both exist; onClick requests permissions
        // through this host.
        this.host = dialog.getParentFragment() != null
                ? dialog.getParentFragment()
                : dialog.getActivity();
        this.params = params;
        this.callbacks = callbacks;

    }
    public RationaleClickListener(
            RationaleSupportDialogFragment dialog,
            RationaleParams params,
            RationaleCallbacks callbacks) {
        // Same order as the other constructor: parent fragment first, then host activity.
        this.host = dialog.getParentFragment() != null
                ? dialog.getParentFragment()
                : dialog.getActivity();
        this.params = params;
        this.callbacks = callbacks;
    }

    /**
     * Callback method for the "positive" and "negative" button. On the positive button the host
     * requests the permissions; otherwise the callbacks are told that they were denied.
     *
     * @param dialog {@link DialogInterface} that was clicked
     * @param which Id representing the clicked button
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, including the negative one, reports every requested permission as
        // denied.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            // A Fragment host (AndroidX or framework) requests through its own requestPermissions;
            // any other host is cast to FragmentActivity, so it must be one.
            if(this.host instanceof Fragment)
                ((Fragment)this.host).requestPermissions(this.params.permissions, this.params.requestCode);
            else if(this.host instanceof android.app.Fragment)
                ((android.app.Fragment)this.host).requestPermissions(this.params.permissions, this.params.requestCode);
            else
                androidx.core.app.ActivityCompat.requestPermissions(((FragmentActivity)this.host), params.permissions, params.requestCode );

        } else {
            // denied by clicking "cancel" in the rationale dialog
            if(callbacks != null)
                callbacks.onPermissionsDenied(params.requestCode, Arrays.asList(params.permissions));
        }


    }


}
