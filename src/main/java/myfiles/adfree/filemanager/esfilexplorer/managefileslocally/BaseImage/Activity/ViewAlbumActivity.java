/*
 * Shows the images of one album, named by the "DirName" intent extra, and applies actions to the
 * selected ones: delete, share, rename, open, info, zip, move to another album folder and hide
 * into the vault. onResume runs two background MediaStore queries that group images by parent
 * folder. One fills images with the group named albumName and the other passes the groups on,
 * while the album pick adapter built there sets movePosition for move and compress. Selection
 * lives in static SelectionState and ImageAdapter.hideSelection, shared with the adapters, and the
 * menu views are static fields set in onCreate. Files outside primary storage are written through
 * a picked document tree whose Uri VaultPrefs keeps.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.duplicates.AlbumAdapter;
import app.album.listeners.ViewAlbumAdapterRefreshTask;
import app.album.listeners.ViewAlbumBackClickListener;
import app.album.listeners.ViewAlbumCancelClickListener;
import app.album.listeners.ViewAlbumDeleteClickListener;
import app.album.listeners.ViewAlbumDismissClickListener;
import app.album.listeners.ViewAlbumFileScanClient;
import app.album.listeners.ViewAlbumGridIconRunnable;
import app.album.listeners.ViewAlbumGridIconTask;
import app.album.listeners.ViewAlbumListIconRunnable;
import app.album.listeners.ViewAlbumListIconTask;
import app.album.listeners.ViewAlbumListRefreshTask;
import app.album.listeners.ViewAlbumRecyclerRefreshRunnable;
import app.album.listeners.ViewAlbumRenameClickListener;
import app.album.listeners.ViewAlbumResumeRunnable;
import app.album.listeners.ViewAlbumResumeTask;
import app.album.listeners.ViewAlbumSetupTask;
import app.gallery.adapter.ImageAdapter;
import app.gallery.adapter.ImageListAdapter2;
import app.gallery.ui.AlbumFragment;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

/**
 * Activity to view album images
 */

