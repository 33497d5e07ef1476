package app.permission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog to rationalise a permission request, to give an explanation for using a
 * permission group.
 * Callbacks for the result come from a parent fragment or from the context it is attached to
 * (see {@link RationaleCallbacks}).
 */
public class RationaleDialogFragment extends DialogFragment {

    public RationaleCallbacks callbacks;
    // when set, callbacks are taken on attach
    private static final boolean DEBUG_MODE = true;

    // callbacks from the parent fragment, else from the context
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // DEBUG_MODE is a constant true, so the callbacks lookup always runs.
        if(DEBUG_MODE) {
            // A parent fragment implementing the interface takes priority over the context.
            if(this.getParentFragment() != null && this.getParentFragment() instanceof RationaleCallbacks)
                this.callbacks = (RationaleCallbacks) this.getParentFragment();
            else if(context instanceof RationaleCallbacks) {
                this.callbacks = (RationaleCallbacks) context;
            }
        }
    }

    /**
     * Creates a new dialog fragment, configured with the provided params
     * @param savedInstanceState not in use, because the params are read from the arguments
     * @return requested dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Along with the dialog's own non-cancelable flag, this keeps the dialog open until a
        // button is clicked.
        this.setCancelable(false);
        RationaleParams params = new RationaleParams(this.getArguments());
        // callbacks holds what onAttach found at this moment and stays null if no implementer was
        // found.
        RationaleClickListener listener = new RationaleClickListener(this, params, callbacks);
        return params.createDialog(this.getActivity(), listener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached host is not held.
        this.callbacks = null;
    }

}
