/*
 * Guards the hidden-file list behind a four-box PIN pad and then shows that list. Keypad taps go
 * through onClick, which writes digits into typedPass1..4 and star marks into the boxes. The
 * watcher on the fourth box fires once all four are filled. It either compares the typed PIN with
 * VaultPrefs or, while no PIN is saved, runs the set-then-confirm steps. A matching PIN swaps the
 * pad for vaultContent, and reloadFiles syncs hiddenFiles with VaultPrefs. The static header views
 * and SelectionState are shared with the adapters and listeners, so resetSelection must run after
 * setListAdapter has created the adapter.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.duplicates.DuplicateItemAdapter;
import app.duplicates.DuplicateListAdapter;
import app.media.scan.SelectionState;
import app.prefs.VaultPrefs;
import app.ui.callbacks.PasswordIncorrectResetRunnable;
import app.ui.callbacks.PasswordSubmitRunnable;
import app.ui.callbacks.VaultBackClickListener;
import app.ui.callbacks.VaultDeleteClickListener;
import app.ui.callbacks.VaultDialogDismissListener;
import app.ui.callbacks.VaultGridIconRunnable;
import app.ui.callbacks.VaultListIconRunnable;
import app.ui.callbacks.VaultLockClickListener;
import app.ui.callbacks.VaultMediaScanClient;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The vault: a 4-digit PIN screen (set and confirm, or enter), then the list of hidden files
 * (VaultPrefs hidden paths) as a grid or a list, with selection and delete.
 */
public class VaultActivity extends AppCompatActivity implements View.OnClickListener {
    /** The views are static because the vault listeners and adapters read them. */
    public static ImageView viewToggleIcon;
    public static View normalBar;
    public static View selectionBar;
    public static RelativeLayout headerLayout;
    public static View selectionModeView;
    public static ImageView normalModeIcon;
    public static ImageView headerIcon;
    public static TextView selectedCountText;
    public static View vaultContent;

