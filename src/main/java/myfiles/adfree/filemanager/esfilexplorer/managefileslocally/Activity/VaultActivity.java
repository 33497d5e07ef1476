package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VaultActivity extends AppCompatActivity {
    public static ImageView viewToggleIcon;
    public static View normalBar;
    public static View normalHeader;
    public static View selectionBar;
    public static View selectionHeader;
    public static RelativeLayout headerLayout;
    public static View selectionModeView;
    public static View selectionActions;
    public static ImageView normalModeIcon;
    public static ImageView normalActions;
    public static ImageView headerIcon;
    public static TextView selectedCountText;
    public static View vaultContent;

    public TextView statusText;
    public AlertDialog statusDialog;
    public MediaScannerConnection mediaScanner;
    public String typedPass1 = "", typedPass2 = "", typedPass3 = "", typedPass4 = "";
    public String savedPass1 = "", savedPass2 = "", savedPass3 = "", savedPass4 = "";
    public boolean confirmMode;
    public AppCompatTextView etPass1, etPass2, etPass3, etPass4;
    public TextView tvEnterPass;
    public View ll_password;
    public View vaultHeader;
    public RecyclerView vaultList;
    public View vaultEmpty;
    public List<String> hiddenFiles = new ArrayList<>();

    public void logEvent(String itemId, String itemName) {
    }

    public void resetSelection() {
    }

    public void reloadFiles() {
    }

    public class PasswordWatcher {
        public VaultActivity activity = VaultActivity.this;
    }
}
