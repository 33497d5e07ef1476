/*
 * Lets the owner clear a forgotten vault PIN by proving control of an e-mail address. Send checks
 * the typed address, hands it to OtpService and reveals the code field and the Verify button.
 * Verify checks the typed code against the address stored by the last successful Send, so the two
 * taps share the recipient field and Verify relies on a Send having happened first. A match saves
 * an empty password, which VaultActivity reads as "no PIN set".
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.otp.OtpVerificationBinding;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import otp.service.OtpService;

/**
 * Forgotten vault PIN on a device without a secure lock screen: a one-time code sent to the
 * owner's e-mail address proves the owner, then the PIN is cleared so the vault asks for a new
 * one.
 */
public class OtpVerificationActivity extends AppCompatActivity implements View.OnClickListener {
    public OtpVerificationBinding binding;
    /**
     * The address the code was last sent to. Verify checks against this value, not the current
     * text of the e-mail field, so editing the field after Send has no effect until Send is tapped
     * again.
     */
    public String recipient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp_verification);
        binding.btnSend.setOnClickListener(this);
        binding.btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                // Trimmed so that leading or trailing spaces from the keyboard don't make a valid
                // address fail the pattern.
                String email = binding.etEmail.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.etEmail.setError("Enter a valid e-mail address");
                    return;
                }
                // Stored only after the pattern check passes, so an invalid entry never replaces a
                // previous recipient.
                recipient = email;
                OtpService.sendCode(recipient);
                binding.etOtp.setVisibility(View.VISIBLE);
                binding.btnVerify.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Code sent to " + recipient, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnVerify:
                if (OtpService.verifyCode(recipient, binding.etOtp.getText().toString().trim())) {
                    // An empty string is the state VaultActivity treats as "no PIN saved". After
                    // finish, its onResume shows "Set Password" if the PIN pad is still visible.
                    VaultPrefs.savePassword(this, "");
                    Toast.makeText(this, "Verified. Set a new password", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    binding.etOtp.setError("Wrong code");
                }
                break;
        }
    }
}
