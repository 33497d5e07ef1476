/*
 * Runs the Images screen with its Photos and Albums pages. onCreate stores the toolbar, header and
 * menu-card views in static fields, routes each listed button to onClick, starts
 * BaseImageRefreshHolder to load the albums offered as move and compress targets, and builds the
 * pager with custom tab views. The shared SelectionState drives the screen: selectAll and
 * resetSelection change it, call enterSelectionMode or exitSelectionMode, then refreshAdapters to
 * redraw the fragments' static adapters. The menu actions read SelectionState.selectedPaths, so
 * each must use the paths before resetSelection clears them; refreshTabs reloads both pages
 * through a local "TAG_REFRESH" broadcast.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.core.widget.ImageViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.album.listeners.AdapterRefreshTask;
import app.album.listeners.BaseImageAdapterRefreshTask;
import app.album.listeners.BaseImageCancelClickListener;
import app.album.listeners.BaseImageDeleteClickListener;
import app.album.listeners.BaseImageDismissClickListener;
import app.album.listeners.BaseImageGridIconTask;
import app.album.listeners.BaseImageHomeClickListener;
import app.album.listeners.BaseImageListIconTask;
import app.album.listeners.BaseImageListRefreshTask;
import app.album.listeners.BaseImageMediaScanClient;
import app.album.listeners.BaseImageRefreshTask;
import app.album.listeners.BaseImageRenameClickListener;
import app.album.listeners.BaseImageSelectListener;
import app.album.listeners.BaseImageTabListener;
import app.duplicates.AlbumAdapter;
import app.gallery.adapter.DateHeaderAdapter;
import app.gallery.adapter.MainPagerAdapter;
import app.gallery.ui.AlbumFragment;
import app.gallery.ui.ImageFragment;
import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The Images screen: the "Photos" and "Albums" tabs and the selection toolbar with its menu cards.
 * The views the adapters' listeners switch are static, so they are those of the newest instance.
 */
