package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Counterpart of {@link RationaleDialogFragment} that extends {@link androidx.appcompat.app.AppCompatDialogFragment}.
 */
public class RationaleSupportDialogFragment extends AppCompatDialogFragment {

    public RationaleCallbacks callbacks;

    // callbacks from the parent fragment, else from the context
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // Same lookup order as RationaleDialogFragment: parent fragment first, then context.
        if(getParentFragment() != null && getParentFragment() instanceof RationaleCallbacks)
            this.callbacks = (RationaleCallbacks) getParentFragment();
        else if(context instanceof RationaleCallbacks) {
            this.callbacks = (RationaleCallbacks) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // A dialog created after this point gets null callbacks.
        this.callbacks = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        // The arguments must carry the keys RationaleParams reads.
        RationaleParams params = new RationaleParams(getArguments());
        RationaleClickListener listener = new RationaleClickListener(this, params, callbacks);
        return params.createDialog(getContext(), listener);
    }

}