public class ViewAlbumActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from the "DirName" extra in onCreate; ViewAlbumSetupHolder picks the images of every
     * MediaStore group whose name equals this string.
     */
    public String albumName = "";

    /**
     * Every refresh in this file null-checks both this adapter and imageListAdapter before
     * notifying them.
     */
    public ImageAdapter imageAdapter;
    /**
     * This toolbar and the other menu and layout views declared static here are reassigned in each
     * onCreate, so static helpers such as hideAllMenus act on the views of the most recently
     * created instance.
     */
    public static RelativeLayout toolbar;
    /**
     * Album groups shown by AlbumAdapter in the move and compress pickers; movePosition indexes
     * into this list, so the list must still hold the picked group when a move or compress runs.
     */
    public ArrayList<DateGroup<MediaItem>> albums = new ArrayList<>();
    /**
     * Images of the open album. ViewAlbumSetupHolder replaces this reference with the matching
     * group's own item list, and select-all and the vault's empty checks read it.
     */
    public List<MediaItem> images = new ArrayList<>();
    /**
     * Counts back presses that reached the finish stage of onBackPressed; finish is called only
     * when the increment makes it 1.
     */
    public int backCount = 0;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Built once in onCreate from suceess_dialog; move and vault write their result count into
     * successText and then show it.
     */
    public AlertDialog successDialog;

    @BindView(R.id.rv_albumImage)
    public RecyclerView rv_albumImage; // RecyclerView showing the images
    @BindView(R.id.tv_albumName)
    public TextView tv_albumName;      // Album name
    public static ImageView moreIcon;

    public static CardView noSelectionMenu;

    public static LinearLayout normalActionsLayout;
    /**
     * The digit suffix pairs each item with a menu card: the C1 handlers hide noSelectionMenu, the
     * C3 handlers hide multiSelectionMenu and the C4 handlers hide singleSelectionMenu.
     */
    public LinearLayout deSelectAllC2, compressC2, moveC2, vaultC2, selectAllC3, compressC3, moveC3, vaultC3, openWithC4, renameC4, compressC4, moveC4, vaultC4, infoC4, selectAllC1, refreshC1, selectAllC4;

    public static TextView countText;
    public static ImageView deleteIcon;
    public static ImageView shareIcon;
    public static ImageView searchIcon;
    public ImageListAdapter2 imageListAdapter;
    public RenameReceiver renameReceiver;
    public static CardView allSelectedMenu;
    public static CardView multiSelectionMenu;
    public static CardView singleSelectionMenu;
    public static LinearLayout backTitleLayout;
    public static LinearLayout selectionActionsLayout;
    public static LinearLayout selectionLayout;
    public MaterialCardView propertyOk;
    public RecyclerView targetList;
    public AlbumAdapter albumAdapter;
    /**
     * Controls the property sheet: infoC4 expands it, while proOk and the first stage of
     * onBackPressed collapse it.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView propertyImage;
    public TextView propertyName;
    public TextView propertySize;
    public TextView propertyDate;
    public TextView propertyPath;
    public TextView renameOk;
    public TextView renameCancel;
    public TextInputEditText renameEdit;
    public static ImageView closeIcon;
    public static ImageView viewModeIcon;
    public EditText compressNameEdit;
    /**
     * Created once in onCreate and given a freshly inflated album list each time the compress path
     * row is tapped; the album pick callback in onResume dismisses it.
     */
    public AlertDialog pathDialog;
    public TextView compressPathText;
    public RelativeLayout pathLayout;
    public TextView compressTypeText;
    /**
     * Starts as "zip"; the compress confirm maps the type label onto it, and a label matching no
     * case leaves the previous value.
     */
    public String compressType = "zip";
    /**
     * isCompressing and isMoving tell the album pick callback in onResume which action a pick
     * belongs to; the callback clears each one after recording the pick.
     */
    public boolean isCompressing = false;
    public boolean isMoving = false;
    /**
     * Index into albums of the move or compress target; the album pick callback in onResume sets
     * it.
     */
    public int movePosition = 0;
    /**
     * Kept so onResume can connect it again; moveSelectedToVault creates it with the original
     * files for ViewAlbumFileScanClient.
     */
    public MediaScannerConnection scannerConnection;
    public static LinearLayout backLayout;
    /**
     * Counts files hidden through the primary-storage branch of moveSelectedToVault; it returns to
     * 0 two seconds after the success dialog shows.
     */
    public int vaultCount = 0;
    /**
     * Counts files moved through the primary-storage branch of the move dialog; the success text
     * shows it.
     */
    public int moveCount = 0;
    public TextView compressCancel;
    public TextView successText;
    public TextView deleteOk;
    public TextView compressOk;
    public TextView deleteCancel;
    /**
     * Paths waiting for the document tree picker result.
     */
    private final ArrayList<String> pendingTreePaths = new ArrayList<>();


    /// Handle the result of the document tree picker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker skips this block, but the queue is still cleared below, so those
        // files stay where they are and the next vault action starts a new picker.
        if (resultCode == RESULT_OK) {
            for (int j = 0; j < pendingTreePaths.size(); j++) {
                File image = new File(pendingTreePaths.get(j));
                // The last "/" segment is the file name.
                String[] paths = image.getAbsolutePath().split("/");
                DocumentFile documentFile = DocumentFile.fromTreeUri(ViewAlbumActivity.this, data.getData());
                // The Uri of the picked tree and the file's parent folder are stored once per
                // file, so after the loop VaultPrefs holds the values of the last selected file.
                // Each file is then hidden through moveToVaultWithTreeUri.
                VaultPrefs.saveTreeUri(ViewAlbumActivity.this, documentFile.getUri());
                VaultPrefs.saveRootPath(ViewAlbumActivity.this, image.getParentFile().getAbsolutePath());
                moveToVaultWithTreeUri(image);
            }

        }
        // Clearing on every result lets moveSelectedToVault see a queue size of 1 again and launch
        // the picker for its next queued file.
        pendingTreePaths.clear();
    }

    /// when back button is pressed
    @Override
    public void onBackPressed() {
        // Three stages, one per press: collapse an expanded property sheet, else leave selection
        // mode, else finish.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // Both remaining stages unlock selection and ask for a refresh before deciding what to
            // do.
            SelectionState.selectionLocked = false;
            SelectionState.needsRefresh = true;

            // hideSelection false means selection mode is on; this press only leaves it and
            // redraws both adapters, so the activity stays open.
            if (!ImageAdapter.hideSelection) {
                ImageAdapter.hideSelection = true;
                SelectionState.selectedPaths.clear();
                exitSelectionMode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        if (imageListAdapter != null)
                            imageListAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                // finish runs only when backCount goes from 0 to 1; hideSelection is set false
                // first, and since it is static it outlives this activity.
                if (++backCount == 1) {
                    ImageAdapter.hideSelection = false;
                    finish();
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album);
        // ButterKnife fills rv_albumImage and tv_albumName from the decor view; it must run after
        // setContentView and before tv_albumName is used below.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The selection state is static and may hold values from earlier screens, so it is reset
        // before any view reads it: nothing selected, unlocked, selection mode off.
        SelectionState.selectionLocked = false;
        SelectionState.needsRefresh = true;
        SelectionState.selectedPaths.clear();
        ImageAdapter.hideSelection = true;

        /// Get album name from the intent
        Intent intent = getIntent();
        albumName = intent.getStringExtra("DirName");
        tv_albumName.setText(albumName);

        renameReceiver = new RenameReceiver();
        // Any "TAG_RENAME" local broadcast makes RenameReceiver rerun onResume and reload the
        // album; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(renameReceiver, new IntentFilter("TAG_RENAME"));
        backLayout = findViewById(R.id.l1);
        selectionLayout = findViewById(R.id.l2);
        selectionActionsLayout = findViewById(R.id.l3);
        normalActionsLayout = findViewById(R.id.l4);
        selectAllC4 = findViewById(R.id.selectAllC4);
        openWithC4 = findViewById(R.id.openWithC4);
        renameC4 = findViewById(R.id.renameC4);
        toolbar = findViewById(R.id.rl_toolbar);
        countText = findViewById(R.id.count);
        searchIcon = findViewById(R.id.search);
        ImageView backImage = findViewById(R.id.imgBack);
        moreIcon = findViewById(R.id.more);
        viewModeIcon = findViewById(R.id.view);
        closeIcon = findViewById(R.id.ic_close);
        viewModeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
        viewModeIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        noSelectionMenu = findViewById(R.id.card1);
        allSelectedMenu = findViewById(R.id.card2);
        multiSelectionMenu = findViewById(R.id.card3);
        singleSelectionMenu = findViewById(R.id.card4);
        selectAllC1 = findViewById(R.id.selectAllC1);
        refreshC1 = findViewById(R.id.refreshC1);
        deSelectAllC2 = findViewById(R.id.deSelectAllC2);
        compressC2 = findViewById(R.id.compressC2);
        moveC2 = findViewById(R.id.moveC2);
        vaultC2 = findViewById(R.id.vaultC2);
        selectAllC3 = findViewById(R.id.selectAllC3);
        compressC3 = findViewById(R.id.compressC3);
        moveC3 = findViewById(R.id.moveC3);
        vaultC3 = findViewById(R.id.vaultC3);
        compressC4 = findViewById(R.id.compressC4);
        moveC4 = findViewById(R.id.moveC4);
        vaultC4 = findViewById(R.id.vaultC4);
        infoC4 = findViewById(R.id.infoC4);
        selectAllC1.setOnClickListener(this);
        refreshC1.setOnClickListener(this);
        deSelectAllC2.setOnClickListener(this);
        compressC2.setOnClickListener(this);
        moveC2.setOnClickListener(this);
        vaultC2.setOnClickListener(this);
        selectAllC3.setOnClickListener(this);
        compressC3.setOnClickListener(this);
        moveC3.setOnClickListener(this);
        vaultC3.setOnClickListener(this);
        openWithC4.setOnClickListener(this);
        selectAllC4.setOnClickListener(this);
        renameC4.setOnClickListener(this);
        compressC4.setOnClickListener(this);
        moveC4.setOnClickListener(this);
        vaultC4.setOnClickListener(this);
        infoC4.setOnClickListener(this);

        /// Set up the grid or list layout
        if (SelectionState.viewMode == "Grid") {
            runOnUiThread(new ViewAlbumGridIconTask(this));
        } else {
            runOnUiThread(new ViewAlbumListIconTask(this));
        }

        LinearLayout selectionActions = findViewById(R.id.l3);

        /// When back button is clicked
        backTitleLayout = findViewById(R.id.l1);

        RelativeLayout RL_Header = findViewById(R.id.header);

        /// When a particular image is selected to perform particular function like rename, vault, compress, etc..

        deleteIcon = findViewById(R.id.delete);
        shareIcon = findViewById(R.id.share);
        countText = findViewById(R.id.count);
        pathDialog = new AlertDialog.Builder(this).create();

        RelativeLayout coordinatorLayout = findViewById(R.id.rootLayout);
        deleteIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        propertyImage = findViewById(R.id.proImg);
        propertyDate = findViewById(R.id.proDate);
        propertyName = findViewById(R.id.proName);
        propertyPath = findViewById(R.id.proPath);
        propertySize = findViewById(R.id.proSize);
        propertyOk = findViewById(R.id.proOk);
        propertyOk.setOnClickListener(this);
        backTitleLayout.setOnClickListener(new ViewAlbumBackClickListener(this));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // backLayout and backTitleLayout are the same l1 view, so this listener replaces the
        // ViewAlbumBackClickListener set just above; a tap runs onBackPressed.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        successDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(ViewAlbumActivity.this).inflate(R.layout.suceess_dialog, null);
        successDialog.setView(view);
        UiHelpers.setWindowColor(0, successDialog.getWindow());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successText = view.findViewById(R.id.success_text);
    }

    /// Hide all menu
    public static void hideAllMenus() {
        // Static, so it needs the card fields set by onCreate; exitSelectionMode calls it to hide
        // every menu card.
        noSelectionMenu.setVisibility(View.GONE);
        allSelectedMenu.setVisibility(View.GONE);
        multiSelectionMenu.setVisibility(View.GONE);
        singleSelectionMenu.setVisibility(View.GONE);
    }

    /// Go to selection mode
    public void enterSelectionMode() {
        // Swaps the normal toolbar for the selection toolbar: back and normal actions hidden,
        // selection row and actions shown, more icon tinted white on a theme-coloured bar.
        // exitSelectionMode undoes each of these.
        backLayout.setVisibility(View.GONE);
        selectionActionsLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        normalActionsLayout.setVisibility(View.GONE);
        androidx.core.widget.ImageViewCompat.setImageTintList(moreIcon, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        toolbar.setBackgroundColor(getResources().getColor(R.color.themeColor));
        // UiHelpers builds the count label from the size of selectedPaths and " Selected", so
        // callers fill selectedPaths before calling this.
        UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", countText);
    }

    /// Exit selection mode
    public void exitSelectionMode() {
        // Clears the shared selection along with the toolbar state, so callers need not clear
        // SelectionState.selectedPaths themselves.
        SelectionState.allSelected = false;
        SelectionState.selectedPaths.clear();
        hideAllMenus();
        backLayout.setVisibility(View.VISIBLE);
        selectionActionsLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.GONE);
        normalActionsLayout.setVisibility(View.VISIBLE);
        androidx.core.widget.ImageViewCompat.setImageTintList(moreIcon, ColorStateList.valueOf(getResources().getColor(R.color.themeColor)));
        // Besides reversing enterSelectionMode, the static flags the adapters read are set:
        // hideSelection true, openOnClick true, showCheckboxes false.
        ImageAdapter.hideSelection = true;
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /// Dialog for the compression of selected images
    public void showCompressDialog() {
        // isCompressing makes the album pick callback built in onResume write into
        // compressPathText and movePosition. The callback clears the flag after one pick.
        isCompressing = true;
        AlertDialog compressDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.compress_dialog, null);

        compressDialog.setView(dialogView);
        Window window = compressDialog.getWindow();
        UiHelpers.setWindowColorAndFeature(0, window, compressDialog, 1);
        compressNameEdit = dialogView.findViewById(R.id.compressName);
        compressPathText = dialogView.findViewById(R.id.compressPath);
        pathLayout = dialogView.findViewById(R.id.pathRL);
        // The archive name defaults to "Myfiles"; the confirm handler appends the extension.
        compressNameEdit.setText("Myfiles");
        compressTypeText = dialogView.findViewById(R.id.zip);
        compressOk = dialogView.findViewById(R.id.text5);
        compressCancel = dialogView.findViewById(R.id.text4);
        // Each tap resets AlbumAdapter.selectedPosition to -1 and attaches the shared albumAdapter
        // to a freshly inflated list inside pathDialog.
        pathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(ViewAlbumActivity.this);
                pathDialog.setMessage("Compress Path");
                View dialogView = inflater.inflate(R.layout.compress_targetfile_dialog, null);
                pathDialog.setView(dialogView);
                AlbumAdapter.selectedPosition = -1;
                targetList = dialogView.findViewById(R.id.targetList);
                UiHelpers.setLinearLayoutManager(1, false, targetList);
                targetList.setAdapter(albumAdapter);
                pathDialog.show();

            }
        });
        compressOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty path label means no album was picked yet, so nothing is written and the
                // dialog stays open.
                if (compressPathText.length() == 0) {
                    Toast.makeText(ViewAlbumActivity.this, "Select Path", Toast.LENGTH_SHORT).show();

                } else {
                    // The selection is copied into an array in selection order before any file is
                    // read.
                    String[] listFile3 = new String[SelectionState.selectedPaths.size()];
                    for (int s = 0; s < SelectionState.selectedPaths.size(); s++) {
                        listFile3[s] = SelectionState.selectedPaths.get(s);
                    }


                    // Maps the visible type label to an extension: "TAR" gives "tar", "Zip" gives
                    // "zip", "7 Zip" gives "7z".
                    switch ((String) compressTypeText.getText()) {
                        case "TAR":
                            compressType = "tar";
                            break;

                        case "Zip":
                            compressType = "zip";
                            break;

                        case "7 Zip":
                            compressType = "7z";
                            break;
                    }
                    // path is the album folder plus the entered name, so getParent below yields
                    // the album folder itself; e.g. album "/sdcard/DCIM" and name "Myfiles" give
                    // "/sdcard/DCIM/Myfiles", whose parent is "/sdcard/DCIM".
                    String path = albums.get(movePosition).path + "/" + compressNameEdit.getText();
                    // 6 * 1024 = 6144 bytes per read.
                    final int BUFFER_SIZE = 6 * 1024;
                    if (compressType == "zip") {
                        final String filename = compressNameEdit.getText() + "." + compressType;

                        String default_dir = new File(path).getParent();
                        File default_dir_path = new File(default_dir);
                        File zipFile = null;
                        // exists() short-circuits the or, so mkdirs runs only when the folder is
                        // missing.
                        if (default_dir_path.exists() || default_dir_path.mkdirs()) {
                            // The archive goes into the picked album's folder, as the entered name
                            // plus ".zip", e.g. "DCIM/Camera/Myfiles.zip".
                            zipFile = new File(UiHelpers.appendTwoAndReturn(new StringBuilder().append(default_dir_path.getPath()), File.separator, filename));
                        }
                        try {
                            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile.getAbsolutePath())));
                            try {
                                byte data[] = new byte[BUFFER_SIZE];
                                for (int i = 0; i < listFile3.length; i++) {
                                    FileInputStream fi = new FileInputStream(listFile3[i]);
                                    BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
                                    try {
                                        // Each entry is named by the part after the last "/", so
                                        // folders are dropped; two selected files with the same
                                        // name give a duplicate entry, which ZipOutputStream
                                        // rejects with an exception that lands in the catch
                                        // deleting the partial archive.
                                        ZipEntry entry = new ZipEntry(listFile3[i]
                                                .substring(listFile3[i].lastIndexOf("/") + 1));
                                        out.putNextEntry(entry);
                                        int count;
                                        // read returns -1 at end of file; each chunk of up to 6144
                                        // bytes is written as soon as it is read.
                                        while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                                            out.write(data, 0, count);
                                        }
                                    } finally {
                                        // Closing in finally releases each input even when writing
                                        // its entry fails.
                                        origin.close();

                                    }
                                }
                            } catch (Exception e) {
                                // On any failure the partial archive is closed and deleted, and
                                // the return skips the logging, selection clearing and dismiss
                                // below, so the dialog stays open.
                                out.close();
                                zipFile.delete();
                                Toast.makeText(ViewAlbumActivity.this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                                return;
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs for every non-empty path label: the event is logged, the selection
                    // cleared and the dialog closed.
                    logFirebaseEvent("Image", "Compress");
                    clearSelection();
                    compressDialog.dismiss();
                }
            }
        });
        compressCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compressDialog.dismiss();
            }
        });
        compressDialog.show();


    }

    /// Ui to deselect the selected images
    public void clearSelection() {
        // Hides three selection menus, then exitSelectionMode also hides noSelectionMenu and
        // resets the toolbar and flags; both adapters are notified so rows redraw with the cleared
        // selection.
        allSelectedMenu.setVisibility(View.GONE);
        multiSelectionMenu.setVisibility(View.GONE);
        singleSelectionMenu.setVisibility(View.GONE);
        SelectionState.selectionLocked = false;
        ImageAdapter.hideSelection = true;
        SelectionState.selectedPaths.clear();
        exitSelectionMode();
        SelectionState.allSelected = false;
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        if (imageListAdapter != null) {
            imageListAdapter.notifyDataSetChanged();
        }
    }

    /// On click Listener
    @Override
    public void onClick(View v) {
        // onClick runs on the UI thread, so every runOnUiThread call in these cases executes its
        // runnable at once, before the call returns.
        switch (v.getId()) {
            case R.id.ic_close:
                SelectionState.needsRefresh = true;
                clearSelection();
                /// Notify the other screens to refresh
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.imagesNeedRefresh = true;
                        SelectionState.albumsNeedRefresh = true;
                        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(ViewAlbumActivity.this));
                    }
                }, 1000);
                break;

            case R.id.more:
                // allSelected is checked before the count, so select-all shows allSelectedMenu
                // even for a one-image album; otherwise 1 path picked by hand shows
                // singleSelectionMenu, 3 show multiSelectionMenu and none shows noSelectionMenu.
                if (SelectionState.allSelected) {
                    allSelectedMenu.setVisibility(View.VISIBLE);
                    noSelectionMenu.setVisibility(View.GONE);
                    multiSelectionMenu.setVisibility(View.GONE);
                    singleSelectionMenu.setVisibility(View.GONE);

                } else if (SelectionState.selectedPaths.size() == 1) {
                    singleSelectionMenu.setVisibility(View.VISIBLE);
                    allSelectedMenu.setVisibility(View.GONE);
                    noSelectionMenu.setVisibility(View.GONE);
                    multiSelectionMenu.setVisibility(View.GONE);
                } else if (SelectionState.selectedPaths.size()>1) {
                    singleSelectionMenu.setVisibility(View.GONE);
                    allSelectedMenu.setVisibility(View.GONE);
                    noSelectionMenu.setVisibility(View.GONE);
                    multiSelectionMenu.setVisibility(View.VISIBLE);
                } else {
                    noSelectionMenu.setVisibility(View.VISIBLE);
                    multiSelectionMenu.setVisibility(View.GONE);
                    allSelectedMenu.setVisibility(View.GONE);
                    singleSelectionMenu.setVisibility(View.GONE);
                }
                break;

            case R.id.delete: {
                // The dialog is passed to both handlers so they can dismiss it; deleteOk is
                // handled by ViewAlbumDeleteClickListener.
                final AlertDialog mValidationDialog = new AlertDialog.Builder(this).create();
                LayoutInflater mInflaterAlert = LayoutInflater.from(ViewAlbumActivity.this);
                View mDialogViewAlert = mInflaterAlert.inflate(R.layout.delete_dialog, null);
                mValidationDialog.setView(mDialogViewAlert);
                Window window = mValidationDialog.getWindow();
                UiHelpers.setWindowColorAndFeature(0, window, mValidationDialog, 1);
                deleteCancel = mDialogViewAlert.findViewById(R.id.text4);
                deleteOk = mDialogViewAlert.findViewById(R.id.text5);
                deleteCancel.setOnClickListener(new ViewAlbumCancelClickListener(this, mValidationDialog));
                deleteOk.setOnClickListener(new ViewAlbumDeleteClickListener(this, mValidationDialog));
                mValidationDialog.show();
                break;
            }

            // Select all from the single-selection menu: the list is rebuilt from images, and
            // contains skips a path already added, so a path listed twice in images is selected
            // once.
            case R.id.selectAllC4:
                singleSelectionMenu.setVisibility(View.GONE);
                SelectionState.selectionLocked = true;
                ImageAdapter.hideSelection = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < images.size(); i++) {
                    if (!SelectionState.selectedPaths.contains(images.get(i).path)) {
                        SelectionState.selectedPaths.add(images.get(i).path);
                    }
                }

                // enterSelectionMode reads selectedPaths for the count label, so it runs only
                // after the list above is complete; allSelected is set right after it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
                        if (imageListAdapter != null)
                            imageListAdapter.notifyDataSetChanged();
                    }
                });


                break;

            // Same select-all steps as selectAllC4, started from the multi-selection menu.
            case R.id.selectAllC3:
                multiSelectionMenu.setVisibility(View.GONE);
                SelectionState.selectionLocked = true;
                ImageAdapter.hideSelection = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < images.size(); i++) {
                    if (!SelectionState.selectedPaths.contains(images.get(i).path)) {
                        SelectionState.selectedPaths.add(images.get(i).path);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        if (imageListAdapter != null)
                            imageListAdapter.notifyDataSetChanged();
                    }
                });

                break;

            // Same select-all steps, started from the menu shown when nothing is selected; this is
            // how selection mode is entered from the more button.
            case R.id.selectAllC1:
                noSelectionMenu.setVisibility(View.GONE);
                SelectionState.selectionLocked = true;
                ImageAdapter.hideSelection = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < images.size(); i++) {
                    if (!SelectionState.selectedPaths.contains(images.get(i).path)) {
                        SelectionState.selectedPaths.add(images.get(i).path);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        if (imageListAdapter != null)
                            imageListAdapter.notifyDataSetChanged();
                    }
                });
                break;

            // Only redraws both adapters from their current data; no new MediaStore query is run.
            case R.id.refreshC1:
                noSelectionMenu.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        if (imageListAdapter != null)
                            imageListAdapter.notifyDataSetChanged();
                    }
                });
                break;


            case R.id.view:
                // Since runOnUiThread executes at once here, the icon runnable sees the old
                // viewMode and ViewAlbumResumeRunnable, run after the flip, sees the new one.
                if (SelectionState.viewMode == "Grid") {
                    runOnUiThread(new ViewAlbumListIconRunnable(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new ViewAlbumGridIconRunnable(this));
                    SelectionState.viewMode = "Grid";
                }
                runOnUiThread(new ViewAlbumResumeRunnable(this));
                break;

            case R.id.proOk:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;


            case R.id.deSelectAllC2:
                clearSelection();
                break;

            // Reads the first selected path before clearSelection empties the list; a missing file
            // leaves the previous values in the sheet, which still expands.
            case R.id.infoC4:
                logFirebaseEvent("Image", "Info");
                File file = new File(SelectionState.selectedPaths.get(0));
                if (file.exists()) {
                    // decodeFile is given no options, so the image is decoded at its full stored
                    // size.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    propertyImage.setImageBitmap(bitmap);
                    propertyName.setText(file.getName());
                    String date = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(file.lastModified()));
                    propertyDate.setText(date);
                    long imgSize = file.length();
                    // Sizes of 1024 bytes or more show as whole KB by integer division, e.g. 5000
                    // bytes show "4 KB"; smaller sizes show in bytes, e.g. "1023 B".
                    if (imgSize >= 1024) {
                        propertySize.setText(imgSize / 1024 + " KB");
                    } else {
                        propertySize.setText(imgSize + " B");
                    }
                    propertyPath.setText(file.getPath());
                }
                clearSelection();
                singleSelectionMenu.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;

            // No break: after hiding its card this case falls through to showMoveDialog, like
            // moveC3 and moveC2.
            case R.id.moveC4:
                singleSelectionMenu.setVisibility(View.GONE);


            case R.id.moveC3:
            case R.id.moveC2:
                showMoveDialog();
                break;

            // No break: after hiding its card this case falls through to showCompressDialog.
            case R.id.compressC4:
                singleSelectionMenu.setVisibility(View.GONE);


            case R.id.compressC3:

            case R.id.compressC2:
                showCompressDialog();
                break;

            case R.id.renameC4: {
                singleSelectionMenu.setVisibility(View.GONE);
                // The rename acts on the first selected path; setFileNameText gets the name and
                // the last dot index, which lastIndexOf gives as -1 when the name has no dot.
                File fileTobeRenamed = new File(SelectionState.selectedPaths.get(0));
                String fileName = fileTobeRenamed.getName();
                int lastIndexOfDot = fileName.lastIndexOf(".");
                AlertDialog renameDialog = new AlertDialog.Builder(ViewAlbumActivity.this).create();
                LayoutInflater inflater = LayoutInflater.from(ViewAlbumActivity.this);
                View dialogView = inflater.inflate(R.layout.rename_dialog, null);
                renameDialog.setView(dialogView);
                Window window = renameDialog.getWindow();
                UiHelpers.setWindowColorAndFeature(0, window, renameDialog, 1);
                renameOk = dialogView.findViewById(R.id.tvRenameOk);
                renameCancel = dialogView.findViewById(R.id.tvRenameCan);
                renameEdit = dialogView.findViewById(R.id.et_rename);
                UiHelpers.setFileNameText(fileTobeRenamed, 0, lastIndexOfDot, renameEdit);
                renameCancel.setOnClickListener(new ViewAlbumDismissClickListener(this, renameDialog));
                renameOk.setOnClickListener(new ViewAlbumRenameClickListener(this, renameDialog));
                renameDialog.show();

                break;
            }


            case R.id.openWithC4:
                logFirebaseEvent("Image", "Open");

                singleSelectionMenu.setVisibility(View.GONE);
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SelectionState.selectedPaths.get(0)));
                Intent httpIntent = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String type = mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                        ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                        : "*/*";
                httpIntent.setDataAndType(uri, type);
                httpIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(httpIntent);
                break;


            // No break: after hiding its card this case falls through to the vault handling shared
            // with vaultC3 and vaultC2.
            case R.id.vaultC4:
                singleSelectionMenu.setVisibility(View.GONE);

            case R.id.vaultC3:
            case R.id.vaultC2: {
                // An empty saved password sends the user to VaultActivity with vaultRequested set
                // instead of hiding anything now; the selection is left as it is.
                if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                    Intent intent = new Intent(this, VaultActivity.class);
                    SelectionState.vaultRequested = true;
                    startActivity(intent);
                } else {
                    // moveSelectedToVault reads selectedPaths, so it must run before
                    // clearSelection empties them; the direct onResume call then reloads the
                    // album.
                    moveSelectedToVault();
                    clearSelection();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onResume();
                        }
                    });
                }
                break;
            }

            case R.id.search: {
                clearSelection();
                logFirebaseEvent("Image", "Search");
                Intent intent = new Intent(this, SearchImgActivity.class);
                startActivity(intent);

                break;
            }

            case R.id.share:
                logFirebaseEvent("Image", "Share");
                ArrayList<Uri> files = new ArrayList<>();
                // Each selected path becomes a FileProvider content Uri, and all go out in one
                // ACTION_SEND_MULTIPLE intent through a chooser titled "Share Via".
                for (int j = 0; j < SelectionState.selectedPaths.size(); j++) {
                    String loc = SelectionState.selectedPaths.get(j);
                    File file_path = new File(loc);
                    Uri fileUri = FileProvider.getUriForFile(this,
                            this.getPackageName() + ".provider",
                            file_path);
                    files.add(fileUri);
                }
                Intent shareIntent = UiHelpers.createTypedIntent(Intent.ACTION_SEND_MULTIPLE, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1, 2, "*/*");

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                // The Uris are already in the intent, so clearing the selection after
                // startActivity does not change what is shared.
                clearSelection();
                break;

        }
    }

    public final void logFirebaseEvent(String id, String name) {
        // Logs a SELECT_CONTENT event with id as the item id and name as the item name, e.g.
        // ("Image", "Move"); analytics collection is switched on at every call.
        Bundle bundle = UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, id, FirebaseAnalytics.Param.ITEM_NAME, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

    }

    /// Dialog to select different paths to move the selected images
    public void showMoveDialog() {
        // isMoving lets the pick callback in onResume store the tapped row in movePosition; the
        // Move button reads it, so Move without a new pick uses the movePosition last set, 0 at
        // start.
        isMoving = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewAlbumActivity.this);
        LayoutInflater inflater = LayoutInflater.from(ViewAlbumActivity.this);
        builder.setMessage("Path to move");
        View dialogView = inflater.inflate(R.layout.compress_targetfile_dialog, null);
        builder.setView(dialogView);
        // The list shares albumAdapter with the compress picker; selectedPosition is reset to -1
        // before each showing.
        AlbumAdapter.selectedPosition = -1;
        targetList = dialogView.findViewById(R.id.targetList);
        UiHelpers.setLinearLayoutManager(1, false, targetList);
        targetList.setAdapter(albumAdapter);

        builder.setPositiveButton("Move", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The file is written into the target album's folder, whose path also
                        // decides which branch runs.
                        String sourceDirectory = albums.get(movePosition).path;
                        // Each selected file takes one of three routes chosen by the target
                        // folder: under primary external storage it is copied with a plain stream,
                        // outside it and outside the saved tree root the tree picker is launched,
                        // and otherwise it is written through the saved tree Uri.
                        for (int j = 0; j < SelectionState.selectedPaths.size(); j++) {
                            File image = new File(SelectionState.selectedPaths.get(j));
                            File external = Environment.getExternalStorageDirectory();
                            File destinationFolder = new File(sourceDirectory);
                            // e.g. with primary storage at "/storage/emulated/0", a target of
                            // "/storage/emulated/0/Pictures" takes this branch while
                            // "/storage/sdcard1/DCIM" does not.
                            if (destinationFolder.getAbsolutePath().contains(external.getAbsolutePath())) {
                                File destinationPath = new File(sourceDirectory);
                                if (!destinationPath.exists())
                                    destinationPath.mkdirs();
                                File renamed = new File(destinationPath, image.getName());
                                // e.g. moving "/storage/emulated/0/DCIM/a.jpg" into album
                                // "/storage/emulated/0/DCIM" gives the same path, so the file is
                                // left alone and only a toast appears.
                                if (image.getPath().equals(renamed.getPath())) {
                                    Toast.makeText(ViewAlbumActivity.this, "Already in same folder", Toast.LENGTH_SHORT).show();
                                } else {

                                    try {
                                        FileOutputStream out = new FileOutputStream(renamed);
                                        // The move copies the file's bytes unchanged, whatever
                                        // its format. The source is deleted only
                                        // after the new file is closed.
                                        SelectionState.copyBytes(image, out);

                                        out.flush();
                                        out.close();

                                        if (image.exists()) {
                                            SelectionState.deleteFile(ViewAlbumActivity.this, image);
                                        }
                                        moveCount++;
                                        new FileScanner(getApplicationContext(), renamed);
                                        runOnUiThread(new ViewAlbumAdapterRefreshTask(ViewAlbumActivity.this));
                                    } catch (Exception e) {

                                        e.printStackTrace();

                                    }

                                }
                            } else if (!UiHelpers.isInParentDir(destinationFolder, VaultPrefs.getRootPath(ViewAlbumActivity.this))) {
                                // Asks the system picker, with request code 19, for a tree with
                                // read, write, persistable and prefix grants, setting the
                                // SHOW_ADVANCED extra to true.
                                Intent intent = UiHelpers.createFlaggedIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION, "android.content.extra.SHOW_ADVANCED", true);
                                startActivityForResult(intent, 19);
                            } else {
                                File rootPathDestination = Environment.getExternalStorageDirectory();
                                File destinationPath = new File(sourceDirectory);
                                if (!destinationPath.exists())
                                    destinationPath.mkdirs();
                                File renamed = new File(destinationPath, image.getName());

                                // getDocumentFile walks the saved tree to the file's place,
                                // creating missing folders and the file itself; it returns null
                                // when the path is on no removable volume or its canonical path
                                // cannot be read.
                                DocumentFile documentFile = getDocumentFile(renamed, false);

                                OutputStream out = null;
                                try {
                                    out = getContentResolver().openOutputStream(documentFile.getUri());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The source is deleted only after the document stream closes;
                                    // an exception during the copy shows a toast and leaves the
                                    // source in place.
                                    SelectionState.copyBytes(image, out);
                                    out.flush();
                                    out.close();
                                    if (image.exists()) {
                                        SelectionState.deleteFile(ViewAlbumActivity.this, image);
                                    }
                                    new FileScanner(getApplicationContext(), renamed);

                                } catch (Exception e) {

                                    Toast.makeText(ViewAlbumActivity.this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                        }
                        // After the loop both screens are flagged stale, the success dialog shows
                        // moveCount, and ViewAlbumResumeTask is posted to run two seconds later.
                        SelectionState.imagesNeedRefresh = true;
                        SelectionState.albumsNeedRefresh = true;
                        logFirebaseEvent("Image", "Move");
                        UiHelpers.appendIntAndSetText(new StringBuilder(), moveCount, " File(s) moved successfully.", successText);
                        successDialog.show();
                        new Handler(Looper.getMainLooper()).postDelayed(new ViewAlbumResumeTask(ViewAlbumActivity.this), 2000);
                        // clearSelection runs only after the loop, since every branch above reads
                        // selectedPaths.
                        clearSelection();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();

    }

    /// Move selected images to vault
    public void moveSelectedToVault() {
        File fileTobeVault;
        File rootPath = Environment.getExternalStorageDirectory();
        // Each selected file takes one of three routes: under primary storage it is copied in
        // place under a name UiHelpers builds from "." and the file name, recorded in VaultPrefs'
        // hidden paths, and the original deleted; outside the saved tree root it is queued for the
        // picker; otherwise moveToVaultWithTreeUri hides it.
        for (int j = 0; j < SelectionState.selectedPaths.size(); j++) {
            fileTobeVault = new File(SelectionState.selectedPaths.get(j));
            if (fileTobeVault.getAbsolutePath().contains(rootPath.getAbsolutePath())) {
                // The new file stays in the original's folder; only its name changes.
                String pathOfVaultedFile = new File(fileTobeVault.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(fileTobeVault, UiHelpers.newBuilderFrom("."))).getAbsolutePath();
                try {
                    FileOutputStream out = new FileOutputStream(new File(fileTobeVault.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(fileTobeVault, UiHelpers.newBuilderFrom("."))));
                    SelectionState.copyBytes(fileTobeVault, out);
                    out.flush();
                    out.close();
                    // The hidden list is read, extended and saved for each file, so a failure
                    // later in the loop keeps the entries already saved.
                    ArrayList<String> list = VaultPrefs.getHiddenPaths(this);
                    list.add(pathOfVaultedFile);
                    VaultPrefs.saveHiddenPaths(this, list);
                    // vaultCount rises only here, so files handled by the picker or by the tree
                    // route do not count toward the success text.
                    vaultCount++;
                    if (fileTobeVault.exists()) {
                        fileTobeVault.delete();

                    }
                    new FileScanner(getApplicationContext(), fileTobeVault);
                    runOnUiThread(new ViewAlbumRecyclerRefreshRunnable(this));
                    // Checked after each file: once images is empty, onBackPressed runs, and which
                    // stage it takes depends on the current selection mode.
                    if (images.isEmpty()) onBackPressed();

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (!UiHelpers.isInParentDir(fileTobeVault, VaultPrefs.getRootPath(ViewAlbumActivity.this))) {
                pendingTreePaths.add(fileTobeVault.getAbsolutePath());
                Intent intent = UiHelpers.createFlaggedIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION, "android.content.extra.SHOW_ADVANCED", true);
                // One picker serves every file waiting on it: its result hides them all.
                if (pendingTreePaths.size() == 1) startActivityForResult(intent, 19);
            } else {
                moveToVaultWithTreeUri(fileTobeVault);
            }
        }
        // The summary runs right after the loop, so files still waiting on the picker are not yet
        // counted.
        logFirebaseEvent("Image", "Vault");
        UiHelpers.appendIntAndSetText(new StringBuilder(), vaultCount, " File(s) moved to vault.", successText);
        successDialog.show();
        // The scan list holds the original paths; it is built before the caller's clearSelection
        // empties selectedPaths.
        File list[] = new File[SelectionState.selectedPaths.size()];
        for (int j = 0; j < SelectionState.selectedPaths.size(); j++) {
            list[j] = new File(SelectionState.selectedPaths.get(j));
        }
        scannerConnection = new MediaScannerConnection(getApplicationContext(), new ViewAlbumFileScanClient(this, list));
        scannerConnection.connect();
        // Two seconds later both screens are flagged stale and told through a "TAG_REFRESH" local
        // broadcast, the dialog closes, and vaultCount returns to 0 for the next run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectionState.imagesNeedRefresh = true;
                SelectionState.albumsNeedRefresh = true;
                UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(ViewAlbumActivity.this));
                successDialog.dismiss();
                vaultCount = 0;
            }
        }, 2000);


    }


    /// Hides a file on removable storage through the granted document tree
    public final void moveToVaultWithTreeUri(File fileTobeVault) {
        File pathWhereFileIsBackedUp = new File(UiHelpers.grandparentPath(fileTobeVault), UiHelpers.appendFileName(fileTobeVault, UiHelpers.newBuilderFrom(".")));
        // The hidden copy goes beside the original in the same folder, under the name UiHelpers
        // builds from "." and the file name.
        String originalFilePath = new File(fileTobeVault.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(fileTobeVault, UiHelpers.newBuilderFrom("."))).getAbsolutePath();
        String[] sd = fileTobeVault.getAbsolutePath().split("/");


        // getDocumentFile creates this file under the saved tree if it is missing; it relies on
        // the tree Uri that onActivityResult saves before calling here.
        DocumentFile documentFile = getDocumentFile(new File(originalFilePath), false);

        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(documentFile.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // The file's bytes are copied unchanged. Only after the stream closes is the
            // path added to the vault list and the original deleted.
            SelectionState.copyBytes(fileTobeVault, out);
            out.flush();
            out.close();
            ArrayList<String> list = VaultPrefs.getHiddenPaths(this);
            list.add(originalFilePath);
            VaultPrefs.saveHiddenPaths(ViewAlbumActivity.this, list);
            if (fileTobeVault.exists()) {
                SelectionState.deleteFile(ViewAlbumActivity.this, fileTobeVault);
            }
            // When the album has no images left, onBackPressed runs before the toast is shown.
            if (images.isEmpty()) onBackPressed();
            Toast.makeText(ViewAlbumActivity.this, "Hide " + fileTobeVault.getName(), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(ViewAlbumActivity.this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }

    }


    /// Finds or creates the document for a file on removable storage
    public DocumentFile getDocumentFile(final File file, final boolean URIforDirectory) {
        // Returns null when the file lies on no removable volume found by getExtSdCardFolder.
        final String baseFolder = getExtSdCardFolder(file);
        if (baseFolder == null) {
            return null;
        }
        String relativePath = null;
        try {
            String fullPath = file.getCanonicalPath();
            // The relative path drops the volume root and the separator after it, e.g. base
            // "/storage/sdcard1" and file "/storage/sdcard1/DCIM/a.jpg" give "DCIM/a.jpg".
            relativePath = fullPath.substring(baseFolder.length() + 1);
        } catch (IOException e) {
            return null;
        }
        // The tree Uri is the one VaultPrefs saved from the picker, and the walk below starts from
        // its root.
        Uri treeUri = Uri.parse(VaultPrefs.getTreeUri(ViewAlbumActivity.this));

        if (treeUri == null) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(this, treeUri);

        // walk down the tree, creating missing parts
        String[] parts = relativePath.split("\\/");
        // For "DCIM/a.jpg" the walk finds or creates folder DCIM, then finds a.jpg or creates it
        // as a file with MIME type "image"; with URIforDirectory true the last part is created as
        // a folder instead. Parts that already exist are reused.
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);
            if (nextDocument == null) {
                if (i < parts.length - 1 || URIforDirectory) {
                    nextDocument = document.createDirectory(parts[i]);
                } else {
                    nextDocument = document.createFile("image", parts[i]);
                }
            }
            document = nextDocument;
        }
        return document;
    }

    /**
     * Returns the first removable volume root that the file's canonical path starts with, or null
     * when none matches or the canonical path cannot be read.
     */
    private String getExtSdCardFolder(File file) {
        String[] extSdPaths = getExtSdCardPaths();
        try {
            for (int i = 0; i < extSdPaths.length; i++) {
                if (file.getCanonicalPath().startsWith(extSdPaths[i])) {
                    return extSdPaths[i];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Builds removable volume roots from the app's external files folders, skipping the primary
     * one: each path is cut at "/Android/data", e.g.
     * "/storage/sdcard1/Android/data/<package>/files/external" gives "/storage/sdcard1", then made
     * canonical when possible. A folder without that segment is only logged, and the array is
     * empty when no other volume exists.
     */
    private String[] getExtSdCardPaths() {

        List<String> paths = new ArrayList<>();

        for (File file : getExternalFilesDirs("external")) {
            if (file != null && !file.equals(getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    UiHelpers.logFileAbsolutePath(file, UiHelpers.newBuilderFrom("Unexpected external file dir: "), "TAG");
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    paths.add(path);
                }
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reconnects the scanner made by moveSelectedToVault, if there is one.
        if (scannerConnection != null)
            scannerConnection.connect();
        // Each resume starts a fresh load of the album's images; the rename broadcast and the
        // vault action call onResume directly to get the same reload.
        new ViewAlbumSetupHolder(this).execute();
        // A new AlbumAdapter over albums is built on every resume, and the move and compress
        // pickers attach the one from the latest resume; its callback closes pathDialog and
        // records the pick for whichever of compress or move is pending.
        albumAdapter = new AlbumAdapter(albums, this, new AlbumAdapter.AlbumSelectionListener() {
            @Override
            public void onItemSelected(int position) {
                pathDialog.dismiss();
                if (isCompressing) {
                    compressPathText.setText(albums.get(position).name);
                    movePosition = position;
                    isCompressing = false;
                }
                if (isMoving) {
                    isMoving = false;
                    movePosition = position;
                }

            }
        });
        // A second query over the same MediaStore images; its result goes to
        // ViewAlbumListRefreshTask.
        new ViewAlbumRefreshHolder(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(renameReceiver);
        super.onDestroy();
    }

    /**
     * Reloads the album through onResume on each "TAG_RENAME" broadcast; as an inner class it
     * calls this activity's onResume.
     */
    public class RenameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
        }
    }

    /**
     * Queries MediaStore on a background thread for JPEG, PNG, "image/jpg" and GIF files, newest
     * first, and groups them by parent folder; onPostExecute passes the groups to
     * ViewAlbumListRefreshTask on the UI thread.
     */
    public class ViewAlbumRefreshHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ViewAlbumActivity activity;

        ViewAlbumRefreshHolder(ViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... params) {

            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA
                    , MediaStore.Files.FileColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.Media.ORIENTATION};

            // Four MIME conditions joined with or; the placeholders are filled in order from
            // selectionArgsPdf.
            String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=?";

            String[] selectionArgsPdf = {"image/jpeg", "image/png", "image/jpg", "image/gif"};

            Cursor cur = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    projection, selection, selectionArgsPdf,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");

            ArrayList<DateGroup<MediaItem>> groups = new ArrayList<>();
            ArrayList<DateGroup<MediaItem>> seenGroups = new ArrayList<>();
            // Moves a cursor that is not before its first row back there, so the moveToNext loop
            // starts at row one.
            if (cur.getPosition() != -1) {
                cur.moveToPosition(-1);
            }
            while (cur.moveToNext()) {
                // Rows for which UiHelpers reports a "." start on the bucket name or on the title
                // are skipped.
                if (UiHelpers.cursorStringStartsWith(cur, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, ".") || UiHelpers.cursorStringStartsWith(cur, MediaStore.Files.FileColumns.TITLE, ".")) {
                    continue;
                }
                MediaItem mdItem = new MediaItem();
                mdItem.id = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                mdItem.name = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                mdItem.path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                mdItem.size = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                mdItem.bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                mdItem.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                mdItem.dateAdded = UiHelpers.formatCursorDate(cur, MediaStore.MediaColumns.DATE_ADDED);
                DateGroup<MediaItem> group = new DateGroup<>();
                group.name = mdItem.bucketName;
                // A group carries the bucket name and parent folder path; contains and indexOf
                // find an earlier group only through DateGroup's equals. With rows newest first,
                // each group's items stay newest first and groups follow the order of their newest
                // image.
                group.path = SelectionState.getParentPath(mdItem.path);
                if (seenGroups.contains(group)) {
                    int i = groups.indexOf(group);
                    groups.get(i).items.add(mdItem);
                } else {
                    group.items.add(mdItem);
                    groups.add(group);
                    seenGroups.add(group);
                }
            }
            cur.close();
            return groups;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the task at
            // once.
            activity.runOnUiThread(new ViewAlbumListRefreshTask(this, result));

        }


    }

    /**
     * Loads all images and picks the ones of the selected album
     */
    public class ViewAlbumSetupHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ViewAlbumActivity activity;

        ViewAlbumSetupHolder(ViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... params) {

            // Same query, filter and grouping as ViewAlbumRefreshHolder; only onPostExecute
            // differs.
            String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA
                    , MediaStore.Files.FileColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.Media.ORIENTATION};


            String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=? or "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=?";

            String[] selectionArgsPdf = {"image/jpeg", "image/png", "image/jpg", "image/gif"};

            Cursor cur = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    projection, selection, selectionArgsPdf,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");

            ArrayList<DateGroup<MediaItem>> groups = new ArrayList<>();
            ArrayList<DateGroup<MediaItem>> seenGroups = new ArrayList<>();
            if (cur.getPosition() != -1) {
                cur.moveToPosition(-1);
            }
            while (cur.moveToNext()) {
                if (UiHelpers.cursorStringStartsWith(cur, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, ".") || UiHelpers.cursorStringStartsWith(cur, MediaStore.Files.FileColumns.TITLE, ".")) {
                    continue;
                }
                MediaItem mdItem = new MediaItem();
                mdItem.id = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                mdItem.name = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                mdItem.path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                mdItem.size = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                mdItem.bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                mdItem.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                mdItem.dateAdded = UiHelpers.formatCursorDate(cur, MediaStore.MediaColumns.DATE_ADDED);
                DateGroup<MediaItem> group = new DateGroup<>();
                group.name = mdItem.bucketName;
                group.path = SelectionState.getParentPath(mdItem.path);
                if (seenGroups.contains(group)) {
                    int i = groups.indexOf(group);
                    groups.get(i).items.add(mdItem);
                } else {
                    group.items.add(mdItem);
                    groups.add(group);
                    seenGroups.add(group);
                }
            }
            cur.close();
            return groups;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> result) {
            super.onPostExecute(result);
            // Clearing empties the previous list. images then becomes the item
            // list of the group whose name equals albumName.
            images.clear();
            for (int i = 0; i < result.size(); i++) {
                // Exact, case-sensitive name match; if two folders share the album name, each
                // match runs ViewAlbumSetupTask and images ends as the last matching group's
                // items.
                if (albumName.equals(result.get(i).name)) {
                    // images now refers to the group's own item list, so later changes through
                    // images change that group too.
                    images = result.get(i).items;
                    runOnUiThread(new ViewAlbumSetupTask(this, i));

                }
            }
        }
    }
}
