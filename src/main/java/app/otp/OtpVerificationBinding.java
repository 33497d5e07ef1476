/*
 * A hand-written data binding for the OTP verification layout that looks up the email field, send
 * button, OTP field and verify button by id in the given root view and keeps them in final fields.
 * Every binding hook is a no-op, so callers read and wire these four views directly.
 */
package app.otp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/** Binding of activity_otp_verification, written by hand as no data-binding compiler runs. */
public class OtpVerificationBinding extends ViewDataBinding {
    public final EditText etEmail;
    public final Button btnSend;
    public final EditText etOtp;
    public final Button btnVerify;

    public OtpVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed local fields, so the base class has nothing to track.
        super(bindingComponent, root, 0);
        etEmail = root.findViewById(R.id.etEmail);
        btnSend = root.findViewById(R.id.btnSend);
        etOtp = root.findViewById(R.id.etOtp);
        btnVerify = root.findViewById(R.id.btnVerify);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false for every id means no layout variable is ever accepted.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
