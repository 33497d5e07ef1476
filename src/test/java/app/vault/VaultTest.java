/*
 * Drives VaultActivity and OtpVerificationActivity under Robolectric through these flows: setting
 * and confirming a PIN, unlocking with a saved PIN, browsing hidden files in grid and list,
 * selecting and deleting them, and both forgot-PIN routes. PIN entry goes through type(), which
 * presses the on-screen keypad keys and then lets the main looper run. Hidden files are created by
 * hide() and registered through VaultPrefs before the vault starts. The selection, the
 * vault-requested flag, the view mode and the adapter's hideSelection flag are statics, so setUp
 * resets them before each test.
 */
package app.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.duplicates.DuplicateItemAdapter;
import app.duplicates.DuplicateListAdapter;
import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.OtpVerificationActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private ActivityController<VaultActivity> controller;
    private VaultActivity vault;

    @Before
    public void setUp() {
        // Without this reset, a leftover selection or vaultRequested flag from an earlier test
        // would change what the vault does after a PIN.
        SelectionState.selectedPaths.clear();
        SelectionState.vaultRequested = false;
        SelectionState.viewMode = "Grid";
        DuplicateItemAdapter.hideSelection = false;
        Device.allowStorage();
    }

    /** Starts the vault as the "move to vault" screens do: a plain Intent. */
    private void start() {
        controller = Robolectric.buildActivity(VaultActivity.class, new Intent()).setup();
        vault = controller.get();
    }

    private void type(String pin) {
        ViewGroup keypad = vault.findViewById(R.id.keypad);
        // For each digit the keypad is searched row by row for a TextView showing that digit, and
        // every match is clicked; children that are not TextViews are skipped.
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) keypad.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    View key = row.getChildAt(j);
                    if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                        key.performClick();
                    }
                }
            }
        }
        // Two seconds of looper time let any delayed step after the last digit, such as switching
        // to the confirm prompt or opening the vault, run before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ArrayList<File> hide(String... names) throws Exception {
        ArrayList<File> files = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // The leading dot gives a hidden name such as Pictures/.a.jpg, and the file's content
            // is the name's own bytes.
            File file = Device.putFile("Pictures/." + name, name.getBytes());
            files.add(file);
            paths.add(file.getAbsolutePath());
        }
        // The paths are saved in argument order, which is the order the vault lists them in.
        VaultPrefs.saveHiddenPaths(RuntimeEnvironment.getApplication(), paths);
        return files;
    }

    private View row(int position) {
        RecyclerView list = vault.vaultList;
        // Without measure and layout the RecyclerView has no child views and findViewByPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void setPinThenConfirmItOpensTheVault() {
        start();
        assertEquals("Set Password", vault.tvEnterPass.getText().toString());
        // Four digits complete the first entry and switch the prompt to confirmation.
        type("1234");
        assertEquals("Confirm Password", vault.tvEnterPass.getText().toString());
        type("1234");
        assertEquals("1234", VaultPrefs.getPassword(vault));
        assertEquals(View.VISIBLE, VaultActivity.vaultContent.getVisibility());
        // No hidden paths are saved, so the empty view shows.
        assertEquals(View.VISIBLE, vault.vaultEmpty.getVisibility());
    }

    @Test
    public void wrongConfirmationIsRefusedAndReset() {
        start();
        type("1234");
        // A mismatching confirmation saves nothing and clears the fields, but the vault stays in
        // the confirm step with 1234 remembered, so the next 1234 completes the setup.
        type("4321");
        assertEquals("", VaultPrefs.getPassword(vault));
        assertEquals("", vault.etPass4.getText().toString());
        type("1234");
        assertEquals("1234", VaultPrefs.getPassword(vault));
    }

    @Test
    public void pinSetFromMoveToVaultReturnsToThatScreen() {
        // Simulates arrival from a move-to-vault screen with one file already chosen.
        SelectionState.vaultRequested = true;
        SelectionState.selectedPaths.add("/sdcard/Movies/a.mp4");
        start();
        type("1234");
        type("1234");
        assertTrue(vault.isFinishing());
        assertFalse(SelectionState.vaultRequested);
        // The flag is cleared so that later openings unlock normally, while the selection is
        // handed back untouched for the calling screen.
        assertEquals(Arrays.asList("/sdcard/Movies/a.mp4"), SelectionState.selectedPaths);
    }

    @Test
    public void pinOpensTheHiddenFilesAsGridOrList() throws Exception {
        hide("a.jpg", "b.txt");
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardVault).performClick();
        controller = Robolectric.buildActivity(VaultActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        vault = controller.get();
        // A saved PIN switches the prompt from setting a PIN to entering one.
        assertEquals("Enter Password", vault.tvEnterPass.getText().toString());
        type("2580");
        assertEquals(View.VISIBLE, VaultActivity.vaultContent.getVisibility());
        assertTrue(vault.vaultList.getAdapter() instanceof DuplicateItemAdapter);
        // The row shows the name without the leading dot, in the order the paths were saved.
        assertEquals("a.jpg", ((TextView) row(0).findViewById(R.id.mFolder)).getText().toString());

        VaultActivity.viewToggleIcon.performClick();
        assertTrue(vault.vaultList.getAdapter() instanceof DuplicateListAdapter);
        assertEquals("b.txt", ((TextView) row(1).findViewById(R.id.mFolder)).getText().toString());
    }

    @Test
    public void wrongPinKeepsTheVaultShut() {
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        start();
        // One wrong digit leaves the password panel up and clears the entry, starting from the
        // first field.
        type("2581");
        assertEquals(View.VISIBLE, vault.ll_password.getVisibility());
        assertEquals(View.GONE, VaultActivity.vaultContent.getVisibility());
        assertEquals("", vault.etPass1.getText().toString());
    }

    @Test
    public void tapAndLongPressSelectThenDeleteRemovesFilesAndRescans() throws Exception {
        ArrayList<File> files = hide("a.jpg", "b.txt", "c.pdf");
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        start();
        type("2580");
        // Unlike the trash, a plain tap here starts a selection, and the long press on row 2 adds
        // to it.
        row(0).performClick();
        row(2).performLongClick();
        assertEquals("2 Selected", VaultActivity.selectedCountText.getText().toString());

        // Clicking the selection bar opens the confirmation dialog, whose btnDelete removes the
        // selected files.
        VaultActivity.selectionModeView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        // Three seconds of looper time let the deletion finish and the list reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(files.get(0).exists());
        assertTrue(files.get(1).exists());
        assertFalse(files.get(2).exists());
        // Only the surviving file stays in the hidden-path list, so the deleted ones do not come
        // back on the next load.
        assertEquals(Arrays.asList(files.get(1).getAbsolutePath()), VaultPrefs.getHiddenPaths(vault));
        assertEquals(1, vault.vaultList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, VaultActivity.normalBar.getVisibility());
        // The deleted paths are handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(
                Arrays.asList(files.get(0).getPath(), files.get(2).getPath())));
    }

    @Test
    public void deselectingTheLastFileLeavesSelectionMode() throws Exception {
        hide("a.jpg", "b.txt");
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        start();
        type("2580");
        row(1).performClick();
        assertEquals(View.VISIBLE, VaultActivity.selectionModeView.getVisibility());
        // Tapping the only selected row again empties the selection, which ends selection mode.
        row(1).performClick();
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, VaultActivity.normalBar.getVisibility());
        assertEquals(View.GONE, VaultActivity.selectionModeView.getVisibility());
    }

    /**
     * Checks that no row still shows a selection tick.
     */
    private void assertNoTicks() {
        for (int i = 0; i < vault.vaultList.getAdapter().getItemCount(); i++) {
            assertEquals(View.GONE, row(i).findViewById(R.id.img_select).getVisibility());
        }
    }

    @Test
    public void anEmptiedOrEndedSelectionLeavesTheVaultAsFresh() throws Exception {
        hide("a.jpg", "b.txt", "c.pdf");
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        start();
        type("2580");
        // Layout 0 is the grid and layout 1 the list, switched by the toggle at the end of each
        // pass.
        for (int layout = 0; layout < 2; layout++) {
            row(0).performClick();
            // Selecting and then deselecting row 0 empties the selection, so the next tap on row 1
            // must start a fresh one that counts only row 1.
            row(0).performClick();
            row(1).performClick();
            assertEquals(View.VISIBLE, VaultActivity.selectionModeView.getVisibility());
            assertEquals("1 Selected", VaultActivity.selectedCountText.getText().toString());
            // The header icon ends selection mode while a file is still selected.
            VaultActivity.headerIcon.performClick();
            assertEquals(View.VISIBLE, VaultActivity.normalBar.getVisibility());
            assertNoTicks();
            VaultActivity.viewToggleIcon.performClick();
        }
        // The two toggles have brought the vault back to grid before this deletion.
        row(0).performClick();
        VaultActivity.selectionModeView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three files less the one deleted leaves two rows, none of them still ticked.
        assertEquals(2, vault.vaultList.getAdapter().getItemCount());
        assertNoTicks();
    }

    @Test
    public void forgotPinWithScreenLockAsksTheDeviceCredentialThenResetsThePin() {
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        // Marking the keyguard and device as secure makes forgot-PIN take the device-credential
        // route.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        start();
        vault.findViewById(R.id.tvForgot).performClick();
        ShadowActivity.IntentForResult prompt = shadowOf(vault).getNextStartedActivityForResult();
        assertEquals(101, prompt.requestCode);
        // The credential prompt is started for a result, and the test checks its request code and
        // action.
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, prompt.intent.getAction());

        // Pausing, delivering the result and then resuming follows the order in which a return
        // from the prompt reaches the activity.
        controller.pause();
        shadowOf(vault).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        controller.resume();
        // A confirmed credential clears the PIN and returns to the set-PIN prompt.
        assertEquals("", VaultPrefs.getPassword(vault));
        assertEquals("Set Password", vault.tvEnterPass.getText().toString());
    }

    @Test
    public void forgotPinWithoutScreenLockVerifiesAOneTimeCode() {
        VaultPrefs.savePassword(RuntimeEnvironment.getApplication(), "2580");
        // With no secure screen lock set, forgot-PIN opens the one-time-code screen instead.
        start();
        vault.findViewById(R.id.tvForgot).performClick();
        Intent next = shadowOf(vault).getNextStartedActivity();
        assertEquals(OtpVerificationActivity.class.getName(), next.getComponent().getClassName());

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        otp.binding.etEmail.setText("owner@example.com");
        otp.binding.btnSend.performClick();
        String code = null;
        // The code is the last six characters of an OtpService log message; the loop keeps the
        // last message logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OtpService")) {
            code = item.msg.substring(item.msg.length() - 6);
        }
        assertNotNull(code);

        // Changing only the final digit, 0 to 1 and any other digit to 0, gives a code that
        // differs by exactly one character.
        otp.binding.etOtp.setText(code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        otp.binding.btnVerify.performClick();
        // A wrong code leaves the PIN in place and sets an error on the code field.
        assertEquals("2580", VaultPrefs.getPassword(otp));
        assertNotEquals(null, otp.binding.etOtp.getError());

        otp.binding.etOtp.setText(code);
        otp.binding.btnVerify.performClick();
        // The right code clears the PIN and closes the screen.
        assertEquals("", VaultPrefs.getPassword(otp));
        assertTrue(otp.isFinishing());
    }
}