public class BaseImageActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    public static CustomViewPager viewPager;
    public static MainPagerAdapter mainPagerAdapter;
    public static TabLayout normalHeader;
    /** view toggle, search, more, delete and share icons of the header */
    public static ImageView normalActions, normalMenu, moreIcon, selectionActions, selectionMenu;
    public static TextView selectedCountText;
    public static RelativeLayout toolbarLayout;
    public static LinearLayout normalToolbar, selectionToolbar;
    /**
     * Which card opens is decided in the more branch: card2 for all selected, card4 for one, card3
     * for several, card1 for none.
     */
    public static CardView card1, card2, card3, card4;

    /** The albums (one per bucket and folder), the move and compress targets. */
    public ArrayList<DateGroup<MediaItem>> albumList = new ArrayList<>();
    /**
     * Built over albumList itself; the same instance is attached to every folder list that
     * showFolderList opens.
     */
    public AlbumAdapter listAdapter;
    /**
     * folderDialog is created once and reused for each compress path pick, with its view replaced
     * every time.
     */
    public AlertDialog successDialog, folderDialog;
    public TextView successText, folderNameText;
    /** Files moved or hidden in the current batch; BaseImageRefreshTask resets it. */
    public int refreshCount = 0;
    public MediaScannerConnection mediaScanner;
    public TextInputEditText renameInput;
    /**
     * Each is set true by the dialog that opens a folder list: pickingFolder by the compress path,
     * folderSelectPending by move. Nothing in this class clears them.
     */
    public boolean pickingFolder, folderSelectPending;
    /**
     * Index into albumList used by move; reset to 0 each time the move dialog opens, so the first
     * album is the target unless a pick changes it.
     */
    public int selectedFolderIndex = 0;
    public BottomSheetBehavior bottomSheet;
    public ImageView propertyImage;
    public TextView propertyName, propertySize, propertyDate, propertyPath;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_image);
        viewPager = findViewById(R.id.viewPager);
        normalHeader = findViewById(R.id.tab_imgFolder);
        normalActions = findViewById(R.id.view);
        normalMenu = findViewById(R.id.search);
        moreIcon = findViewById(R.id.more);
        selectionActions = findViewById(R.id.delete);
        selectionMenu = findViewById(R.id.share);
        selectedCountText = findViewById(R.id.count);
        toolbarLayout = findViewById(R.id.header);
        normalToolbar = findViewById(R.id.l1);
        selectionToolbar = findViewById(R.id.l3);
        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);
        // Every id here must exist in activity_base_image; a missing one makes findViewById return
        // null and setOnClickListener throw.
        int[] clickable = {R.id.view, R.id.search, R.id.more, R.id.delete, R.id.share, R.id.ic_close, R.id.proOk,
                R.id.selectAllC1, R.id.refreshC1, R.id.deSelectAllC2, R.id.compressC2, R.id.moveC2, R.id.vaultC2,
                R.id.selectAllC3, R.id.compressC3, R.id.moveC3, R.id.vaultC3, R.id.openWithC4, R.id.selectAllC4,
                R.id.renameC4, R.id.compressC4, R.id.moveC4, R.id.vaultC4, R.id.infoC4};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // A touch anywhere on the root closes the menu cards; onTouch returns false so the touch
        // still reaches the views underneath.
        findViewById(R.id.rootLayout).setOnTouchListener(this);
        normalToolbar.setOnClickListener(new BaseImageHomeClickListener(this));

        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        propertyImage = findViewById(R.id.proImg);
        propertyDate = findViewById(R.id.proDate);
        propertyName = findViewById(R.id.proName);
        propertyPath = findViewById(R.id.proPath);
        propertySize = findViewById(R.id.proSize);
        analytics = FirebaseAnalytics.getInstance(this);

        successDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        successDialog.setView(successView);
        UiHelpers.setWindowColor(0, successDialog.getWindow());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successText = successView.findViewById(R.id.success_text);
        folderDialog = new AlertDialog.Builder(this).create();

        // A selection left by another screen is dropped before the tabs load.
        SelectionState.selectedPaths.clear();
        // The album adapter exists before the load starts, so a folder list can be opened before
        // the albums arrive.
        listAdapter = new AlbumAdapter(albumList, this, new BaseImageSelectListener(this));
        new BaseImageRefreshHolder(this).execute();

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(mainPagerAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        normalHeader.setupWithViewPager(viewPager);
        for (int i = 0; i < normalHeader.getTabCount(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.header_tab, null);
            TextView tabText = tabView.findViewById(R.id.img_tab);
            tabText.setText(mainPagerAdapter.getPageTitle(i));
            // The first tab starts in the theme colour and the rest in the tab text colour, since
            // the pager opens on page 0.
            tabText.setTextColor(getResources().getColor(i == 0 ? R.color.themeColor : R.color.tabtextColor));
            normalHeader.getTabAt(i).setCustomView(tabView);
        }
        normalHeader.addOnTabSelectedListener(new BaseImageTabListener(this));
    }

    /** Hides the four menu cards. */
    public static void hideAllMenus() {
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
    }

    /** Shows only the given card. */
    public static void showMenu(CardView card) {
        hideAllMenus();
        card.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close:
                // The selection ends at once; both tabs reload a second later, posted on the main
                // looper.
                resetSelection();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTabs();
                    }
                }, 1000);
                break;
            case R.id.selectAllC1:
            case R.id.selectAllC3:
            case R.id.selectAllC4:
                selectAll();
                break;
            case R.id.refreshC1:
                hideAllMenus();
                // Redraws only; nothing is reloaded from the MediaStore.
                refreshAdapters();
                break;
            case R.id.deSelectAllC2:
                resetSelection();
                break;
            case R.id.moveC2:
            case R.id.moveC3:
            case R.id.moveC4:
                hideAllMenus();
                showMoveDialog();
                break;
            case R.id.compressC2:
            case R.id.compressC3:
            case R.id.compressC4:
                hideAllMenus();
                showCompressDialog();
                break;
            case R.id.vaultC2:
            case R.id.vaultC3:
            case R.id.vaultC4:
                hideAllMenus();
                // Without a vault PIN the vault opens to set one, and nothing is hidden now.
                if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                    SelectionState.vaultRequested = true;
                    startActivity(new Intent(this, VaultActivity.class));
                } else if (hideSelectedFiles()) {
                    resetSelection();
                }
                break;
            case R.id.openWithC4: {
                logFirebaseEvent("Image", "Open");
                hideAllMenus();
                // Only the first selected path opens; card4 is shown only for a single selection.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SelectionState.selectedPaths.get(0)));
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mime.hasExtension(extension) ? mime.getMimeTypeFromExtension(extension) : "*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                break;
            }
            case R.id.renameC4: {
                hideAllMenus();
                File file = new File(SelectionState.selectedPaths.get(0));
                AlertDialog renameDialog = new AlertDialog.Builder(this).create();
                View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
                renameDialog.setView(renameView);
                // 1 is the value of Window.FEATURE_NO_TITLE, which the other screens pass by name.
                UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, 1);
                renameInput = renameView.findViewById(R.id.et_rename);
                // The range 0 to the last dot covers the base name: 0 to 6 for "report.pdf".
                UiHelpers.setFileNameText(file, 0, file.getName().lastIndexOf("."), renameInput);
                renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new BaseImageDismissClickListener(this, renameDialog));
                renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new BaseImageRenameClickListener(this, renameDialog));
                renameDialog.show();
                break;
            }
            case R.id.infoC4: {
                logFirebaseEvent("Image", "Info");
                hideAllMenus();
                File file = new File(SelectionState.selectedPaths.get(0));
                // The properties come from the file itself and the sheet expands to show them; the
                // selection is reset whether or not the file exists.
                if (file.exists()) {
                    propertyImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    propertyName.setText(file.getName());
                    // The pattern gives the abbreviated month, day, year and a 12-hour time with
                    // seconds and AM/PM.
                    propertyDate.setText(UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(file.lastModified())));
                    propertySize.setText(SelectionState.formatSize(file.length()));
                    propertyPath.setText(file.getPath());
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    Toast.makeText(this, "Problem with file.", Toast.LENGTH_SHORT).show();
                }
                resetSelection();
                break;
            }
            case R.id.proOk:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.view:
                if (SelectionState.viewMode == "Grid") {
                    SelectionState.viewMode = "List";
                    runOnUiThread(new BaseImageListIconTask(this));
                } else {
                    SelectionState.viewMode = "Grid";
                    runOnUiThread(new BaseImageGridIconTask(this));
                }
                // Both tabs reload so they are rebuilt in the new layout.
                refreshTabs();
                break;
            case R.id.more:
                // All selected wins over the count, so select-all on one image still shows card 2.
                if (SelectionState.allSelected) {
                    showMenu(card2);
                } else if (SelectionState.selectedPaths.size() == 1) {
                    showMenu(card4);
                } else if (SelectionState.selectedPaths.size() > 1) {
                    showMenu(card3);
                } else {
                    showMenu(card1);
                }
                break;
            case R.id.search:
                // The selection is cleared before the search screen opens.
                resetSelection();
                logFirebaseEvent("Image", "Search");
                startActivity(new Intent(this, SearchImgActivity.class));
                break;
            case R.id.delete: {
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                deleteView.findViewById(R.id.text4).setOnClickListener(new BaseImageCancelClickListener(this, deleteDialog));
                deleteView.findViewById(R.id.text5).setOnClickListener(new BaseImageDeleteClickListener(this, deleteDialog));
                deleteDialog.show();
                break;
            }
            case R.id.share: {
                logFirebaseEvent("Image", "Share");
                ArrayList<Uri> uris = new ArrayList<>();
                // Each selected path becomes a content URI before the chooser opens, so resetting
                // the selection afterwards does not affect the share.
                for (String path : SelectionState.selectedPaths) {
                    uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
                }
                Intent shareIntent = UiHelpers.createTypedIntent(Intent.ACTION_SEND_MULTIPLE, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1, 2, "image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                resetSelection();
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideAllMenus();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the properties sheet first, then the selection, then the screen.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (selectionToolbar.getVisibility() == View.VISIBLE) {
            resetSelection();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaScanner is set only after a hide, so until then there is nothing to reconnect.
        if (mediaScanner != null) {
            mediaScanner.connect();
        }
        runOnUiThread(SelectionState.viewMode == "Grid" ? new BaseImageGridIconTask(this) : new BaseImageListIconTask(this));
    }

    /** Selects every image of every album. */
    public void selectAll() {
        hideAllMenus();
        SelectionState.selectedPaths.clear();
        for (DateGroup<MediaItem> album : albumList) {
            for (MediaItem item : album.items) {
                // The contains check keeps an image listed under two groups from being added
                // twice; the check is linear, so the loop grows quadratically with the image
                // count.
                if (!SelectionState.selectedPaths.contains(item.path)) {
                    SelectionState.selectedPaths.add(item.path);
                }
            }
        }
        SelectionState.showCheckboxes = true;
        SelectionState.openOnClick = false;
        DateHeaderAdapter.selectionEnded = false;
        // enterSelectionMode builds the count text from selectedPaths, so the paths must be filled
        // first.
        enterSelectionMode();
        // Set after enterSelectionMode, which leaves it alone; the more button then opens card2.
        SelectionState.allSelected = true;
        refreshAdapters();
    }

    /** Leaves selection mode with nothing selected. */
    public void resetSelection() {
        SelectionState.showCheckboxes = false;
        SelectionState.openOnClick = true;
        SelectionState.selectedPaths.clear();
        DateHeaderAdapter.selectionEnded = true;
        // exitSelectionMode clears the paths again and resets allSelected.
        exitSelectionMode();
        refreshAdapters();
    }

    public void enterSelectionMode() {
        viewPager.setPagingEnabled(false);
        normalToolbar.setVisibility(View.GONE);
        selectionToolbar.setVisibility(View.VISIBLE);
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.themeColor));
        normalHeader.setVisibility(View.GONE);
        selectionActions.setVisibility(View.VISIBLE);
        selectionMenu.setVisibility(View.VISIBLE);
        normalActions.setVisibility(View.GONE);
        normalMenu.setVisibility(View.GONE);
        // The more icon turns white on the theme-coloured bar; exitSelectionMode restores the
        // theme colour.
        ImageViewCompat.setImageTintList(moreIcon, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", selectedCountText);
    }

    /** Restores the normal toolbar; clears selectedPaths, so read them before. */
    public void exitSelectionMode() {
        viewPager.setPagingEnabled(true);
        SelectionState.allSelected = false;
        SelectionState.selectedPaths.clear();
        normalToolbar.setVisibility(View.VISIBLE);
        selectionToolbar.setVisibility(View.GONE);
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.header_color));
        normalHeader.setVisibility(View.VISIBLE);
        selectionActions.setVisibility(View.GONE);
        selectionMenu.setVisibility(View.GONE);
        normalActions.setVisibility(View.VISIBLE);
        normalMenu.setVisibility(View.VISIBLE);
        hideAllMenus();
        ImageViewCompat.setImageTintList(moreIcon, ColorStateList.valueOf(getResources().getColor(R.color.themeColor)));
    }

    /** Redraws both tabs with the current selection. */
    public void refreshAdapters() {
        // Each adapter is null until its fragment has created it.
        if (ImageFragment.thumbnailAdapter != null) {
            ImageFragment.thumbnailAdapter.notifyDataSetChanged();
        }
        if (AlbumFragment.gridAdapter != null) {
            AlbumFragment.gridAdapter.notifyDataSetChanged();
        }
        if (AlbumFragment.listAdapter != null) {
            AlbumFragment.listAdapter.notifyDataSetChanged();
        }
    }

    /** Has both tabs load again from the MediaStore. */
    public void refreshTabs() {
        // Both flags are set before the broadcast goes out.
        SelectionState.imagesNeedRefresh = true;
        SelectionState.albumsNeedRefresh = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this));
    }

    public final void logFirebaseEvent(String id, String name) {
        Bundle bundle = UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, id, FirebaseAnalytics.Param.ITEM_NAME, name);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /** Opens the album list in the given dialog; a pick goes through BaseImageSelectListener. */
    public void showFolderList(View dialogView) {
        // The static pick position goes back to -1 each time a folder list opens.
        AlbumAdapter.selectedPosition = -1;
        RecyclerView targetList = dialogView.findViewById(R.id.targetList);
        // 1 is the value of the vertical orientation constant.
        UiHelpers.setLinearLayoutManager(1, false, targetList);
        targetList.setAdapter(listAdapter);
    }

    /** Moves the selection into the album picked in the list (the first album until one is picked). */
    public void showMoveDialog() {
        folderSelectPending = true;
        selectedFolderIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Path to move");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.compress_targetfile_dialog, null);
        builder.setView(dialogView);
        showFolderList(dialogView);
        builder.setPositiveButton("Move", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The target is the album at selectedFolderIndex, the first album unless a pick
                // changed it.
                File targetDir = new File(albumList.get(selectedFolderIndex).path);
                for (String path : SelectionState.selectedPaths) {
                    File source = new File(path);
                    File target = new File(targetDir, source.getName());
                    // A file already in the target folder gives the same path and a toast, once
                    // per such file.
                    if (target.getPath().equals(source.getPath())) {
                        Toast.makeText(BaseImageActivity.this, "Already in same folder", Toast.LENGTH_SHORT).show();
                    } else if (source.renameTo(target)) {
                        // The old MediaStore entry is removed and the new path scanned, so
                        // galleries see the move.
                        SelectionState.removeFromMediaStore(BaseImageActivity.this, source);
                        new FileScanner(getApplicationContext(), target);
                        // refreshCount feeds the message: with 3 selected and 1 failed rename it
                        // reads "2 File(s) moved successfully."
                        refreshCount++;
                        runOnUiThread(new AdapterRefreshTask(BaseImageActivity.this));
                    }
                }
                logFirebaseEvent("Image", "Move");
                UiHelpers.appendIntAndSetText(new StringBuilder(), refreshCount, " File(s) moved successfully.", successText);
                successDialog.show();
                // The delayed task reloads after 2000 ms and resets refreshCount.
                new Handler(Looper.getMainLooper()).postDelayed(new BaseImageRefreshTask(BaseImageActivity.this), 2000);
                // The reset comes after the loop because it clears selectedPaths.
                resetSelection();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.show();
    }

    /** Writes the selection into a zip archive in the picked album's folder. */
    public void showCompressDialog() {
        final AlertDialog compressDialog = new AlertDialog.Builder(this).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.compress_dialog, null);
        compressDialog.setView(dialogView);
        UiHelpers.setWindowColorAndFeature(0, compressDialog.getWindow(), compressDialog, 1);
        final EditText nameEdit = dialogView.findViewById(R.id.compressName);
        final TextView typeText = dialogView.findViewById(R.id.zip);
        folderNameText = dialogView.findViewById(R.id.compressPath);
        // The default name gives "Myfiles.zip".
        nameEdit.setText("Myfiles");
        dialogView.findViewById(R.id.pathRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFolder = true;
                folderDialog.setMessage("Compress Path");
                View listView = LayoutInflater.from(BaseImageActivity.this).inflate(R.layout.compress_targetfile_dialog, null);
                folderDialog.setView(listView);
                showFolderList(listView);
                folderDialog.show();
            }
        });
        dialogView.findViewById(R.id.text5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is the album whose name equals the path text; if several albums share
                // the name, the last one wins. If none matches, a toast asks for a path and the
                // dialog stays open.
                String folderName = folderNameText.getText().toString();
                File folder = null;
                for (DateGroup<MediaItem> album : albumList) {
                    if (album.name.equals(folderName)) {
                        folder = new File(album.path);
                    }
                }
                if (folder == null) {
                    Toast.makeText(BaseImageActivity.this, "Select Path", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only "Zip" writes an archive; the other types are not supported.
                if (typeText.getText().toString().equals("Zip")) {
                    // FileOutputStream truncates an existing file of the same name, so the new
                    // archive replaces it.
                    writeZip(new File(folder, nameEdit.getText() + ".zip"));
                }
                logFirebaseEvent("Image", "Compress");
                // The selection ends even when the type is not Zip and nothing was written.
                resetSelection();
                compressDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compressDialog.dismiss();
            }
        });
        compressDialog.show();
    }

    /** One entry per selected file, named by the file name. */
    public void writeZip(File zipFile) {
        // A 6 KB copy buffer.
        byte[] buffer = new byte[6 * 1024];
        // Closing the ZipOutputStream writes the archive's directory; each input is closed after
        // its entry.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : SelectionState.selectedPaths) {
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(path))) {
                    // Entries are named by file name alone, so two selected files with the same
                    // name make ZipOutputStream throw a duplicate-entry ZipException, which the
                    // catch below handles.
                    out.putNextEntry(new ZipEntry(new File(path).getName()));
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the partly written archive is deleted and the user is told.
            e.printStackTrace();
            zipFile.delete();
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides each selected file under a dot name in its folder and records it in the vault list.
     * A file outside the primary storage goes through a granted document tree (request 19); false
     * while that tree is being picked.
     */
    public boolean hideSelectedFiles() {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String path : SelectionState.selectedPaths) {
            File source = new File(path);
            // Files under primary storage are renamed directly.
            if (source.getAbsolutePath().startsWith(storage)) {
                // The dot name sits in the same folder: "DCIM/a.jpg" becomes "DCIM/.a.jpg".
                File hidden = new File(source.getParentFile(), "." + source.getName());
                if (source.renameTo(hidden)) {
                    recordHidden(source, hidden);
                }
            } else if (!UiHelpers.isInParentDir(source, VaultPrefs.getRootPath(this))) {
                // A file outside primary storage and outside the saved vault root asks for a
                // document tree under request 19 and stops here. Files renamed earlier in this
                // loop stay hidden and counted.
                startActivityForResult(UiHelpers.createFlaggedIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, 195, "android.content.extra.SHOW_ADVANCED", true), 19);
                return false;
            } else {
                // A file under the saved root goes through the granted tree.
                hideThroughTree(source);
            }
        }
        logFirebaseEvent("Image", "Hide");
        // refreshCount counts every file hidden in this batch.
        UiHelpers.appendIntAndSetText(new StringBuilder(), refreshCount, " File(s) moved to vault.", successText);
        successDialog.show();
        // The scan client gets the original paths of the selection.
        File[] scanned = new File[SelectionState.selectedPaths.size()];
        for (int i = 0; i < scanned.length; i++) {
            scanned[i] = new File(SelectionState.selectedPaths.get(i));
        }
        mediaScanner = new MediaScannerConnection(getApplicationContext(), new BaseImageMediaScanClient(this, scanned));
        mediaScanner.connect();
        new Handler(Looper.getMainLooper()).postDelayed(new BaseImageRefreshTask(this), 2000);
        return true;
    }

    /**
     * Appends the hidden path to the saved vault list, removes the original from the MediaStore,
     * counts the file and posts a redraw.
     */
    public void recordHidden(File source, File hidden) {
        ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
        hiddenPaths.add(hidden.getAbsolutePath());
        VaultPrefs.saveHiddenPaths(this, hiddenPaths);
        SelectionState.removeFromMediaStore(this, source);
        refreshCount++;
        runOnUiThread(new BaseImageAdapterRefreshTask(this));
    }

    /** Renames the file to its dot name inside the granted tree, which holds its folder. */
    public void hideThroughTree(File source) {
        // The tree comes from the saved tree URI; if DocumentFile cannot be built, the toast below
        // is shown.
        DocumentFile tree = DocumentFile.fromTreeUri(this, Uri.parse(VaultPrefs.getTreeUri(this)));
        DocumentFile document = tree == null ? null : ImageViewActivity.findDocument(tree, source);
        // The rename happens inside the tree, while the path recorded is built from the file's own
        // folder.
        if (document != null && document.renameTo("." + source.getName())) {
            recordHidden(source, new File(source.getParentFile(), "." + source.getName()));
        } else {
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tree picked for request 19 is kept as the vault's grant for the selection's folder.
        if (requestCode == 19 && resultCode == RESULT_OK && !SelectionState.selectedPaths.isEmpty()) {
            VaultPrefs.saveTreeUri(this, data.getData());
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The root becomes the folder of the first selected file outside both primary storage
            // and the old root, or of the first selected file if none is.
            // "/storage/sdcard1/Pictures/x.jpg" gives "/storage/sdcard1/Pictures".
            String rootSource = SelectionState.selectedPaths.get(0);
            for (String path : SelectionState.selectedPaths) {
                File source = new File(path);
                if (!source.getAbsolutePath().startsWith(storage)
                        && !UiHelpers.isInParentDir(source, VaultPrefs.getRootPath(this))) {
                    rootSource = path;
                    break;
                }
            }
            VaultPrefs.saveRootPath(this, new File(rootSource).getParent());
            // Hiding reruns over the same selection now that the new tree and root are saved.
            if (hideSelectedFiles()) {
                resetSelection();
            }
        }
    }

    /** Loads the albums offered as move and compress targets. */
    public class BaseImageRefreshHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public BaseImageActivity activity;

        public BaseImageRefreshHolder(BaseImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // The images are queried, then grouped into albums, all on the background thread.
            return ImageViewActivity.groupImages(ImageViewActivity.queryImages(activity), false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs the refresh
            // task at once.
            activity.runOnUiThread(new BaseImageListRefreshTask(this, groups));
        }
    }
}