    public TextView statusText;
    public AlertDialog statusDialog;
    public MediaScannerConnection mediaScanner;
    public FirebaseAnalytics analytics;
    /**
     * Digits typed into boxes one to four, each an empty string or a single key's text.
     * Concatenated in order, they form the entered PIN.
     */
    public String typedPass1 = "", typedPass2 = "", typedPass3 = "", typedPass4 = "";
    /**
     * A copy of the digits from the first entry of a new PIN, kept for comparison when the PIN is
     * typed a second time to confirm it.
     */
    public String savedPass1 = "", savedPass2 = "", savedPass3 = "", savedPass4 = "";
    /**
     * Chooses between storing a first entry and comparing a confirmation. In this class only
     * onResume writes it, setting it back to false.
     */
    public boolean confirmMode;
    public AppCompatTextView etPass1, etPass2, etPass3, etPass4;
    public TextView tvEnterPass;
    public View ll_password;
    public View vaultHeader;
    public RecyclerView vaultList;
    public View vaultEmpty;
    /**
     * The paths shown by the adapters. reloadFiles clears and refills this same list instead of
     * replacing it, then notifies the adapter built over it.
     */
    public List<String> hiddenFiles = new ArrayList<>();
    /**
     * Rebuilt by setListAdapter on each grid/list switch, because the two modes use different
     * adapter classes.
     */
    public RecyclerView.Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);
        analytics = FirebaseAnalytics.getInstance(this);

        vaultHeader = findViewById(R.id.vaultHeader);
        ll_password = findViewById(R.id.ll_password);
        tvEnterPass = findViewById(R.id.tvEnterPass);
        etPass1 = findViewById(R.id.etPass1);
        etPass2 = findViewById(R.id.etPass2);
        etPass3 = findViewById(R.id.etPass3);
        etPass4 = findViewById(R.id.etPass4);
        // Only the fourth box is watched. Boxes fill in order, so a change to its text means all
        // four digits are present. Emptying it also fires the watcher, which returns early on
        // empty text.
        etPass4.addTextChangedListener(new PasswordWatcher());
        ViewGroup keypad = findViewById(R.id.keypad);
        // The keypad is a group of rows. Every TextView key in each row goes to onClick, where
        // R.id.keyDel deletes and any other id is treated as a digit.
        for (int i = 0; i < keypad.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keypad.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (row.getChildAt(j) instanceof TextView) {
                    row.getChildAt(j).setOnClickListener(this);
                }
            }
        }
        findViewById(R.id.tvForgot).setOnClickListener(new VaultLockClickListener(this));
        findViewById(R.id.passBack).setOnClickListener(new VaultBackClickListener(this));

        vaultContent = findViewById(R.id.vaultContent);
        headerLayout = findViewById(R.id.header);
        headerIcon = findViewById(R.id.back);
        headerIcon.setOnClickListener(new VaultBackClickListener(this));
        normalBar = findViewById(R.id.l1);
        selectionBar = findViewById(R.id.l3);
        selectedCountText = findViewById(R.id.count);
        viewToggleIcon = findViewById(R.id.view);
        viewToggleIcon.setOnClickListener(this);
        // The view toggle also serves as the normal-mode icon that resetSelection makes visible
        // again.
        normalModeIcon = viewToggleIcon;
        selectionModeView = findViewById(R.id.delete);
        selectionModeView.setOnClickListener(this);
        vaultList = findViewById(R.id.rvVault);
        vaultEmpty = findViewById(R.id.tvEmpty);

        // The status dialog is inflated once, with no parent, and kept for later reuse.
        View status = LayoutInflater.from(this).inflate(R.layout.dialog_vault_status, null);
        statusText = status.findViewById(R.id.statusText);
        statusDialog = new AlertDialog.Builder(this).setView(status).create();

        // Loaded before setListAdapter so the first adapter already holds the saved paths. The
        // list stays behind the PIN pad until a correct PIN is entered.
        hiddenFiles.addAll(VaultPrefs.getHiddenPaths(this));
        setListAdapter();
        // A screen that sent the user here to set the PIN keeps its own selection.
        if (!SelectionState.vaultRequested) {
            // resetSelection notifies the adapter, so it can only run after setListAdapter has
            // created one.
            resetSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the toggle icon on every resume, since another screen may have changed
        // SelectionState.viewMode.
        runOnUiThread("Grid".equals(SelectionState.viewMode) ? new VaultGridIconRunnable(this) : new VaultListIconRunnable(this));
        if (ll_password.getVisibility() == View.VISIBLE) {
            // The PIN may have been reset meanwhile (device credential or one-time code).
            confirmMode = false;
            // Empties both the typed digits and the boxes, so a half-typed PIN from before the
            // pause is dropped.
            clearPassword();
            // An empty stored password means no PIN exists, so the prompt asks to set one instead
            // of entering one.
            tvEnterPass.setText(VaultPrefs.getPassword(this).equals("") ? "Set Password" : "Enter Password");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view:
                if ("Grid".equals(SelectionState.viewMode)) {
                    runOnUiThread(new VaultListIconRunnable(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new VaultGridIconRunnable(this));
                    SelectionState.viewMode = "Grid";
                }
                // A new layout manager and adapter are required because grid and list use
                // different adapter classes over the same hiddenFiles.
                setListAdapter();
                break;
            case R.id.delete: {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_vault_delete, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
                // The dialog is passed to both listeners so that either button can dismiss it.
                view.findViewById(R.id.btnDelete).setOnClickListener(new VaultDeleteClickListener(this, dialog));
                view.findViewById(R.id.btnCancel).setOnClickListener(new VaultDialogDismissListener(this, dialog));
                dialog.show();
                break;
            }
            case R.id.keyDel: {
                // Empties the last filled box.
                AppCompatTextView[] boxes = {etPass1, etPass2, etPass3, etPass4};
                // Scans from the fourth box backwards. For example, with boxes one to three
                // filled, i=3 is skipped and i=2 clears the third box. With all boxes empty,
                // nothing changes.
                for (int i = 3; i >= 0; i--) {
                    if (boxes[i].length() > 0) {
                        // The typed digit is cleared together with its box, so the concatenated
                        // PIN never holds a digit whose box is empty.
                        setTyped(i, "");
                        boxes[i].setText("");
                        UiHelpers.setVaultBackground(this, R.drawable.grey_pswd, boxes[i]);
                        break;
                    }
                }
                break;
            }
            default: {
                // A digit key fills the first empty box.
                AppCompatTextView[] boxes = {etPass1, etPass2, etPass3, etPass4};
                // For example, with two boxes filled, the digit goes to box three (i=2). With all
                // four filled, no box is empty and the key is ignored.
                for (int i = 0; i < 4; i++) {
                    if (boxes[i].length() == 0) {
                        // The digit must be stored before the box text changes. Filling the fourth
                        // box fires the watcher synchronously, and the watcher reads typedPass4 at
                        // that moment.
                        setTyped(i, ((TextView) v).getText().toString());
                        UiHelpers.setVaultBackground(this, R.drawable.fill_pswd, boxes[i]);
                        boxes[i].setText("*");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Maps index 0, 1 and 2 to the first three digits. Every other index, including out-of-range
     * values, writes the fourth.
     */
    public void setTyped(int index, String digit) {
        if (index == 0) {
            typedPass1 = digit;
        } else if (index == 1) {
            typedPass2 = digit;
        } else if (index == 2) {
            typedPass3 = digit;
        } else {
            typedPass4 = digit;
        }
    }

    public void clearPassword() {
        typedPass1 = typedPass2 = typedPass3 = typedPass4 = "";
        AppCompatTextView[] boxes = {etPass1, etPass2, etPass3, etPass4};
        for (AppCompatTextView box : boxes) {
            // Clearing the fourth box fires the watcher with empty text, which returns at once, so
            // a reset never triggers a PIN check.
            box.setText("");
            UiHelpers.setVaultBackground(this, R.drawable.grey_pswd, box);
        }
    }

    public void setListAdapter() {
        if ("Grid".equals(SelectionState.viewMode)) {
            // Grid mode uses the column count held in SelectionState.
            vaultList.setLayoutManager(new GridLayoutManager(this, SelectionState.gridColumns));
            adapter = new DuplicateItemAdapter(hiddenFiles, this);
        } else {
            UiHelpers.setLinearLayoutManager(RecyclerView.VERTICAL, false, vaultList);
            adapter = new DuplicateListAdapter(hiddenFiles, this);
        }
        vaultList.setAdapter(adapter);
    }

    /** Reloads the hidden paths and rescans the files that left the vault. */
    public void reloadFiles() {
        // Compares the list as shown with the freshly saved paths. For example, shown [a, b] and
        // saved [b] puts a into changed, so only a is rescanned.
        ArrayList<String> paths = VaultPrefs.getHiddenPaths(this);
        ArrayList<File> changed = new ArrayList<>();
        for (String path : hiddenFiles) {
            if (!paths.contains(path)) {
                changed.add(new File(path));
            }
        }
        hiddenFiles.clear();
        hiddenFiles.addAll(paths);
        // Works because the adapter holds hiddenFiles itself, which has just been refilled in
        // place.
        adapter.notifyDataSetChanged();
        // Exactly one of the list and the empty-state text is visible, depending on whether any
        // path remains.
        vaultList.setVisibility(hiddenFiles.size() > 0 ? View.VISIBLE : View.GONE);
        vaultEmpty.setVisibility(hiddenFiles.size() > 0 ? View.GONE : View.VISIBLE);
        if (changed.size() > 0) {
            // The application context keeps the scanner independent of this activity's lifetime.
            // The client receives the changed files as an array.
            mediaScanner = new MediaScannerConnection(getApplicationContext(), new VaultMediaScanClient(this, changed.toArray(new File[0])));
            mediaScanner.connect();
        }
    }

    /** Leaves selection mode: empty selection, normal header, taps select again. */
    public void resetSelection() {
        // SelectionState is static, so this also clears any selection left by other screens.
        SelectionState.selectedPaths.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.selectionLocked = false;
        normalBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        UiHelpers.setRelativeLayoutColor(this, R.color.header_color, headerLayout);
        selectionModeView.setVisibility(View.GONE);
        normalModeIcon.setVisibility(View.VISIBLE);
        UiHelpers.tintImageView(this, R.color.themeColor, headerIcon);
        // The static flag makes the adapters draw rows without selection marks on the next notify.
        DuplicateItemAdapter.hideSelection = true;
        adapter.notifyDataSetChanged();
    }

    public void logEvent(String itemId, String itemName) {
        // Sends a SELECT_CONTENT event whose bundle carries the item id and name.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, itemId, FirebaseAnalytics.Param.ITEM_NAME, itemName));
    }

    @Override
    public void onBackPressed() {
        // With files selected in the open vault, back leaves selection mode first.
        if (vaultContent.getVisibility() == View.VISIBLE && SelectionState.selectedPaths.size() > 0) {
            resetSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device credential confirmed the owner: the forgotten PIN is cleared, and onResume
        // asks for a new one.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            VaultPrefs.savePassword(this, "");
            Toast.makeText(this, "Set a new password", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Watches the fourth PIN box. A full PIN is checked against the saved one, or, while no PIN
     * is saved, goes through the set-and-confirm steps of PasswordSubmitRunnable.
     */
    public class PasswordWatcher implements TextWatcher {
        /**
         * An explicit outer reference, used where VaultPrefs needs a Context from inside the inner
         * class.
         */
        public VaultActivity activity = VaultActivity.this;
        /**
         * Posts to the main looper, so the delayed runnables change views on the UI thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the call caused by emptying the fourth box during a reset or a delete.
            if (s.length() == 0) {
                return;
            }
            // For example, keys 1, 2, 3 and 4 give "1234". This string is compared with the saved
            // PIN or with the first entry.
            String typed = typedPass1 + typedPass2 + typedPass3 + typedPass4;
            String password = VaultPrefs.getPassword(activity);
            // A non-empty saved password means a PIN exists, so this is an unlock attempt, not
            // setup.
            if (!password.equals("")) {
                if (password.equals(typed)) {
                    ll_password.setVisibility(View.GONE);
                    vaultHeader.setVisibility(View.GONE);
                    vaultContent.setVisibility(View.VISIBLE);
                    resetSelection();
                    reloadFiles();
                } else {
                    // Waits 300 ms so the fourth star is visible before the boxes are emptied.
                    handler.postDelayed(new PasswordIncorrectResetRunnable(this), 300);
                }
                return;
            }
            if (!confirmMode) {
                // The first entry of a new PIN is copied so the next four digits can be compared
                // with it.
                savedPass1 = typedPass1;
                savedPass2 = typedPass2;
                savedPass3 = typedPass3;
                savedPass4 = typedPass4;
            } else if (!typed.equals(savedPass1 + savedPass2 + savedPass3 + savedPass4)) {
                // A wrong confirmation is refused, then the boxes are emptied for another try.
                handler.postDelayed(new PasswordIncorrectResetRunnable(this), 1000);
            }
            // Posted on both the first-entry and confirmation paths, 300 ms out. After a
            // mismatched confirmation it runs before the 1000 ms reset posted above.
            handler.postDelayed(new PasswordSubmitRunnable(this), 300);
        }
    }
}
