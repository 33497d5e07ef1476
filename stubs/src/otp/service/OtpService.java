// Stand-in for a one-time-code service (an e-mail/SMS verification API, which this machine
// lacks): it makes a 6-digit code for a recipient, "delivers" it by writing it to the log, and
// checks a code entered for that recipient (once, within ten minutes).
package otp.service;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;

public class OtpService {
    private static final long VALID_MS = 10 * 60 * 1000;
    private static final SecureRandom random = new SecureRandom();
    private static final HashMap<String, String> codes = new HashMap<>();
    private static final HashMap<String, Long> sentAt = new HashMap<>();

    public static synchronized void sendCode(String recipient) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(recipient, code);
        sentAt.put(recipient, System.currentTimeMillis());
        Log.i("OtpService", "Code for " + recipient + ": " + code);
    }

    public static synchronized boolean verifyCode(String recipient, String code) {
        String expected = codes.get(recipient);
        if (expected == null || System.currentTimeMillis() - sentAt.get(recipient) > VALID_MS || !expected.equals(code)) {
            return false;
        }
        codes.remove(recipient);
        return true;
    }
}
