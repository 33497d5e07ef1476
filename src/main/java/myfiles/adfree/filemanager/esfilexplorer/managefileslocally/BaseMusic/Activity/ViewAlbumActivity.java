/*
 * Shows one album's songs as a grid or a list and runs a multi-select workflow whose selected
 * paths, flags and view mode live in SelectionState, shared with the adapters and handler classes.
 * AlbumLoader reruns the audio query on each resume and after changes, picks the folder group
 * whose name equals DirName and hands the songs and all folders to runnables that redraw the
 * screen. The "more" button shows one of four action cards by selection: card1 with none, card4
 * with exactly one, card3 with several, and card2 when all are selected. Move, vault, rename,
 * delete, share, open-with and info act on selectedPaths, and changes call notifyTabs so the music
 * tabs reload.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.duplicates.AlbumAdapter;
import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.music.adapter.MusicChildAdapter;
import app.music.adapter.MusicListAdapter;
import app.music.handlers.AlbumCancelListener;
import app.music.handlers.AlbumDeleteListener;
import app.music.handlers.AlbumDismissListener;
import app.music.handlers.AlbumIconTask;
import app.music.handlers.AlbumLayoutTask;
import app.music.handlers.AlbumListUpdateRunnable;
import app.music.handlers.AlbumRenameListener;
import app.music.handlers.AlbumSelectionHandler;
import app.music.handlers.BackClickListener;
import app.music.handlers.FilesScanClient;
import app.music.handlers.GridIconUpdater;
import app.music.handlers.ViewAlbumResumeTask;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import butterknife.ButterKnife;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The songs of one album (folder), named by the extra "DirName", as a grid or a list, with the
 * same selection mode and action cards as BaseMusicActivity. The static views are the ones of the
 * most recently created instance.
 */
