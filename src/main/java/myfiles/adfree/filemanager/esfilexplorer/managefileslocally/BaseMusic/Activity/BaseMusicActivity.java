/*
 * Hosts a music browser screen with tabs labelled All and Albums over a pager, a selection mode
 * with four action cards, and delete, move, rename, share, info and vault actions on the selected
 * files. MusicLoadTask and AlbumLoadTask read MediaStore audio rows off the main thread, group
 * them by parent folder, and publish the result on the UI thread. The selection lives in the
 * static SelectionState.selectedPaths list, shared with the fragments and adapters, and most views
 * are static fields for the same reason, so onCreate must bind them before anything else runs.
 * Vault hiding either renames a file in place under primary storage or copies it through a Storage
 * Access Framework tree grant, which onActivityResult saves before hiding the selection.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.helpers.UiHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import app.duplicates.AlbumAdapter;
import app.music.adapter.MusicDateAdapter;
import app.music.adapter.MusicTabsAdapter;
import app.media.ui.AlbumFragment;
import app.media.ui.MusicFragment;
import app.music.handlers.*;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Serves as its own click listener for every header button, action-card entry and the property
 * sheet's OK button, and as the touch listener for the root layout, so onClick dispatches purely
 * on view id.
 */
public class BaseMusicActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The four action cards, chosen in the more case of onClick: card1 with nothing selected,
     * card2 after select-all, card3 for several selected files and card4 for exactly one. They are
     * static so other classes can reach them, and are bound in onCreate.
     */
    public static CardView card1;
    public static CardView card2;
    public static CardView card3;
    public static CardView card4;
    /**
     * Built in MusicLoadTask.onPostExecute and null until the first load finishes.
     */
    public static MusicTabsAdapter tabsAdapter;
    public static TabLayout tabLayout;
    /**
     * Paging is switched off while selecting, and back on by exitSelectionMode and the refresh
     * entry.
     */
    public static CustomViewPager viewPager;
    /**
     * selectionLayout and normalLayout are the header's two faces; enterSelectionMode and
     * exitSelectionMode each show exactly one of them.
     */
    public static LinearLayout selectionLayout;
    public static LinearLayout normalLayout;
    public static RelativeLayout header;
    /**
     * deleteButton and shareButton are visible only in selection mode.
     */
    public static ImageView deleteButton;
    public static ImageView shareButton;

    public RelativeLayout rootLayout;

    public LinearLayout selectAllC1;
    public LinearLayout refreshC1;
    public LinearLayout deSelectAllC2;
    public LinearLayout moveC2;
    public LinearLayout vaultC2;
    public LinearLayout selectAllC3;
    public LinearLayout moveC3;
    public LinearLayout vaultC3;
    public LinearLayout openWithC4;
    public LinearLayout selectAllC4;
    public LinearLayout renameC4;
    public LinearLayout moveC4;
    public LinearLayout vaultC4;
    public LinearLayout infoC4;
    /**
     * Folder groups from MusicLoadTask, filled in place by addAll, so the list object handed to
     * targetAdapter in onCreate stays the same one. It is also the source for every select-all
     * entry.
     */
    public ArrayList<DateGroup<MediaItem>> groups;
    /**
     * Every kept item in newest-first order, appended after each MusicLoadTask run.
     */
    public final List<MediaItem> mediaItems;
    /**
     * Counts back presses made while MusicDateAdapter.selectionMode is true; the first such press
     * finishes the activity.
     */
    public int backPressCount;
    public AlertDialog alertDialog;

    /**
     * Drives the file-properties sheet: infoC4 expands it, and proOk or a back press collapses it.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Header text showing the selection size, rewritten by enterSelectionMode.
     */
    public static TextView countText;
    public TextView propertyName;
    public TextView propertySize;
    public TextView propertyDate;
    public TextView propertyPath;
    public MaterialCardView propertyOk;

    /**
     * viewButton and searchButton are hidden in selection mode. moreButton stays visible, tinted
     * white there and themeColor otherwise.
     */
    public static ImageView viewButton;
    public static ImageView moreButton;
    public static ImageView searchButton;
    public static ImageView closeButton;

    public TextView renameOk;
    public TextView renameCancel;
    public TextInputEditText renameEdit;
    /**
     * The last scanner connection opened by the vault action or MusicLoadTask; onResume reconnects
     * it when non-null.
     */
    public MediaScannerConnection scannerConnection;
    /**
     * Set when the move dialog opens.
     */
    public boolean isMoving;
    public RecyclerView targetList;

    /**
     * The folder list shown in the move dialog, built over groups in onCreate.
     */
    public AlbumAdapter targetAdapter;
    public int counter;
    public TextView deleteNo;
    public TextView deleteYes;
    /**
     * Number of files renamed into hiding by the vault action; the success dialog reports it.
     */
    public int movedCount;
    public int spareCounter;
    public AlertDialog successDialog;
    public TextView successText;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Starts with empty lists and zeroed counters. Every view stays null until onCreate runs.
     */
    public BaseMusicActivity() {
        this.groups = new ArrayList<>();
        this.mediaItems = new ArrayList<>();
        this.backPressCount = 0;
        this.isMoving = false;
        this.counter = 0;
        this.movedCount = 0;
        this.spareCounter = 0;
    }

    /**
     * Hides all four action cards; it needs onCreate to have bound the static card fields first.
     */
    public static void hideAllCards() {
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
    }

    /**
     * Leaves selection. It hides cards 2 to 4 at once, unlocks selection, resets the mode flag and
     * empties the shared path list, then restores the normal header on the UI thread and redraws
     * the song list.
     */
    public void clearSelection() {
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);

        SelectionState.selectionLocked = false;
        MusicDateAdapter.selectionMode = true;
        SelectionState.selectedPaths.clear();
        // exitSelectionMode also hides card1 and clears selectedPaths and allSelected a second
        // time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //& update files in grid
                exitSelectionMode();
                SelectionState.allSelected = false;
                if (MusicFragment.musicAdapter != null) {
                    MusicFragment.musicAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Switches the header to its selection look: paging locked, tabs and the view and search
     * buttons hidden, delete and share shown, and the more icon tinted white. The count comes from
     * selectedPaths, so callers fill the list first; five paths give "5 Selected".
     */
    public void enterSelectionMode() {
        viewPager.setPagingEnabled(false);
        normalLayout.setVisibility(View.GONE);
        selectionLayout.setVisibility(View.VISIBLE);
        header.setBackgroundColor(getResources().getColor(R.color.themeColor));
        tabLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        viewButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        androidx.core.widget.ImageViewCompat.setImageTintList(moreButton, ColorStateList.valueOf(getResources().getColor(R.color.white)));
        countText.setText(SelectionState.selectedPaths.size() + " Selected");
    }
    /**
     * Reverses enterSelectionMode and also resets the selection state: it clears selectedPaths and
     * allSelected, hides all cards, and sets selectionMode and openOnClick back to true.
     */
    public void exitSelectionMode() {
        viewPager.setPagingEnabled(true);
        SelectionState.allSelected = false;
        SelectionState.selectedPaths.clear();
        normalLayout.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.GONE);
        header.setBackgroundColor(getResources().getColor(R.color.header_color));
        tabLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        viewButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        hideAllCards();
        androidx.core.widget.ImageViewCompat.setImageTintList(moreButton, ColorStateList.valueOf(getResources().getColor(R.color.themeColor)));
        MusicDateAdapter.selectionMode = true;
        SelectionState.openOnClick = true;
    }

    /**
     * Hides one file on removable storage. It copies the file's bytes into a document under the
     * saved tree grant, records the hidden path and deletes the source. It needs VaultPrefs to
     * hold a tree URI covering the file's volume; otherwise it stops with a toast and leaves the
     * source untouched.
     */
    public final void hideFileOnSdCard(File sourceFile) {
        androidx.documentfile.provider.DocumentFile documentFileNode;

        // origin and newDest are built the same way: the source's parent folder plus a name that
        // UiHelpers derives from the source file and a builder seeded with ".". origin locates the
        // document to create, and newDest is the path recorded as hidden.
        File origin = new File(sourceFile.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(sourceFile, UiHelpers.newBuilderFrom(".")));
        File newDest = new File(sourceFile.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(sourceFile, UiHelpers.newBuilderFrom(".")));
        String[] paths = sourceFile.getAbsolutePath().split("/");
        List<String> mountPoints = new ArrayList<>();
        // Collects the roots of secondary volumes. Each app-specific dir other than the primary
        // one is cut back before "/Android/data" and canonicalised, so
        // "/storage/X/Android/data/app/files/external" yields "/storage/X".
        for (File dir : getExternalFilesDirs("external")) {
            // Null entries are skipped, since an unavailable volume yields null here, and so is
            // the primary-storage dir.
            if (dir != null && !dir.equals(getExternalFilesDir("external"))) {
                int index = dir.getAbsolutePath().lastIndexOf("/Android/data");
                // A dir without the "/Android/data" segment is only logged and adds no mount
                // point.
                if (index < 0) {
                    UiHelpers.logFileAbsolutePath(dir, UiHelpers.newBuilderFrom("Unexpected external file dir: "), "TAG");
                } else {
                    String path = dir.getAbsolutePath().substring(0, index);
                    try {
                        // If canonicalising fails, the raw prefix is kept, and the startsWith
                        // match below may then miss.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    mountPoints.add(path);
                }
            }
        }

        // The first mount point that prefixes origin's canonical path wins. With no match, or with
        // an IOException, mountPoint stays null and the method ends with a toast.
        String mountPoint = null;
        try {
            String canonicalPath = origin.getCanonicalPath();
            String[] mountPointsArray = mountPoints.toArray(new String[mountPoints.size()]);
            for (int i = 0; i < mountPointsArray.length; i++) {
                if (canonicalPath.startsWith(mountPointsArray[i])) {
                    mountPoint = mountPointsArray[i];
                    break;
                }
            }
        } catch (IOException e) {
            // Ignore.
        }

        if (mountPoint == null) {
            documentFileNode = null;
        } else {
            String relativePath;
            try {
                // Drops the mount point and the slash after it, so "/storage/X/Music/.a.mp3" under
                // "/storage/X" gives "Music/.a.mp3".
                relativePath = origin.getCanonicalPath().substring(mountPoint.length() + 1);
                Uri sdRoot = Uri.parse(VaultPrefs.getTreeUri(this));
                if (sdRoot == null) {
                    documentFileNode = null;
                } else {
                    // Starts at the tree root and walks the relative path one element at a time.
                    documentFileNode = androidx.documentfile.provider.DocumentFile.fromTreeUri(this, sdRoot);
                    String[] pathElements = relativePath.split("\\/");
                    // Each element reuses an existing child of that name. A missing last element
                    // is created as a file and a missing earlier one as a folder, so
                    // "Music/.a.mp3" finds or makes folder Music and then finds or makes .a.mp3
                    // inside it. If a create call returns null, the loop stops and the null node
                    // leads to the toast below.
                    for (int ind = 0; ind < pathElements.length && documentFileNode != null; ind++) {
                        androidx.documentfile.provider.DocumentFile existing = documentFileNode.findFile(pathElements[ind]);
                        if (existing != null) {
                            documentFileNode = existing;
                        } else if (ind >= pathElements.length - 1) {
                            documentFileNode = documentFileNode.createFile("image", pathElements[ind]);
                        } else {
                            documentFileNode = documentFileNode.createDirectory(pathElements[ind]);
                        }
                    }
                }
            } catch (IOException e) {
                documentFileNode = null;
            }
        }
        if (documentFileNode == null) {
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        OutputStream out = null;
        try {
            // Opens the target document for writing. A FileNotFoundException leaves out null,
            // which is handled just below.
            out = getContentResolver().openOutputStream(documentFileNode.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out == null) {
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // The copy is the source's bytes, written through the stream. Any exception from here
        // through the deletion ends in a toast instead of
        // propagating.
        byte[] buffer = new byte[8192];
        try {
            // Copies in 8192-byte chunks until read returns a non-positive count;
            // try-with-resources closes the input stream.
            try (java.io.InputStream in = new java.io.FileInputStream(sourceFile)) { for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n); }
            out.flush();
            out.close();
            // The hidden path is recorded only after the bytes are flushed and the stream closed,
            // and the source is deleted only after that, so a failed copy keeps the original file.
            ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
            hiddenPaths.add(newDest.getAbsolutePath());
            VaultPrefs.saveHiddenPaths(this, hiddenPaths);

            if (sourceFile.exists()) {
                SelectionState.deleteFile(this, sourceFile);
            }
            Toast.makeText(this, "Hide " + sourceFile.getName(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            try { out.close(); } catch (IOException ignored) { }
            Toast.makeText(this, "something went wrong" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Any OK result saves the grant; only the vault's picker (code 20) also hides the selection,
     * while delete and move (code 19) retry. The saved tree
     * URI and parent folder are what later let the vault branch in onClick skip the picker, via
     * the parentMatches check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Runs once per selected path, so the grant and root are saved once per path; with an
            // empty selection nothing is saved.
            for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                File file = new File(SelectionState.selectedPaths.get(i));
                // The granted tree itself is saved as the root that later writes resolve from.
                Uri uri = intent.getData();
                VaultPrefs.saveTreeUri(this, uri);
                // Each pass overwrites the saved root, which ends as the parent folder of the last
                // selected path; the vault case in onClick compares later files against it.
                VaultPrefs.saveRootPath(this, file.getParentFile().getAbsolutePath());
                // Only the vault picker's result hides files, with one hideFileOnSdCard call per
                // path.
                if (requestCode == 20) hideFileOnSdCard(file);
            }
            // The vault case skips clearSelection when it launches the picker, so the paths
            // survive until here and are cleared only after all of them are hidden.
            if (requestCode == 20) clearSelection();
        }
    }

    /**
     * Back handling in order. An expanded property sheet is collapsed first. With an empty
     * selection, the default handler runs and selectionMode becomes false, so execution goes on to
     * the exit-and-refresh steps. Otherwise the selectionMode flag decides between finishing and
     * leaving selection mode.
     */
    @Override
    public void onBackPressed() {
        BottomSheetBehavior behavior = bottomSheetBehavior;
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        // Unlocks selection and restores open-on-click before any branch.
        SelectionState.selectionLocked = false;
        SelectionState.openOnClick = true;
        if (SelectionState.selectedPaths.size() == 0) {
            MusicDateAdapter.selectionMode = false;
            super.onBackPressed();

        }
        // selectionMode true is the normal state here, as set by onCreate, clearSelection and
        // exitSelectionMode. The first press in that state finishes the activity, and later
        // presses only return.
        if (MusicDateAdapter.selectionMode) {
            int count = this.backPressCount + 1;
            this.backPressCount = count;
            if (count == 1) {
                MusicDateAdapter.selectionMode = false;
                finish();
                return;
            }
            return;
        }

        // Reached after a select-all, when selectionMode is false: it leaves selection mode, flags
        // both lists for reload and broadcasts TAG_REFRESH.
        exitSelectionMode();
        SelectionState.refreshAlbums = true;
        SelectionState.refreshMusic = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(BaseMusicActivity.this));
    }

    /**
     * Dispatches on view id. Each case either returns, keeping the current selection for a dialog
     * or handler, or breaks to the clearSelection call after the switch.
     */
    @Override
    public void onClick(View view) {
        Runnable selectAllRunnable;

        switch (view.getId()) {
            case R.id.delete:
                // Confirmation dialog: yes goes to DeleteConfirmListener and no to
                // DialogDismissListener, each given this activity and the dialog.
                final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
                View deleteView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, (ViewGroup) null);
                deleteDialog.setView(deleteView);
                UiHelpers.setWindowColorAndFeature(0, deleteDialog.getWindow(), deleteDialog, 1);
                this.deleteNo = (TextView) deleteView.findViewById(R.id.text4);
                this.deleteYes = (TextView) deleteView.findViewById(R.id.text5);
                this.deleteNo.setOnClickListener(new DialogDismissListener(this, deleteDialog));
                this.deleteYes.setOnClickListener(new DeleteConfirmListener(this, deleteDialog));
                deleteDialog.show();
                return;
            case R.id.ic_close:

                SelectionState.openOnClick = true;
                clearSelection();
                // The selection clears at once; the refresh flags and the TAG_REFRESH broadcast
                // follow one second later on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectionState.refreshAlbums = true;
                        SelectionState.refreshMusic = true;
                        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(BaseMusicActivity.this));
                    }
                }, 1000);

                return;

            // Does no work of its own; the break leads to clearSelection after the switch.
            case R.id.deSelectAllC2:
                //dismiss all card and refresh files

                break;

            case R.id.infoC4:

                logSelectContent("Music", "Info");

                //info
                if (new File(SelectionState.selectedPaths.get(0)).exists()) {
                    File selectedFile = new File(SelectionState.selectedPaths.get(0));
                    File localFile = selectedFile;
                    if (localFile.exists()) {
                        TextView nameView = this.propertyName;
                        String name = localFile.getName();
                        nameView.setText(name);
                        // lastModified gives epoch milliseconds, which Date takes directly. The
                        // helper receives the date view and the formatted text, and returns the
                        // string shown as the size.
                        String formattedDateTime = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(localFile.lastModified()));
                        String fileSize = UiHelpers.setTextAndFormatFileSize(this.propertyDate, formattedDateTime, localFile);
                        TextView sizeView = this.propertySize;
                        sizeView.setText(fileSize);
                        TextView pathView = this.propertyPath;
                        pathView.setText(localFile.getPath());
                    }
                    // After the break, clearSelection runs while the sheet stays expanded; proOk
                    // or a back press collapses it.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    Toast.makeText(this, "Problem with file.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.moveC2:
            case R.id.moveC3:
            case R.id.moveC4:
                /* Move selected files to a chosen folder */
                card4.setVisibility(View.GONE);
                this.isMoving = true;
                View moveView = LayoutInflater.from(this).inflate(R.layout.compress_targetfile_dialog, (ViewGroup) null);
                AlertDialog.Builder moveBuilder = new AlertDialog.Builder(this);
                moveBuilder.setMessage("Path to move");
                moveBuilder.setView(moveView);
                RecyclerView recyclerView = (RecyclerView) moveView.findViewById(R.id.targetList);
                this.targetList = recyclerView;
                UiHelpers.setLinearLayoutManager(1, false, recyclerView);
                this.targetList.setAdapter(this.targetAdapter);
                AlbumAdapter.selectedPosition = -1;
                moveBuilder.setPositiveButton("Move", new MoveConfirmListener(this));
                moveBuilder.setNegativeButton("CANCEL", new DialogCancelListener(this));
                moveBuilder.show();
                return;
            case R.id.more:
                // Picks one card from the selection state: allSelected shows card2, exactly one
                // path card4, two or more card3, and none card1. Three hand-picked files give
                // card3, while after select-all card2 shows regardless of the count.
                if (SelectionState.allSelected) {
                    card2.setVisibility(View.VISIBLE);
                    card1.setVisibility(View.GONE);
                    card3.setVisibility(View.GONE);
                    card4.setVisibility(View.GONE);
                } else if (SelectionState.selectedPaths.size() == 1) {
                    card4.setVisibility(View.VISIBLE);
                    card2.setVisibility(View.GONE);
                    card1.setVisibility(View.GONE);
                    card3.setVisibility(View.GONE);
                } else if (SelectionState.selectedPaths.size() > 1) {
                    card4.setVisibility(View.GONE);
                    card2.setVisibility(View.GONE);
                    card1.setVisibility(View.GONE);
                    card3.setVisibility(View.VISIBLE);
                } else {
                    card1.setVisibility(View.VISIBLE);
                    card3.setVisibility(View.GONE);
                    card2.setVisibility(View.GONE);
                    card4.setVisibility(View.GONE);
                }
                return;
            case R.id.openWithC4:
                //openwith
                logSelectContent("Music", "Open");
                // Builds a content URI through the app's FileProvider authority, the package name
                // plus ".provider"; the read-grant flag below lets the receiving app open it.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SelectionState.selectedPaths.get(0)));
                Intent openWith = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                if (myMime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                    String mimeType = myMime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    openWith.setDataAndType(uri, mimeType);
                } else {
                    // File extension is not mapped
                    String mimeType = "audio/*";
                    openWith.setDataAndType(uri, mimeType);
                }
                openWith.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(openWith);

                break;

            case R.id.proOk:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;

            case R.id.refreshC1:
                //close card with load all data
                viewPager.setPagingEnabled(true);
                card1.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //& update files in grid
                        if (MusicFragment.musicAdapter != null) {
                            MusicFragment.musicAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.gridAdapter != null) {
                            AlbumFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.listAdapter != null) {
                            AlbumFragment.listAdapter.notifyDataSetChanged();
                        }

                    }
                });

                return;


            case R.id.renameC4:

                card4.setVisibility(View.GONE);
                // Works on the first selected path only, since card4 is offered only for a single
                // selection.
                String selectedPath = SelectionState.selectedPaths.get(0);
                File file_to_ranmes = new File(selectedPath);
                // The index of the last dot, or -1 when the name has none. It is passed with 0 to
                // setFileNameText to fill the edit box.
                int i_dot = file_to_ranmes.getName().lastIndexOf(".");

                final AlertDialog renameDialog = new AlertDialog.Builder(this).create();
                View renameView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, (ViewGroup) null);
                renameDialog.setView(renameView);
                UiHelpers.setWindowColorAndFeature(0, renameDialog.getWindow(), renameDialog, 1);
                this.renameOk = (TextView) renameView.findViewById(R.id.tvRenameOk);
                this.renameCancel = (TextView) renameView.findViewById(R.id.tvRenameCan);
                this.renameEdit = (TextInputEditText) renameView.findViewById(R.id.et_rename);
                UiHelpers.setFileNameText(file_to_ranmes, 0, i_dot, this.renameEdit);
                this.renameCancel.setOnClickListener(new DismissClickListener(this, renameDialog));
                // Cancel and OK get their own handlers, each given this activity and the dialog.
                this.renameOk.setOnClickListener(new RenameClickListener(this, renameDialog));
                renameDialog.show();
                return;
            case R.id.share:
                //share
                logSelectContent("Music", "Share");
                // Builds one FileProvider URI per selected path and sends them all in a single
                // multi-item share through a chooser.
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                    String path = SelectionState.selectedPaths.get(i);
                    File localFile = new File(path);
                    Uri uri_file = FileProvider.getUriForFile(this, getPackageName() + ".provider", localFile);
                    uris.add(uri_file);
                }
                Intent share = UiHelpers.createTypedIntent(Intent.ACTION_SEND_MULTIPLE, 67108864, 1, 2, "*/*");
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(share, "Share Via"));
                break;
            case R.id.vaultC2:
            case R.id.vaultC3:
            case R.id.vaultC4:
                card4.setVisibility(View.GONE);
                // An empty stored password means the vault is not set up, and that branch opens
                // VaultActivity instead.
                String vaultPin = VaultPrefs.getPassword(getBaseContext());
                if (!vaultPin.equals("")) {
                    File sdCardPath = Environment.getExternalStorageDirectory();
                    boolean pickerStarted = false;
                    // Each selected file takes one of three routes. Under primary external storage
                    // it is renamed to a hidden name in place. Outside the saved SD root, the tree
                    // picker is launched, once for the whole selection. Inside that root, it is
                    // copied through hideFileOnSdCard.
                    for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {

                        File file = new File(SelectionState.selectedPaths.get(i));
                        // A plain substring test of the absolute path against the primary storage
                        // root.
                        if (file.getAbsolutePath().contains(sdCardPath.getAbsolutePath())) {
                            File hiddenFile = new File(file.getAbsolutePath());
                            File parentDir = new File(hiddenFile.getParentFile().getAbsolutePath());
                            if (!parentDir.exists()) {
                                parentDir.mkdir();
                            }
                            // The new path is the parent, "/.", and a name UiHelpers builds from
                            // the file. A failed rename skips the file without recording or
                            // counting it.
                            hiddenFile = new File(UiHelpers.appendPathAndFileName(parentDir, new StringBuilder(), "/.", file));
                            if (!file.renameTo(hiddenFile)) continue;
                            // The hidden path is added to the vault list right after a successful
                            // rename.
                            ArrayList<String> paths = VaultPrefs.getHiddenPaths(this);
                            paths.add(hiddenFile.getAbsolutePath());
                            VaultPrefs.saveHiddenPaths(this, paths);

                            try {
                                // Counted before the delete attempt; the delete and the back press
                                // run only if the original path still exists after the rename.
                                movedCount++;
                                if (file.exists()) {
                                    SelectionState.deleteFile(this, file);
                                    super.onBackPressed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!UiHelpers.isInParentDir(file, VaultPrefs.getRootPath(this))) {
                            // One picker serves the selection: its result (20) hides every selected file.
                            if (!pickerStarted) startActivityForResult(UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true), 20);
                            pickerStarted = true;

                        } else {
                            hideFileOnSdCard(file);
                        }
                    }
                    logSelectContent("Music", "Vault");
                    // Reports movedCount, which counts only in-place renames; files sent to the
                    // picker or to hideFileOnSdCard are not included.
                    successText.setText(movedCount + " File(s) moved to vault.");
                    successDialog.show();
                    // The scanner is given every selected path, whichever route it took, so the
                    // media index can pick up the changes.
                    File[] files = new File[SelectionState.selectedPaths.size()];
                    for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                        File file = new File(SelectionState.selectedPaths.get(i));
                        files[i] = file;
                    }
                    scannerConnection = new MediaScannerConnection(this.getApplicationContext(), new MultiFileScanClient(this, files));
                    scannerConnection.connect();
                    // DeleteFinishRunnable runs two seconds later on the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new DeleteFinishRunnable(this), 2000);
                    // While the picker is open, the selection must outlive this call, because
                    // onActivityResult walks it again for request 20 and clears it there.
                    if (!pickerStarted) clearSelection();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            //& update files in grid
                            if (MusicFragment.musicAdapter != null) {
                                MusicFragment.musicAdapter.notifyDataSetChanged();
                            }
                            if (AlbumFragment.gridAdapter != null) {
                                AlbumFragment.gridAdapter.notifyDataSetChanged();
                            }
                            if (AlbumFragment.listAdapter != null) {
                                AlbumFragment.listAdapter.notifyDataSetChanged();
                            }

                        }
                    });

                } else {
                    // Vault is not set up yet
                    Intent i_songVault = new Intent(this, VaultActivity.class);
                    SelectionState.vaultRequested = true;
                    startActivity(i_songVault);
                }
                return;
            case R.id.search:
                logSelectContent("Music", "Search");
                /* Open search */

                clearSelection();
                Intent i_MusicSearch = new Intent(this, SearchMusicActivity.class);
                startActivity(i_MusicSearch);
                return;

            // Select-all from card1 locks selection and sets selectionMode false, the selecting
            // state for onBackPressed. It then rebuilds selectedPaths from every group's items,
            // skipping duplicates, so groups of 3 and 2 items give "5 Selected".
            case R.id.selectAllC1:
                card1.setVisibility(View.GONE);
                SelectionState.selectionLocked = true;
                MusicDateAdapter.selectionMode = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < groups.size(); i++) {
                    List<MediaItem> medias = groups.get(i).items;
                    for (int j = 0; j < medias.size(); j++) {
                        // contains keeps one entry per path, at the cost of a scan of the list for
                        // each item.
                        if (!SelectionState.selectedPaths.contains(medias.get(j).path)) {
                            SelectionState.selectedPaths.add(medias.get(j).path);
                        }
                    }
                }

                selectAllRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // enterSelectionMode reads the freshly filled list for the count, and
                        // allSelected then makes the more button offer card2.
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        //& update files in grid
                        if (MusicFragment.musicAdapter != null) {
                            MusicFragment.musicAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.gridAdapter != null) {
                            AlbumFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.listAdapter != null) {
                            AlbumFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(selectAllRunnable);
                return;
            // Same steps as selectAllC1, except that card3 is the card hidden.
            case R.id.selectAllC3:
                card3.setVisibility(View.GONE);

                SelectionState.selectionLocked = true;
                MusicDateAdapter.selectionMode = false;

                SelectionState.selectedPaths.clear();
                for (int i = 0; i < groups.size(); i++) {
                    List<MediaItem> medias = groups.get(i).items;
                    for (int j = 0; j < medias.size(); j++) {
                        if (!SelectionState.selectedPaths.contains(medias.get(j).path)) {
                            SelectionState.selectedPaths.add(medias.get(j).path);
                        }
                    }
                }
                selectAllRunnable = new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        //& update files in grid
                        if (MusicFragment.musicAdapter != null) {
                            MusicFragment.musicAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.gridAdapter != null) {
                            AlbumFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.listAdapter != null) {
                            AlbumFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(selectAllRunnable);
                return;
            // Same steps as selectAllC1, except that card4 is the card hidden.
            case R.id.selectAllC4:
                card4.setVisibility(View.GONE);
                SelectionState.selectionLocked = true;
                MusicDateAdapter.selectionMode = false;
                SelectionState.selectedPaths.clear();
                for (int i = 0; i < groups.size(); i++) {
                    List<MediaItem> medias = groups.get(i).items;
                    for (int j = 0; j < medias.size(); j++) {
                        if (!SelectionState.selectedPaths.contains(medias.get(j).path)) {
                            SelectionState.selectedPaths.add(medias.get(j).path);
                        }
                    }
                }
                selectAllRunnable = new Runnable() {
                    @Override
                    public void run() {
                        enterSelectionMode();
                        SelectionState.allSelected = true;
                        //& update files in grid
                        if (MusicFragment.musicAdapter != null) {
                            MusicFragment.musicAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.gridAdapter != null) {
                            AlbumFragment.gridAdapter.notifyDataSetChanged();
                        }
                        if (AlbumFragment.listAdapter != null) {
                            AlbumFragment.listAdapter.notifyDataSetChanged();
                        }
                    }
                };
                runOnUiThread(selectAllRunnable);
                return;
            // Toggles the view mode between "Grid" and "List" and swaps the icon on the UI thread,
            // then flags both lists for reload and broadcasts TAG_REFRESH.
            case R.id.view:
                if (SelectionState.viewMode == "Grid") {
                    runOnUiThread(new ListIconRunnable(this));
                    SelectionState.viewMode = "List";
                } else {
                    runOnUiThread(new GridIconRunnable(this));
                    SelectionState.viewMode = "Grid";
                }
                SelectionState.refreshAlbums = true;
                SelectionState.refreshMusic = true;
                UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(BaseMusicActivity.this));

                return;
            default:
                return;
        }

        // Reached from deSelectAllC2, infoC4, openWithC4 and share.
        clearSelection();
    }

    /**
     * Resets the shared selection flags, binds every static and instance view and wires the
     * listeners. It then starts loading, with LoadTaskStarter on the UI thread and AlbumLoadTask
     * in the background. The static view fields must be set here before onClick, onTouch or the
     * load tasks use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_music);

        // Statics outlive the activity, so each create resets them: selection unlocked,
        // open-on-click on, and selectionMode true, which is the normal state.
        SelectionState.selectionLocked = false;
        SelectionState.openOnClick = true;
        MusicDateAdapter.selectionMode = true;

        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setOnTouchListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_imgFolder);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        ImageView backButton = (ImageView) findViewById(R.id.back);

        viewButton = findViewById(R.id.view);

        moreButton = findViewById(R.id.more);
        searchButton = findViewById(R.id.search);

        card1 = findViewById(R.id.card1);
        selectAllC1 = findViewById(R.id.selectAllC1);
        refreshC1 = findViewById(R.id.refreshC1);
        selectAllC1.setOnClickListener(this);
        refreshC1.setOnClickListener(this);

        card2 = findViewById(R.id.card2);
        deSelectAllC2 = findViewById(R.id.deSelectAllC2);
        moveC2 = findViewById(R.id.moveC2);
        vaultC2 = findViewById(R.id.vaultC2);

        deSelectAllC2.setOnClickListener(this);
        moveC2.setOnClickListener(this);
        vaultC2.setOnClickListener(this);

        card3 = findViewById(R.id.card3);
        selectAllC3 = findViewById(R.id.selectAllC3);

        moveC3 = findViewById(R.id.moveC3);
        vaultC3 = findViewById(R.id.vaultC3);

        selectAllC3.setOnClickListener(this);
        moveC3.setOnClickListener(this);
        vaultC3.setOnClickListener(this);


        card4 = findViewById(R.id.card4);
        openWithC4 = findViewById(R.id.openWithC4);
        selectAllC4 = findViewById(R.id.selectAllC4);
        renameC4 = findViewById(R.id.renameC4);
        moveC4 = findViewById(R.id.moveC4);
        vaultC4 = findViewById(R.id.vaultC4);
        infoC4 = findViewById(R.id.infoC4);

        openWithC4.setOnClickListener(this);
        selectAllC4.setOnClickListener(this);
        renameC4.setOnClickListener(this);
        moveC4.setOnClickListener(this);
        vaultC4.setOnClickListener(this);
        infoC4.setOnClickListener(this);

        viewButton.setOnClickListener(this);
        moreButton.setOnClickListener(this); //more
        searchButton.setOnClickListener(this);
        // Starts with the grid icon; onResume sets it again from SelectionState.viewMode.
        viewButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));

        selectionLayout = findViewById(R.id.l3); //selection list
        normalLayout = findViewById(R.id.l1); //normal List

        header = findViewById(R.id.header);
        deleteButton = findViewById(R.id.delete);
        shareButton = findViewById(R.id.share);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        countText = findViewById(R.id.count);

        alertDialog = new AlertDialog.Builder(this).create();

        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setOnTouchListener(this);

        // The sheet behind infoC4. onBackPressed reads its state, so it must be bound before any
        // back press.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));

        ImageView propertyImage = (ImageView) findViewById(R.id.proImg);
        propertyDate = (TextView) findViewById(R.id.proDate);
        propertyName = (TextView) findViewById(R.id.proName);
        propertyPath = (TextView) findViewById(R.id.proPath);
        propertySize = (TextView) findViewById(R.id.proSize);
        propertyOk = (MaterialCardView) findViewById(R.id.proOk);
        propertyOk.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.ic_close);
        closeButton.setOnClickListener(this);


        normalLayout.setOnClickListener(new BackPressListener(this));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Starts with an empty shared selection, since the static list would otherwise keep
        // entries from an earlier screen.
        SelectionState.selectedPaths.clear();
        runOnUiThread(new LoadTaskStarter(this));

        // Given the same groups list that MusicLoadTask later fills in place.
        this.targetAdapter = new AlbumAdapter(this.groups, this, new BaseMusicSelectionListener(this));

        // The album task's result goes to BaseMusicRefreshRunnable rather than into groups.
        new AlbumLoadTask(this).execute(new Void[0]);
        // The success dialog is built once here and reused by each vault action; successText is
        // its message view.
        this.successDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, (ViewGroup) null);
        this.successDialog.setView(successView);
        UiHelpers.setWindowColor(0, this.successDialog.getWindow());
        this.successDialog.requestWindowFeature(1);
        successText = (TextView) successView.findViewById(R.id.success_text);

    }

    /**
     * Logs a select_content analytics event with item_id set to the screen and item_name to the
     * chosen action, such as ("Music", "Share"), then turns collection on.
     */
    public final void logSelectContent(String selectedItem, String selectedOption) {
        Bundle bundle = UiHelpers.newStringBundle("item_id", selectedItem, "item_name", selectedOption);
        firebaseAnalytics.logEvent("select_content", bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Reconnects the last media scanner, if any, and restores the view-mode icon: ic_grid when
     * viewMode is "Grid", ic_list otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scannerConnection != null) {
            scannerConnection.connect();
        }
        Runnable grid_to_list;
        if (SelectionState.viewMode == "Grid") {
            grid_to_list = new Runnable() {
                @Override
                public void run() {
                    viewButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
                }
            };
        } else {
            grid_to_list = new Runnable() {
                @Override
                public void run() {
                    viewButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
                }
            };
        }
        runOnUiThread(grid_to_list);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching anywhere but the "more" button hides the action cards
        if (view.getId() != R.id.more) {
            hideAllCards();
        }
        return false;
    }

    /**
     * Loads all audio rows from MediaStore off the main thread and groups them by parent folder.
     * onPostExecute then fills the activity's lists and builds the tabs from them.
     */
    public class MusicLoadTask extends AsyncTask {
        public FragmentActivity activity;
        /**
         * Items collected in doInBackground are copied into mediaItems only in onPostExecute, so
         * the activity's list is changed on the main thread.
         */
        private final List<MediaItem> loadedItems = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public MusicLoadTask(FragmentActivity act) {
            activity = act;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            Uri uri;
            // API 29 and up query the external volume's audio collection by name; older versions
            // use the fixed external content URI.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // The Images column constants name the shared MediaColumns fields (_id, title, _data,
            // _size, date_added), so they read from the audio table too. Rows come newest first by
            // date_added.
            final String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Images.Media.DATE_ADDED};
            final String DATE_ADDED = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, DATE_ADDED);
            List<DateGroup<MediaItem>> list = new ArrayList<>();
            // Rewinds to before the first row so the moveToNext loop starts at row 0.
            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }
            while (cursor.moveToNext()) {
                // Skips rows whose title or album begins with ".", checked per column by the
                // helper.
                if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Audio.Media.TITLE, ".") && !UiHelpers.cursorStringStartsWith(cursor, MediaStore.Audio.Media.ALBUM, ".")) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    mediaItem.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                    mediaItem.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    mediaItem.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    mediaItem.albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    mediaItem.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    mediaItem.dateAdded = UiHelpers.formatCursorDate(cursor, "date_added");
                    DateGroup<MediaItem> dateGroup = new DateGroup<>();
                    // Groups by the item's parent path, and the group name is that folder's last
                    // segment. Newest-first rows /m/a.mp3, /d/c.mp3 and /m/b.mp3 give groups m (a,
                    // b) and d (c), ordered by each folder's first appearance.
                    dateGroup.path = SelectionState.getParentPath(mediaItem.path);

                    dateGroup.name = new File(dateGroup.path).getName();
                    // The lookup in list relies on DateGroup's equality to find the matching
                    // group.
                    if (!list.contains(dateGroup)) {
                        dateGroup.items.add(mediaItem);
                        list.add(dateGroup);
                    } else {
                        list.get(list.indexOf(dateGroup)).items.add(mediaItem);
                    }
                    // Every kept row also goes into loadedItems, across all groups.
                    loadedItems.add(mediaItem);
                }
            }
            cursor.close();
            // Requests a scan of every loaded path through a new scanner connection stored on the
            // activity.
            File[] files = new File[loadedItems.size()];
            for (int i = 0; i < loadedItems.size(); i++) {
                files[i] = new File(loadedItems.get(i).path);
            }
            scannerConnection = new MediaScannerConnection(getApplicationContext(), new MultiFileScanClient(BaseMusicActivity.this, files));
            scannerConnection.connect();
            return list;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The loaded groups and items are published to the activity's fields here, on the
            // main thread; the tabs are built from the adapter and those fields.
            groups.addAll((List<DateGroup<MediaItem>>) result);
            mediaItems.addAll(loadedItems);
            // A fresh tabs adapter replaces any earlier one, and setupWithViewPager creates one
            // tab per adapter page.
            tabsAdapter = new MusicTabsAdapter(getSupportFragmentManager(), getBaseContext());
            viewPager.setAdapter(tabsAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Each tab gets its own inflated header_tab view, labelled All at index 0 and Albums
            // otherwise. The label is white while the selection header is visible and tabtextColor
            // otherwise. adapter.tabView is overwritten on each pass and ends as the last tab's
            // view.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                Objects.requireNonNull(tab);
                MusicTabsAdapter adapter = tabsAdapter;
                adapter.tabView = LayoutInflater.from(adapter.context).inflate(R.layout.header_tab, null);
                TextView tabText = (TextView) adapter.tabView.findViewById(R.id.img_tab);
                int visibility = selectionLayout.getVisibility();
                tabText.setTextColor(visibility == View.VISIBLE
                        ? adapter.context.getResources().getColor(R.color.white)
                        : adapter.context.getResources().getColor(R.color.tabtextColor));
                tabText.setText(i == 0 ? "All" : "Albums");
                tab.setCustomView(adapter.tabView);
            }
            // The first tab is selected and its label recoloured to themeColor. TabColorListener
            // is added after this initial selection, so it receives only later tab changes.
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            Objects.requireNonNull(firstTab);
            firstTab.select();
            tabLayout.setTabIndicatorFullWidth(false);
            tabLayout.selectTab(firstTab, true);
            View firstTabView = firstTab.getCustomView();
            Objects.requireNonNull(firstTabView);
            ((TextView) firstTabView.findViewById(R.id.img_tab)).setTextColor(getResources().getColor(R.color.themeColor));
            final TabColorListener tabColorListener = new TabColorListener(BaseMusicActivity.this);
            tabLayout.addOnTabSelectedListener(tabColorListener);
            // Keeps up to two pages on each side of the current one alive off screen.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * Runs the same audio query and folder grouping as MusicLoadTask but keeps nothing on the
     * activity; the grouped list goes to BaseMusicRefreshRunnable on the UI thread.
     */
    public class AlbumLoadTask extends AsyncTask {

        public FragmentActivity activity;

        public AlbumLoadTask(FragmentActivity act) {
            activity = act;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            Uri uri;
            if (Build.VERSION.SDK_INT >= 29) {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            final String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM, MediaStore.Images.Media.DATE_ADDED};
            final String DATE_ADDED = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            // Queries through the enclosing activity's content resolver rather than the activity
            // field.
            Cursor cursor = getContentResolver().query(uri, projection, null, null, DATE_ADDED);
            List<DateGroup<MediaItem>> arrayList = new ArrayList<>();
            List<DateGroup<MediaItem>> albumList = new ArrayList<>();
            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }
            while (cursor.moveToNext()) {
                if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Audio.Media.TITLE, ".") && !UiHelpers.cursorStringStartsWith(cursor, MediaStore.Audio.Media.ALBUM, ".")) {

                    MediaItem mediaItem = new MediaItem();
                    mediaItem.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    mediaItem.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                    mediaItem.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    mediaItem.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    mediaItem.albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    mediaItem.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    mediaItem.dateAdded = UiHelpers.formatCursorDate(cursor, "date_added");
                    DateGroup<MediaItem> dateGroup = new DateGroup<>();
                    dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                    dateGroup.name = new File(dateGroup.path).getName();
                    // albumList and arrayList receive the same group objects in the same order, so
                    // the contains test on one and the indexOf lookup on the other agree.
                    if (!albumList.contains(dateGroup)) {
                        dateGroup.items.add(mediaItem);
                        arrayList.add(dateGroup);
                        albumList.add(dateGroup);
                    } else {
                        arrayList.get(arrayList.indexOf(dateGroup)).items.add(mediaItem);
                    }
                }
            }
            cursor.close();
            return arrayList;
        }

        @Override
        public void onPostExecute(Object result) {
            List<DateGroup<MediaItem>> arrayList = (List) result;
            super.onPostExecute(arrayList);
            // The runnable gets this task and the grouped list, posted to the activity's UI
            // thread.
            activity.runOnUiThread(new BaseMusicRefreshRunnable(this, arrayList));
        }
    }

}
