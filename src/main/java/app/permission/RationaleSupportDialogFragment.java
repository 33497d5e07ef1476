package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import b.b.c.t;

/**
 * Counterpart of {@link RationaleDialogFragment} that extends {@link b.b.c.t}.
 */
public class RationaleSupportDialogFragment extends t {

    public RationaleCallbacks callbacks;

    // callbacks from the parent fragment, else from the context
    @Override
    public void O(Context context) {
        super.O(context);


        // Same lookup order as RationaleDialogFragment: parent fragment first, then context.
        if(H != null && H instanceof RationaleCallbacks)
            this.callbacks = (RationaleCallbacks) H;
        else if(context instanceof RationaleCallbacks) {
            this.callbacks = (RationaleCallbacks) context;
        }
    }


    @Override
    public void X() {
        super.X();
        // A dialog created after this point gets null callbacks.
        this.callbacks = null;
    }

    @Override
    public Dialog H0(Bundle savedInstanceState) {
        m0 = false;
        // r0 is null-checked before use; m0 is set in either case.
        if(r0 != null)
            this.r0.setCancelable(false);

        // s_2 must carry the keys RationaleParams reads.
        RationaleParams params = new RationaleParams(this.s_2);
        RationaleClickListener listener = new RationaleClickListener(this, params, callbacks);
        return params.createDialog(o(), listener);
    }

}