public class ViewAlbumActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These views are static so the handler classes and adapters can switch the header and cards;
     * they belong to the most recently created instance.
     */
    public static LinearLayout normalHeader;
    public static LinearLayout selectionHeader;
    public static LinearLayout selectionActions;
    public static LinearLayout normalActions;
    public static ImageView headerIcon;
    public static RelativeLayout headerLayout;
    public static TextView selectedCountText;
    public static ImageView viewModeIcon;
    public static CardView selectionCard;
    public static CardView card2;
    public static CardView card3;
    public static CardView card4;

    public TextView tv_albumName;
    public RecyclerView rv_albumImage;
    /**
     * Matched against each group's name, which is the last segment of the folder path.
     */
    public String albumName;
    /**
     * Replaced by each load with the matched group's items, or with an empty list when no folder
     * matches.
     */
    public List<MediaItem> songList = new ArrayList<>();
    public MusicChildAdapter gridAdapter;
    public MusicListAdapter listAdapter;
    public AlbumAdapter songAdapter;
    /**
     * Move targets shown by songAdapter; selectedIndex indexes into it.
     */
    public ArrayList<DateGroup<MediaItem>> targetAlbums = new ArrayList<>();
    public List<DateGroup<MediaItem>> albumInfo = new ArrayList<>();
    public AlertDialog messageDialog;
    public TextView messageText;
    public MediaScannerConnection mediaScanner;
    public TextInputEditText renameInput;
    public AlertDialog selectionDialog;
    public boolean awaitingSelection;
    /**
     * -1 means no folder picked yet, and the Move button then moves nothing.
     */
    public int selectedIndex;
    public BottomSheetBehavior bottomSheetBehavior;
    public TextView propertyName;
    public TextView propertyDate;
    public TextView propertySize;
    public TextView propertyPath;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Parent folder of the file that opened the vault's tree picker; non-null while that picker is
     * pending, which stops a second picker opening in the same run.
     */
    private String vaultTreePath;

    /** Hides the action cards. */
    public static void onItemAction() {
        selectionCard.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album);
        ButterKnife.bind(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        albumName = getIntent().getStringExtra("DirName");
        tv_albumName.setText(albumName);

        normalHeader = findViewById(R.id.l1);
        selectionHeader = findViewById(R.id.l2);
        selectionActions = findViewById(R.id.l3);
        normalActions = findViewById(R.id.l4);
        headerIcon = findViewById(R.id.more);
        headerLayout = findViewById(R.id.rl_toolbar);
        selectedCountText = findViewById(R.id.count);
        viewModeIcon = findViewById(R.id.view);
        selectionCard = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        card3 = findViewById(R.id.card3);
        card4 = findViewById(R.id.card4);
        // Each listed id is routed to onClick below.
        int[] clickable = {R.id.more, R.id.view, R.id.search, R.id.ic_close, R.id.delete, R.id.share, R.id.proOk,
                R.id.selectAllC1, R.id.refreshC1, R.id.deSelectAllC2, R.id.moveC2, R.id.vaultC2, R.id.selectAllC3,
                R.id.moveC3, R.id.vaultC3, R.id.openWithC4, R.id.selectAllC4, R.id.renameC4, R.id.moveC4,
                R.id.vaultC4, R.id.infoC4};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        normalHeader.setOnClickListener(new BackClickListener(this));
        // The header icon is chosen from the current view mode, which other screens share.
        runOnUiThread(SelectionState.viewMode == "Grid" ? new GridIconUpdater(this) : new AlbumIconTask(this));

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        propertyName = findViewById(R.id.proName);
        propertyDate = findViewById(R.id.proDate);
        propertySize = findViewById(R.id.proSize);
        propertyPath = findViewById(R.id.proPath);

        messageDialog = new AlertDialog.Builder(this).create();
        View messageView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, (ViewGroup) null);
        messageDialog.setView(messageView);
        UiHelpers.setWindowColor(0, messageDialog.getWindow());
        messageDialog.requestWindowFeature(1);
        messageText = messageView.findViewById(R.id.success_text);
        // Closed by the move-target list on every pick; the move dialog itself stays open for Move.
        selectionDialog = new AlertDialog.Builder(this).create();
        songAdapter = new AlbumAdapter(targetAlbums, this, new AlbumSelectionHandler(this));

        // Selection left over from another screen is dropped before the first layout.
        SelectionState.selectedPaths.clear();
        exitSelectionMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up moves, renames and deletes made elsewhere.
        new AlbumLoader(this).execute();
    }

    /** Leaves selection mode and reloads the album. */
    public void refreshAlbum() {
        exitSelectionMode();
        new AlbumLoader(this).execute();
    }

    public void enterSelectionMode() {
        normalHeader.setVisibility(View.GONE);
        selectionHeader.setVisibility(View.VISIBLE);
        selectionActions.setVisibility(View.VISIBLE);
        normalActions.setVisibility(View.GONE);
        ImageViewCompat.setImageTintList(headerIcon, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.themeColor));
        UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", selectedCountText);
    }

    /** Restores the normal header and lets a tap play again; the selection is emptied. */
    public void exitSelectionMode() {
        // Cards are hidden and the selection and flags reset before the views change, so the
        // adapters redraw with no checks shown.
        onItemAction();
        SelectionState.selectedPaths.clear();
        SelectionState.allSelected = false;
        SelectionState.selectionLocked = false;
        SelectionState.showCheckboxes = false;
        SelectionState.openOnClick = true;
        MusicChildAdapter.hideChecks = true;
        normalHeader.setVisibility(View.VISIBLE);
        selectionHeader.setVisibility(View.GONE);
        selectionActions.setVisibility(View.GONE);
        normalActions.setVisibility(View.VISIBLE);
        ImageViewCompat.setImageTintList(headerIcon, ColorStateList.valueOf(getResources().getColor(R.color.themeColor)));
        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        notifyAdapters();
    }

    public void notifyAdapters() {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void selectAll() {
        onItemAction();
        SelectionState.selectionLocked = true;
        SelectionState.showCheckboxes = true;
        SelectionState.openOnClick = false;
        MusicChildAdapter.hideChecks = false;
        // The list is cleared and refilled from songList; the contains check keeps a duplicate
        // path from being added twice.
        SelectionState.selectedPaths.clear();
        for (MediaItem item : songList) {
            if (!SelectionState.selectedPaths.contains(item.path)) {
                SelectionState.selectedPaths.add(item.path);
            }
        }
        // Set after filling, so the next "more" click shows card2.
        SelectionState.allSelected = true;
        enterSelectionMode();
        notifyAdapters();
    }

    /** Sets the refresh flags of the music tabs and tells them to reload. */
    public void notifyTabs() {
        // Both flags are set before the broadcast so the tabs see them when they react.
        SelectionState.refreshAlbums = true;
        SelectionState.refreshMusic = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this));
    }

    public void logEvent(String selectedItem, String selectedOption) {
        Bundle bundle = UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, selectedItem, FirebaseAnalytics.Param.ITEM_NAME, selectedOption);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                // All cards are hidden first so only one is shown; allSelected wins, so even a
                // one-song album fully selected shows card2.
                onItemAction();
                if (SelectionState.allSelected) {
                    card2.setVisibility(View.VISIBLE);
                } else if (SelectionState.selectedPaths.size() == 1) {
                    card4.setVisibility(View.VISIBLE);
                } else if (SelectionState.selectedPaths.size() > 1) {
                    card3.setVisibility(View.VISIBLE);
                } else {
                    selectionCard.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.selectAllC1:
            case R.id.selectAllC3:
            case R.id.selectAllC4:
                selectAll();
                return;
            case R.id.refreshC1:
                onItemAction();
                notifyAdapters();
                return;
            case R.id.ic_close:
            case R.id.deSelectAllC2:
                exitSelectionMode();
                return;
            case R.id.view:
                // The view mode is shared, so the tabs are told too, and onResume reloads the list
                // in the new layout.
                if (SelectionState.viewMode == "Grid") {
                    runOnUiThread(new AlbumIconTask(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new GridIconUpdater(this));
                    SelectionState.viewMode = "Grid";
                }
                notifyTabs();
                onResume();
                return;
            case R.id.search:
                exitSelectionMode();
                startActivity(new Intent(this, SearchMusicActivity.class));
                return;
            case R.id.proOk:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            case R.id.delete: {
                AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, (ViewGroup) null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                deleteView.findViewById(R.id.text4).setOnClickListener(new AlbumCancelListener(this, deleteDialog));
                deleteView.findViewById(R.id.text5).setOnClickListener(new AlbumDeleteListener(this, deleteDialog));
                deleteDialog.show();
                return;
            }
            case R.id.renameC4: {
                onItemAction();
                // Rename acts on the first selected path; card4 is shown only when exactly one
                // path is selected.
                File file = new File(SelectionState.selectedPaths.get(0));
                AlertDialog renameDialog = new AlertDialog.Builder(this).create();
                View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, (ViewGroup) null);
                renameDialog.setView(renameView);
                UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, 1);
                renameInput = renameView.findViewById(R.id.et_rename);
                UiHelpers.setFileNameText(file, 0, file.getName().lastIndexOf("."), renameInput);
                renameView.findViewById(R.id.tvRenameCan).setOnClickListener(new AlbumDismissListener(this, renameDialog));
                renameView.findViewById(R.id.tvRenameOk).setOnClickListener(new AlbumRenameListener(this, renameDialog));
                renameDialog.show();
                return;
            }
            case R.id.moveC2:
            case R.id.moveC3:
            case R.id.moveC4:
                onItemAction();
                showMoveDialog();
                return;
            case R.id.vaultC2:
            case R.id.vaultC3:
            case R.id.vaultC4:
                onItemAction();
                // An empty password means the vault is not set up yet, so VaultActivity opens with
                // vaultRequested set and nothing moves now.
                if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                    SelectionState.vaultRequested = true;
                    startActivity(new Intent(this, VaultActivity.class));
                } else {
                    moveSelectedToVault();
                }
                return;
            case R.id.infoC4: {
                onItemAction();
                logEvent("Music", "Info");
                // The properties sheet reads the file itself, so name, date, size and path reflect
                // the disk rather than the MediaStore row.
                File file = new File(SelectionState.selectedPaths.get(0));
                propertyName.setText(file.getName());
                String date = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(file.lastModified()));
                propertySize.setText(UiHelpers.setTextAndFormatFileSize(propertyDate, date, file));
                propertyPath.setText(file.getPath());
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                exitSelectionMode();
                return;
            }
            case R.id.openWithC4: {
                onItemAction();
                logEvent("Music", "Open");
                // The authority is the package name plus ".provider", which must match the
                // FileProvider declared for the app.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SelectionState.selectedPaths.get(0)));
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                String type = MimeTypeMap.getSingleton().hasExtension(extension) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : "audio/*";
                Intent openWith = new Intent(Intent.ACTION_VIEW);
                openWith.setDataAndType(uri, type);
                // Without the read grant the receiving app could not open the content URI.
                openWith.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(openWith);
                exitSelectionMode();
                return;
            }
            case R.id.share: {
                logEvent("Music", "Share");
                ArrayList<Uri> uris = new ArrayList<>();
                // Each selected path becomes a content URI; the send-multiple intent carries them
                // all in EXTRA_STREAM.
                for (String path : SelectionState.selectedPaths) {
                    uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
                }
                Intent share = UiHelpers.createTypedIntent(Intent.ACTION_SEND_MULTIPLE, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1, 2, "*/*");
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(share, "Share Via"));
                exitSelectionMode();
                return;
            }
            default:
        }
    }

    /** Lists the folders; Move sends the selection into the picked one. */
    public void showMoveDialog() {
        // The pick is reset so a folder chosen in an earlier dialog does not carry over.
        awaitingSelection = true;
        selectedIndex = -1;
        AlbumAdapter.selectedPosition = -1;
        View moveView = LayoutInflater.from(this).inflate(R.layout.compress_targetfile_dialog, (ViewGroup) null);
        RecyclerView targetList = moveView.findViewById(R.id.targetList);
        UiHelpers.setLinearLayoutManager(1, false, targetList);
        targetList.setAdapter(songAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Path to move");
        builder.setView(moveView);
        builder.setPositiveButton("Move", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no folder picked the dialog just closes and the selection stays.
                if (selectedIndex >= 0) {
                    moveSelected(new File(targetAlbums.get(selectedIndex).path));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void moveSelected(File folder) {
        int moved = 0;
        for (String path : SelectionState.selectedPaths) {
            File file = new File(path);
            File target = new File(folder, file.getName());
            // Files already in the target folder and failed renames are skipped and not counted:
            // with 3 selected and one already there, the message reads "2 File(s) moved
            // successfully."
            if (!target.getPath().equals(file.getPath()) && file.renameTo(target)) {
                // The old MediaStore row is removed and the new path scanned, as in
                // MusicPlayerActivity.moveTrack.
                SelectionState.removeFromMediaStore(this, file);
                new FileScanner(getApplicationContext(), target);
                moved++;
            }
        }
        logEvent("Music", "Move");
        messageText.setText(moved + " File(s) moved successfully.");
        messageDialog.show();
        // Selection is cleared only after the loop has used it.
        exitSelectionMode();
        notifyTabs();
        // ViewAlbumResumeTask runs 2 s later, alongside the dismissal of the message.
        new Handler(Looper.getMainLooper()).postDelayed(new ViewAlbumResumeTask(this), 2000);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                messageDialog.dismiss();
            }
        }, 2000);
    }

    /**
     * Hides each selected file on the primary storage as a dot file in its folder, recorded by
     * VaultPrefs; for a file elsewhere the tree picker is opened and the file stays.
     */
    public void moveSelectedToVault() {
        int moved = 0;
        File root = Environment.getExternalStorageDirectory();
        File[] files = new File[SelectionState.selectedPaths.size()];
        for (int i = 0; i < files.length; i++) {
            File file = new File(SelectionState.selectedPaths.get(i));
            files[i] = file;
            // A file counts as on the primary storage when its absolute path contains the storage
            // root's path.
            if (file.getAbsolutePath().contains(root.getAbsolutePath())) {
                // The dot prefix keeps the file in its folder but out of queryAudio's results.
                File hidden = new File(file.getParentFile(), "." + file.getName());
                if (file.renameTo(hidden)) {
                    // The hidden-path list is read, extended and saved again for each file, so
                    // every hidden file is recorded even if a later one fails.
                    ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
                    hiddenPaths.add(hidden.getAbsolutePath());
                    VaultPrefs.saveHiddenPaths(this, hiddenPaths);
                    // The row is removed by the old path, the one MediaStore knew.
                    SelectionState.removeFromMediaStore(this, file);
                    moved++;
                }
            } else if (vaultTreePath == null) {
                // The album's files share one folder, so one picker serves them all.
                vaultTreePath = SelectionState.getParentPath(file.getPath());
                // Request code 19 is what onActivityResult checks; the file stays put and is not
                // counted.
                startActivityForResult(UiHelpers.createFlaggedIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, 195, "android.content.extra.SHOW_ADVANCED", true), 19);
            }
        }
        logEvent("Music", "Vault");
        messageText.setText(moved + " File(s) moved to vault.");
        messageDialog.show();
        // The scanner gets the original paths of all selected files.
        mediaScanner = new MediaScannerConnection(getApplicationContext(), new FilesScanClient(this, files));
        mediaScanner.connect();
        exitSelectionMode();
        notifyTabs();
        new AlbumLoader(this).execute();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                messageDialog.dismiss();
            }
        }, 2000);
    }

    /** The tree picker (19) of AlbumDeleteListener: the granted folder lets the next delete of its files go ahead. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // rootPath is taken before vaultTreePath is cleared; after a vault run exitSelectionMode
        // has emptied the selection, so vaultTreePath supplies the folder, while a still-present
        // selection uses its first path's parent.
        String rootPath = !SelectionState.selectedPaths.isEmpty() ? SelectionState.getParentPath(SelectionState.selectedPaths.get(0)) : vaultTreePath;
        if (requestCode == 19) {
            vaultTreePath = null;
        }
        if (requestCode == 19 && resultCode == RESULT_OK && rootPath != null) {
            VaultPrefs.saveTreeUri(this, data.getData());
            VaultPrefs.saveRootPath(this, rootPath);
        }
    }

    /** Back closes the properties sheet, then leaves selection mode, then the screen. */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (!SelectionState.openOnClick || !SelectionState.selectedPaths.isEmpty()) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    /** Loads the folders; the one named DirName fills the list, all of them are move targets. */
    public class AlbumLoader extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ViewAlbumActivity activity;

        public AlbumLoader(ViewAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Grouped by folder alone, so each group's name is a folder name to compare with
            // DirName.
            return MusicPlayerActivity.group(MusicPlayerActivity.queryAudio(activity), false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            albumInfo = groups;
            songList = new ArrayList<>();
            int index = -1;
            // There is no break, so when several folders share DirName the last one wins; with
            // none, index stays -1 and songList stays empty.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).name.equals(albumName)) {
                    songList = groups.get(i).items;
                    index = i;
                }
            }
            // The layout task gets the matched index, and the second runnable gets all groups for
            // the move targets.
            runOnUiThread(new AlbumLayoutTask(this, index));
            runOnUiThread(new AlbumListUpdateRunnable(this, groups));
        }
    }
}
