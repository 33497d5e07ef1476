/*
 * Shows one folder of images from the media store full-screen and acts on the current page:
 * delete, share, set as wallpaper, open in another app, move to another folder or album, hide into
 * a vault list, and show properties. onCreate starts two background queries for jpeg, png, jpg and
 * gif rows, grouped by parent folder. The first fills imageItems with the group at dirPosition and
 * sets up the pager; the second hands its groups to AlbumImageRefreshTask. Actions read the
 * pager's current index into imageItems, and once a file is gone they drop that entry and notify
 * the adapters. Targets outside primary external storage go through a document tree requested with
 * code 42 or 43; the tree is saved in VaultPrefs and resolved by findDocumentFile. Static fields
 * carry the chosen move target between the album sheet, moveImage and onActivityResult.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.gallery.adapter.AlbumGridAdapter;
import app.gallery.adapter.BottomItemAdapter;
import app.gallery.adapter.ImagePagerAdapter2;
import app.callback.IndexCallback;
import app.album.listeners.AlbumAdapterRefreshRunnable;
import app.album.listeners.AlbumBackClickListener;
import app.album.listeners.AlbumDismissNullCheckRunnable;
import app.album.listeners.AlbumDismissRunnable;
import app.album.listeners.AlbumImageRefreshTask;
import app.album.listeners.AlbumPagerSetupTask;
import app.album.listeners.AlbumRemoveRefreshRunnable;
import app.album.listeners.AlbumSheetPeekListener;
import app.album.listeners.AlbumSheetToggleListener;
import app.album.listeners.AlbumShowClickListener;
import app.ui.callbacks.PermissionBaseActivity;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumImgViewActivity extends PermissionBaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Static, and read through the class name from inner classes and callbacks. Its current item
     * is the index into imageItems for every action on the shown image.
     */
    public static ViewPager imagePager;
    /**
     * Page to open first, from the "Position" extra. onPostExecute hands it to AlbumPagerSetupTask
     * and scrolls the bottom strip to it, so it indexes imageItems in query order.
     */
    public static int startPosition;
    /**
     * From the "directoryPosition" extra, defaulting to 0. It is passed on to BottomItemAdapter.
     */
    public static int startDirectory = 0;
    /**
     * Folder name under the external storage root, used when useAlbumFolder is true. An album
     * click sets it to the chosen folder's name. tvOk sets it from the text field only when that
     * text is non-empty, so otherwise the previous value stays.
     */
    public static String albumName = "";
    /**
     * Chooses the move target: true means external storage root plus albumName, false means
     * imageFolders at selectedFolder. The album list click sets it to false.
     */
    public static boolean useAlbumFolder;
    /**
     * Index into imageFolders, set by the album list click. moveImage, moveToFolder and
     * onActivityResult read it, so it must stay within the folder list that is current when they
     * run.
     */
    public static int selectedFolder;
    /**
     * Checked first in onActivityResult after a tree is granted. It is cleared there, and a copy
     * runs without deleting the original.
     */
    public static boolean copyPending;
    /**
     * Checked after copyPending, so if both are set only the copy runs. It is cleared before the
     * delete.
     */
    public static boolean deletePending;
    /**
     * May be null until the pager is set up, so every notifyDataSetChanged call on it is guarded.
     */
    public ImagePagerAdapter2 imagePagerAdapter;
    public DiscreteScrollView bottomScroller;
    public BottomItemAdapter bottomAdapter;
    /**
     * The bottom strip calls it with a position. It moves the pager there and refreshes the
     * property views.
     */
    public IndexCallback itemSelectListener;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreButton;
    public CardView optionsCard;
    public RelativeLayout rootLayout;
    /**
     * Replaced on every scanMediaFile call. The connection callbacks reach the scanner through
     * this field.
     */
    public MediaScannerConnection mediaScanner;
    public LinearLayout option1Layout;
    public LinearLayout option2Layout;
    public LinearLayout option3Layout;
    public LinearLayout option4Layout;
    public LinearLayout option5Layout;
    public TextView deleteCancelText;
    public TextView deleteConfirmText;
    /**
     * Expanded by option5, then collapsed by the proOk card or by back.
     */
    public BottomSheetBehavior propertySheet;
    public ImageView propertyImage;
    public TextView propertyName;
    public TextView propertySize;
    public TextView propertyDate;
    public TextView propertyPath;
    public MaterialCardView propertyOkCard;
    public AlbumGridAdapter albumAdapter;
    /**
     * Half-expanded by option3; picking a folder in its list starts a move. Back collapses it only
     * from the half-expanded state.
     */
    public BottomSheetBehavior albumSheet;
    @BindView(R.id.et_albumName)
    public TextInputEditText et_albumName;
    public BottomSheetBehavior createAlbumSheet;
    /**
     * Text inside successDialog, set just before each show by delete, vault and move.
     */
    public TextView successText;
    /**
     * Built once in onCreate and reused. Each use shows it and closes it with a handler post 2000
     * ms later.
     */
    public AlertDialog successDialog;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    public FirebaseAnalytics analytics;
    @BindView(R.id.llCreateAlbum)
    public RelativeLayout llCreateAlbum;
    @BindView(R.id.llCreateAnAlbum)
    public LinearLayout llCreateAnAlbum;
    @BindView(R.id.rl_createAlbum)
    public RelativeLayout rl_createAlbum;
    @BindView(R.id.rvListView)
    public RecyclerView rvListView;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tv_imgName)
    public TextView tv_imgName;
    /**
     * Final because the same list instance is handed to BottomItemAdapter in onCreate and refilled
     * later. It is cleared and filled in place rather than replaced, so the adapter keeps seeing
     * the current items.
     */
    public final List<MediaItem> imageItems = new ArrayList<>();
    /**
     * Loaded with the saved vault paths when the pager task finishes.
     */
    public ArrayList<String> savedPaths = new ArrayList<>();
    /**
     * From the "DirPos" extra. It is the index of the folder group, in query order, whose images
     * fill imageItems.
     */
    public int dirPosition = 0;
    /**
     * Starts empty and is reassigned in onPostExecute to the grouped query result. The groups are
     * in order of first appearance under date_added DESC, and both dirPosition and selectedFolder
     * index into this order.
     */
    public List<DateGroup<MediaItem>> imageFolders = new ArrayList<>();

    /**
     * Fills the property sheet from the current page, but only when the file still exists on disk;
     * otherwise the views keep their previous values. The bitmap is decoded at full size. The size
     * is the raw _size byte count as text, so 245760 shows as "245760".
     */
    public void showCurrentImage() {
        File file = new File(this.imageItems.get(imagePager.getCurrentItem()).path);
        if (file.exists()) {
            this.propertyImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            this.propertyName.setText(this.imageItems.get(imagePager.getCurrentItem()).name);
            this.propertyDate.setText(this.imageItems.get(imagePager.getCurrentItem()).dateAdded);
            this.propertySize.setText("" + this.imageItems.get(imagePager.getCurrentItem()).size);
            this.propertyPath.setText(this.imageItems.get(imagePager.getCurrentItem()).path);
        }
    }

    /**
     * One handler for every button and option here. The current item's path is read before the
     * switch, so any click, proOk and tvOk included, needs a non-empty imageItems. Only the share
     * case leaves the switch by break to reach startActivity at the end; every other case returns
     * inside it.
     */
    @Override
    public void onClick(View view) {
        String str = this.imageItems.get(imagePager.getCurrentItem()).path;
        final File fileimgMore = new File(str);
        Intent intent;

        switch (view.getId()) {
            case R.id.imgDelete:
                logSelectContent("Image", "Delete");
                // Captured when the dialog is built, so the confirm button deletes the image that
                // was shown when the dialog opened.
                final File file = new File(this.imageItems.get(imagePager.getCurrentItem()).path);
                this.optionsCard.setVisibility(View.GONE);
                final AlertDialog create = new AlertDialog.Builder(this).create();
                View inflate = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
                create.setView(inflate);
                UiHelpers.setWindowColorAndFeature(0, create.getWindow(), create, 1);
                this.deleteCancelText = (TextView) inflate.findViewById(R.id.text4);
                this.deleteConfirmText = (TextView) inflate.findViewById(R.id.text5);
                this.deleteCancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        create.dismiss();
                    }
                });
                this.deleteConfirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an existing file is removed; if it has already gone, the dialog
                        // just closes. The media store row is removed before the file itself is
                        // deleted.
                        if (file.exists()) {
                            SelectionState.removeFromMediaStore(AlbumImgViewActivity.this, file);
                            if (SelectionState.deleteFile(AlbumImgViewActivity.this, file)) {
                                AlbumImgViewActivity.this.successText.setText("Delete successfully.");
                                AlbumImgViewActivity.this.successDialog.show();
                                // These flags are shared through SelectionState, so other screens
                                // holding image and album lists can tell that they must reload.
                                SelectionState.imagesNeedRefresh = true;
                                SelectionState.albumsNeedRefresh = true;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlbumImgViewActivity.this.successDialog.dismiss();
                                    }
                                }, 2000);
                                // The click already runs on the UI thread, so runOnUiThread
                                // executes this at once. The list and adapters therefore change
                                // before the dialog is dismissed.
                                AlbumImgViewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the entry at the pager's index as it stands now.
                                        // Once both adapters are notified, the label shows the
                                        // item that slid into that index; with nothing left the
                                        // activity finishes instead of reading index 0.
                                        imageItems.remove(AlbumImgViewActivity.imagePager.getCurrentItem());
                                        ImagePagerAdapter2 pagerAdapter = imagePagerAdapter;
                                        if (pagerAdapter != null) {
                                            pagerAdapter.notifyDataSetChanged();
                                        }
                                        BottomItemAdapter bottomItemAdapter = bottomAdapter;
                                        if (bottomItemAdapter != null) {
                                            bottomItemAdapter.notifyDataSetChanged();
                                        }
                                        if (!imageItems.isEmpty()) {
                                            tv_imgName.setText(imageItems.get(AlbumImgViewActivity.imagePager.getCurrentItem()).name);
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(AlbumImgViewActivity.this, "Something went wrong !!!", 0).show();
                            }
                        }
                        create.dismiss();
                    }
                });
                create.show();
                return;
            case R.id.imgShare:
                logSelectContent("Image", "Share");
                this.optionsCard.setVisibility(View.GONE);
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri fromFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", fileimgMore);
                // The declared type is image/jpeg for every item, whatever the file's extension.
                Intent intent2 = UiHelpers.createTypedIntent("android.intent.action.SEND", 67108864, 1, 2, "image/jpeg");
                intent2.putExtra("android.intent.extra.STREAM", fromFile);
                // The chooser intent is started after the switch, at the method's last line.
                intent = Intent.createChooser(intent2, "Share Via");
                break;
            case R.id.proOk:
                this.propertySheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            case R.id.tvOk:
                // The create-album sheet closes only if it is fully expanded. The move then uses
                // whichever target useAlbumFolder and selectedFolder already hold.
                if (createAlbumSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    this.createAlbumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                if (this.et_albumName.length() > 0) {
                    albumName = this.et_albumName.getText().toString();
                }
                moveImage();
                return;
            default:
                switch (view.getId()) {
                    case R.id.option1:
                        logSelectContent("Image", "Set Wallpaper");
                        this.optionsCard.setVisibility(View.GONE);
                        // The whole file is decoded and set as wallpaper on the UI thread. An
                        // IOException from setBitmap shows "Error!" and nothing else changes.
                        Bitmap decodeFile = BitmapFactory.decodeFile(str);
                        WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            instance.setBitmap(decodeFile);
                            Toast.makeText(this, "Wallpaper set!", Toast.LENGTH_SHORT).show();
                            return;
                        } catch (IOException unused) {
                            Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case R.id.option2:
                        logSelectContent("Image", "View");
                        this.optionsCard.setVisibility(View.GONE);
                        Uri parse = FileProvider.getUriForFile(this, getPackageName() + ".provider", fileimgMore);
                        Intent intent3 = new Intent("android.intent.action.VIEW");
                        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(parse.toString());
                        String mimeType = "*/*";
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        if (singleton.hasExtension(fileExtensionFromUrl)) {
                            mimeType = singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(parse.toString()));
                        }
                        intent3.setDataAndType(parse, mimeType);
                        // The viewer app can read the content uri only because this flag grants it
                        // read access.
                        intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent3);
                        return;
                    case R.id.option3:
                        this.optionsCard.setVisibility(View.GONE);
                        // Only opens the folder list; the move itself starts from the album click
                        // listener built in onCreate.
                        this.albumSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                        return;
                    case R.id.option4:
                        logSelectContent("Image", "Move");
                        // With no vault password saved, VaultActivity is opened and vaultRequested
                        // is set. Nothing is hidden on this tap, so the user has to pick the
                        // option again afterwards.
                        if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                            Intent intent4 = new Intent(this, VaultActivity.class);
                            SelectionState.vaultRequested = true;
                            startActivity(intent4);
                            return;
                        }
                        this.optionsCard.setVisibility(View.GONE);
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        final File fileimgMore2 = new File(this.imageItems.get(imagePager.getCurrentItem()).path);
                        final String absolutePath = fileimgMore2.getAbsolutePath();
                        // A path under the primary external storage root is written directly. The
                        // hidden copy goes into the same folder, under a name UiHelpers builds
                        // from "." and the file's name.
                        if (absolutePath.contains(externalStorageDirectory.getAbsolutePath())) {
                            File hiddenFile = new File(fileimgMore2.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(fileimgMore2, UiHelpers.newBuilderFrom(".")));
                            try (FileOutputStream fileOutputStream = new FileOutputStream(hiddenFile)) {
                                // The copy holds the file's own bytes, unchanged,
                                // whatever the source format.
                                SelectionState.copyBytes(fileimgMore2, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                // The copy's path is added to the saved vault list before the
                                // original is deleted.
                                ArrayList<String> vaultPaths = VaultPrefs.getHiddenPaths(this);
                                vaultPaths.add(hiddenFile.getAbsolutePath());
                                VaultPrefs.saveHiddenPaths(this, vaultPaths);
                                this.successText.setText(" 1 File moved to vault.");
                                this.successDialog.show();
                                // Closes the success dialog 2000 ms later.
                                new Handler(Looper.getMainLooper()).postDelayed(new AlbumDismissRunnable(this), 2000);
                                if (fileimgMore2.exists()) {
                                    fileimgMore2.delete();
                                }
                                // Scans the old path, now deleted, so the media store can update
                                // its entry for it.
                                scanMediaFile(fileimgMore2.toString());
                                // Running on the UI thread, runOnUiThread executes this runnable
                                // at once, so the emptiness check below sees any change it made to
                                // imageItems.
                                runOnUiThread(new AlbumRemoveRefreshRunnable(this));
                                if (this.imageItems.isEmpty()) {
                                    onBackPressed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!UiHelpers.isInParentDir(fileimgMore2, VaultPrefs.getRootPath(this))) {
                            startActivityForResult(UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true), 42);
                        } else {
                            // The saved root already covers this file, so the tree granted earlier
                            // is reused without asking again.
                            hideImage(fileimgMore2);
                        }
                        return;
                    case R.id.option5:
                        this.optionsCard.setVisibility(View.GONE);
                        this.propertySheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    default:
                        return;
                }
        }
        startActivity(intent);
    }

    /**
     * Writes a byte copy of file through the saved document tree, records hiddenFile's path in the
     * vault list, deletes the original and drops the current pager item. hiddenFile is both the target
     * document and the path that gets recorded.
     */
    public final void hideImage(File file) {
        File grandparentHiddenFile = new File(UiHelpers.grandparentPath(file), UiHelpers.appendFileName(file, UiHelpers.newBuilderFrom(".")));
        File hiddenFile = new File(file.getParentFile().getAbsolutePath(), UiHelpers.appendFileName(file, UiHelpers.newBuilderFrom(".")));
        file.getAbsolutePath().split("/");
        // Resolves hiddenFile inside the saved tree. The false flag makes a missing last segment a
        // file rather than a folder.
        androidx.documentfile.provider.DocumentFile documentFile = findDocumentFile(hiddenFile, false);
        OutputStream outputStream = null;
        try {
            // A FileNotFoundException is only logged and leaves the stream null. The steps in the
            // next try then throw, and its catch shows the toast.
            outputStream = getContentResolver().openOutputStream(documentFile.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            SelectionState.copyBytes(file, outputStream);
            outputStream.flush();
            outputStream.close();
            // The vault list gets the copy's path only after the bytes are flushed and the stream
            // closed.
            ArrayList<String> vaultPaths = VaultPrefs.getHiddenPaths(this);
            vaultPaths.add(hiddenFile.getAbsolutePath());
            VaultPrefs.saveHiddenPaths(this, vaultPaths);
            if (file.exists()) {
                SelectionState.deleteFile(this, file);
            }
            // The original is gone at this point, so its page is dropped. With no pages left, back
            // is pressed.
            this.imageItems.remove(imagePager.getCurrentItem());
            ImagePagerAdapter2 pagerAdapter = this.imagePagerAdapter;
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (this.imageItems.isEmpty()) {
                onBackPressed();
            }
            Toast.makeText(this, "Hide " + file.getName(), 1).show();
        } catch (Exception e) {
            Toast.makeText(this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), 0).show();
            e.printStackTrace();
        }
    }

    // Resolves the file inside the granted document tree, creating missing folders and, unless isDirectory, the file itself.
    public androidx.documentfile.provider.DocumentFile findDocumentFile(File file, boolean z) {
        // The root list holds one entry for each non-null app-specific external dir that is not
        // the primary one. Each entry is the part of that dir's path before "/Android/data", made
        // canonical.
        String str;
        ArrayList<String> arrayList = new ArrayList<>();
        for (File externalFilesDir : getExternalFilesDirs("external")) {
            if (!(externalFilesDir == null || externalFilesDir.equals(getExternalFilesDir("external")))) {
                String androidData = "/Android/data";
                // For example, "/storage/ABCD-1234/Android/data/pkg/files/external" gives
                // "/storage/ABCD-1234". A dir without "/Android/data" is logged and skipped.
                int indexOf = externalFilesDir.getAbsolutePath().lastIndexOf(androidData);
                if (indexOf < 0) {
                    UiHelpers.logFileAbsolutePath(externalFilesDir, UiHelpers.newBuilderFrom("Unexpected external file dir: "), "TAG");
                } else {
                    String substring = externalFilesDir.getAbsolutePath().substring(0, indexOf);
                    try {
                        // If canonicalisation fails, the raw prefix is kept.
                        substring = new File(substring).getCanonicalPath();
                    } catch (IOException unused) {
                    }
                    arrayList.add(substring);
                }
            }
        }
        String[] roots = arrayList.toArray(new String[arrayList.size()]);
        int index = 0;
        // The first root that prefixes the file's canonical path is chosen. No match, or an
        // IOException, returns null, so files on the primary volume never resolve here.
        while (true) {
            if (index >= roots.length) {
                str = null;
                break;
            }
            try {
                if (file.getCanonicalPath().startsWith(roots[index])) {
                    str = roots[index];
                    break;
                }
            } catch (IOException unused2) {
                str = null;
                break;
            }
            index++;
        }
        if (str == null) {
            return null;
        }
        try {
            // Strips the root and the separator after it. For example,
            // "/storage/ABCD-1234/DCIM/.a.jpg" becomes "DCIM/.a.jpg".
            str = file.getCanonicalPath().substring(str.length() + 1);
        } catch (IOException unused3) {
            return null;
        }
        Uri parse = Uri.parse(VaultPrefs.getTreeUri(this));
        if (parse == null) {
            return null;
        }
        // Segments are matched from the top of the granted tree, so the result sits at the file's
        // real path only when that tree is the volume root.
        androidx.documentfile.provider.DocumentFile fromTreeUri = androidx.documentfile.provider.DocumentFile.fromTreeUri(this, parse);
        String[] split = str.split("\\/");
        int i = 0;
        while (i < split.length) {
            androidx.documentfile.provider.DocumentFile findFile = fromTreeUri.findFile(split[i]);
            if (findFile == null) {
                // A missing segment becomes a folder unless it is the last one and z is false; in
                // that case it becomes a file with MIME type "image". For example, "DCIM/.a.jpg"
                // with z false finds or creates DCIM, then creates ".a.jpg" inside it.
                fromTreeUri = (i < split.length - 1 || z) ? fromTreeUri.createDirectory(split[i]) : fromTreeUri.createFile("image", split[i]);
            } else {
                fromTreeUri = findFile;
            }
            i++;
        }
        return fromTreeUri;
    }

    /**
     * Moves the current image to the folder chosen by useAlbumFolder and selectedFolder. A target
     * under primary external storage is written directly, while other targets use a saved or newly
     * requested document tree. The album sheet is collapsed whichever branch runs.
     */
    public void moveImage() {
        File file = new File(this.imageItems.get(imagePager.getCurrentItem()).path);
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // For example, with useAlbumFolder true and albumName "Trips", the target is the external
        // storage root plus "/Trips". Otherwise it is the path of the chosen folder group.
        File targetFolder = useAlbumFolder ? new File(externalStorageDirectory, albumName) : new File(this.imageFolders.get(selectedFolder).path);
        if (targetFolder.getAbsolutePath().contains(externalStorageDirectory.getAbsolutePath())) {
            boolean z = useAlbumFolder;
            int i = selectedFolder;
            String[] split = file.getAbsolutePath().split("/");
            File targetFile;
            if (!z) {
                targetFile = new File(this.imageFolders.get(i).path, file.getName());
            } else {
                File albumFolder = new File(Environment.getExternalStorageDirectory(), albumName);
                if (!albumFolder.exists()) {
                    albumFolder.mkdirs();
                }
                targetFile = new File(albumFolder, file.getName());
            }
            // Moving into the image's own folder only shows a toast; no file is touched.
            if (file.getPath().equals(targetFile.getPath())) {
                Toast.makeText(this, "Already in same folder", 0).show();
            } else {
                // FileOutputStream replaces any file of the same name already in the target
                // folder.
                try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                    // The file's bytes are copied unchanged under the original name, so a .png
                    // keeps its PNG data.
                    SelectionState.copyBytes(file, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    this.successText.setText(" File moved successfully.");
                    this.successDialog.show();
                    new Handler(Looper.getMainLooper()).postDelayed(new AlbumDismissNullCheckRunnable(this), 2000);
                    if (file.exists()) {
                        SelectionState.deleteFile(this, file);
                    }
                    // Only the new path is scanned here.
                    scanMediaFile(targetFile.toString());
                    // On the last page the entry is removed and back is pressed. onBackPressed
                    // first collapses an open sheet, so with a sheet still open this closes the
                    // sheet rather than the screen.
                    if (imagePager.getCurrentItem() == this.imageItems.size() - 1) {
                        this.imageItems.remove(imagePager.getCurrentItem());
                        onBackPressed();
                    } else {
                        this.imageItems.remove(imagePager.getCurrentItem());
                        // Runs at once, since this code is on the UI thread.
                        runOnUiThread(new AlbumAdapterRefreshRunnable(this));
                    }
                    if (this.imageItems.size() == 0) {
                        onBackPressed();
                    }
                } catch (Exception e) {
                    // On failure the partial target is deleted only while the source still exists,
                    // so the original is kept.
                    if (file.exists()) {
                        targetFile.delete();
                    }
                    e.printStackTrace();
                }
            }
        } else if (!UiHelpers.isInParentDir(targetFolder, VaultPrefs.getRootPath(this))) {
            // The result returns to onActivityResult with request code 43, which takes the move
            // path there.
            startActivityForResult(UiHelpers.createFlaggedIntent("android.intent.action.OPEN_DOCUMENT_TREE", 195, "android.content.extra.SHOW_ADVANCED", true), 43);
        } else {
            // The saved root covers the target, so the move goes through the tree granted earlier.
            moveToFolder(file, useAlbumFolder, selectedFolder);
        }
        // Also runs after a tree request has been started, so the sheet is closed before the
        // picker returns.
        if (this.albumSheet.getState() == BottomSheetBehavior.STATE_EXPANDED || this.albumSheet.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            this.albumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Same target rule as moveImage, but the bytes go through the document tree. A target that
     * cannot be resolved in the tree shows a toast and leaves the source untouched.
     */
    public final void moveToFolder(File file, boolean z, int i) {
        File targetFile;
        if (!z) {
            targetFile = new File(this.imageFolders.get(i).path, file.getName());
        } else {
            File albumFolder = new File(Environment.getExternalStorageDirectory(), albumName);
            if (!albumFolder.exists()) {
                albumFolder.mkdirs();
            }
            targetFile = new File(albumFolder, file.getName());
        }
        OutputStream outputStream = null;
        androidx.documentfile.provider.DocumentFile documentFile = findDocumentFile(targetFile, false);
        if (documentFile == null) {
            Toast.makeText(this, "something went wrong", 0).show();
            return;
        }
        try {
            // A FileNotFoundException only logs and leaves the stream null, so the next try fails
            // into its catch.
            outputStream = getContentResolver().openOutputStream(documentFile.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            SelectionState.copyBytes(file, outputStream);
            outputStream.flush();
            outputStream.close();
            if (file.exists()) {
                SelectionState.deleteFile(this, file);
            }
            scanMediaFile(targetFile.toString());
            // On the last page the entry is dropped and back is pressed. Otherwise the pager is
            // notified and the label shows the item now at the current index.
            if (imagePager.getCurrentItem() == this.imageItems.size() - 1) {
                this.imageItems.remove(imagePager.getCurrentItem());
                onBackPressed();
            } else {
                this.imageItems.remove(imagePager.getCurrentItem());
                ImagePagerAdapter2 pagerAdapter = this.imagePagerAdapter;
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                this.tv_imgName.setText(this.imageItems.get(imagePager.getCurrentItem()).name);
            }
            if (this.imageItems.size() == 0) {
                onBackPressed();
            }
            Toast.makeText(this, "Move " + file.getName(), 1).show();
        } catch (Exception e) {
            Toast.makeText(this, UiHelpers.newBuilderFrom("something went wrong").append(e.getMessage()).toString(), 0).show();
            e.printStackTrace();
        }
    }

    /**
     * Handles results that come back with RESULT_OK. The current pager item is the file every
     * branch acts on.
     */
    @Override
    public void onActivityResult(int i, int resultCode, Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        if (resultCode == -1) {
            File file = new File(this.imageItems.get(imagePager.getCurrentItem()).path);
            String absolutePath = file.getAbsolutePath();
            String[] split = absolutePath.split("/");
            // Looks for an entry named after the current file, at the top level of the picked tree
            // only.
            androidx.documentfile.provider.DocumentFile pickedFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(this, intent.getData()).findFile(split[split.length - 1]);
            // Name not found, or a move (43): the picked tree becomes the vault uri and the current
            // file's parent becomes the vault path. Then one pending action runs.
            if (pickedFile == null || i == 43) {
                // currentFile is file, the pager's current image.
                File currentFile = file;
                String[] split2 = new File(this.imageFolders.get(selectedFolder).path).getAbsolutePath().split("/");
                // Saving the tree uri and the current file's parent as root lets later moves and
                // hides skip the picker.
                VaultPrefs.saveTreeUri(this, androidx.documentfile.provider.DocumentFile.fromTreeUri(this, intent.getData()).getUri());
                VaultPrefs.saveRootPath(this, file.getParentFile().getAbsolutePath());
                // Writes a copy to the target. The original and the pager list are left as they
                // are.
                if (copyPending) {
                    copyPending = false;
                    boolean z = useAlbumFolder;
                    int folderIndex = selectedFolder;
                    File targetFile;
                    if (!z) {
                        targetFile = new File(this.imageFolders.get(folderIndex).path, currentFile.getName());
                    } else {
                        File albumFolder = new File(Environment.getExternalStorageDirectory(), albumName);
                        if (!albumFolder.exists()) {
                            albumFolder.mkdirs();
                        }
                        targetFile = new File(albumFolder, currentFile.getName());
                    }
                    OutputStream outputStream = null;
                    androidx.documentfile.provider.DocumentFile documentFile = findDocumentFile(targetFile, false);
                    try {
                        outputStream = getContentResolver().openOutputStream(documentFile.getUri());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        SelectionState.copyBytes(currentFile, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        scanMediaFile(targetFile.toString());
                        Toast.makeText(this, "Copy " + currentFile.getName(), 1).show();
                    } catch (Exception e2) {
                        Toast.makeText(this, UiHelpers.newBuilderFrom("something went wrong").append(e2.getMessage()).toString(), 0).show();
                        e2.printStackTrace();
                    }
                } else if (deletePending) {
                    deletePending = false;
                    if (currentFile.exists()) {
                        SelectionState.removeFromMediaStore(this, currentFile);
                        SelectionState.deleteFile(this, currentFile);
                    }
                    this.imageItems.remove(imagePager.getCurrentItem());
                    ImagePagerAdapter2 pagerAdapter = this.imagePagerAdapter;
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (this.imageItems.size() == 0) {
                        onBackPressed();
                    }
                } else {
                    // With no pending flag set, a granted tree finishes the move of the current
                    // image.
                    moveToFolder(currentFile, useAlbumFolder, selectedFolder);
                }
                return;
            }
            // Request code 1 reaches this point only when the name lookup above found an entry. A
            // null lookup takes the earlier branch.
            if (i == 1 && resultCode == -1) {
                Toast.makeText(this, "Delete suceessfully !!!", 0).show();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageItems.remove(AlbumImgViewActivity.imagePager.getCurrentItem());
                        ImagePagerAdapter2 pagerAdapter = imagePagerAdapter;
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        BottomItemAdapter bottomItemAdapter = bottomAdapter;
                        if (bottomItemAdapter != null) {
                            bottomItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
                return;
            }
            // When the name was found and the request is not 43, the found entry's uri is saved as
            // the tree uri before hideImage runs.
            VaultPrefs.saveTreeUri(this, pickedFile.getUri());
            VaultPrefs.saveRootPath(this, file.getParentFile().getAbsolutePath());
            hideImage(file);
        }
    }

    /**
     * Back closes sheets in a fixed order: the album sheet only when half-expanded, then the
     * create sheet when expanded, then the property sheet when expanded. Only when none match does
     * the activity handle back itself.
     */
    @Override
    public void onBackPressed() {
        if (this.albumSheet.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            this.albumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.createAlbumSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.createAlbumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.propertySheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.propertySheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album_view);

        // Binds the annotated fields. It must run after setContentView, and before tvOk and the
        // sheet views are used below.
        ButterKnife.bind(this, getWindow().getDecorView());

        imagePager = (ViewPager) findViewById(R.id.imgViewPager);
        this.bottomScroller = (DiscreteScrollView) findViewById(R.id.bottomRecycler);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rootRL);
        this.shareButton = (ImageView) findViewById(R.id.imgShare);
        this.deleteButton = (ImageView) findViewById(R.id.imgDelete);
        this.moreButton = (ImageView) findViewById(R.id.imgMore);
        this.optionsCard = (CardView) findViewById(R.id.cardOptions);
        this.moreButton.setOnClickListener(new AlbumShowClickListener(this));
        // These three views get touch events so a tap or swipe anywhere hides the options card.
        this.rootLayout.setOnTouchListener(this);
        this.bottomScroller.setOnTouchListener(this);
        imagePager.setOnTouchListener(this);
        this.option1Layout = (LinearLayout) findViewById(R.id.option1);
        this.option2Layout = (LinearLayout) findViewById(R.id.option2);
        this.option3Layout = (LinearLayout) findViewById(R.id.option3);
        this.option4Layout = (LinearLayout) findViewById(R.id.option4);
        this.option5Layout = (LinearLayout) findViewById(R.id.option5);
        this.option1Layout.setOnClickListener(this);
        this.option2Layout.setOnClickListener(this);
        this.option3Layout.setOnClickListener(this);
        this.option4Layout.setOnClickListener(this);
        this.option5Layout.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.propertySheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        this.propertyImage = (ImageView) findViewById(R.id.proImg);
        this.propertyDate = (TextView) findViewById(R.id.proDate);
        this.propertyName = (TextView) findViewById(R.id.proName);
        this.propertyPath = (TextView) findViewById(R.id.proPath);
        this.propertySize = (TextView) findViewById(R.id.proSize);
        this.propertyOkCard = (MaterialCardView) findViewById(R.id.proOk);
        this.propertyOkCard.setOnClickListener(this);
        this.tvOk.setOnClickListener(this);
        // Both sheets wrap views bound by ButterKnife, so this needs the bind call above.
        this.albumSheet = BottomSheetBehavior.from(this.llCreateAlbum);
        this.createAlbumSheet = BottomSheetBehavior.from(this.llCreateAnAlbum);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // One dialog is built here and reused by every action that reports success.
        this.successDialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        this.successDialog.setView(inflate);
        UiHelpers.setWindowColor(0, this.successDialog.getWindow());
        this.successDialog.requestWindowFeature(1);
        this.successText = (TextView) inflate.findViewById(R.id.success_text);
        startPosition = getIntent().getIntExtra("Position", 0);
        this.dirPosition = getIntent().getIntExtra("DirPos", 0);
        startDirectory = getIntent().getIntExtra("directoryPosition", 0);
        this.rvListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Clicking a folder sets it as the target by name and index and clears useAlbumFolder. It
        // then toggles the sheet and starts the move at once.
        this.albumAdapter = new AlbumGridAdapter(this.imageFolders, this, new AlbumGridAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(int i) {
                String name = new File(imageFolders.get(i).path).getName();
                albumName = name;
                useAlbumFolder = false;
                selectedFolder = i;
                BottomSheetBehavior bottomSheetBehavior = albumSheet;
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    albumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    albumSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                moveImage();
            }
        });
        this.rvListView.setAdapter(this.albumAdapter);
        // AsyncTask.execute runs tasks one after another on the default executor, so the pager
        // load runs before the refresh query.
        new AlbumPagerHolder(this).execute(new Void[0]);
        new AlbumRefreshHolder(this).execute(new Void[0]);
        this.itemSelectListener = new IndexCallback() {
            @Override
            public void selectPosition(int i) {
                AlbumImgViewActivity.imagePager.setCurrentItem(i);
                showCurrentImage();
            }
        };
        // Built on the still-empty imageItems list. It is attached to the scroller only after the
        // pager task has filled the list.
        this.bottomAdapter = new BottomItemAdapter(this, this.imageItems, startDirectory, this.itemSelectListener);
        this.bottomScroller.setSlideOnFling(true);
        transform.TransformSpec transformer = new transform.TransformSpec();
        // The scroller's transformer fades items between these alpha bounds, roughly 0.2 to 0.8.
        transformer.maxAlpha = 0.8F;
        transformer.minAlpha = 0.19999999F;
        this.bottomScroller.setItemTransformer(transformer);
        this.imgBack.setOnClickListener(new AlbumBackClickListener(this));
        this.rl_createAlbum.setOnClickListener(new AlbumSheetPeekListener(this));
        this.tvCancel.setOnClickListener(new AlbumSheetToggleListener(this));
    }

    @Override
    public void onStorageReady() {
    }

    /**
     * Returns false so the touch still reaches the view, which keeps pager swipes and strip
     * scrolling working.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.optionsCard.getVisibility() == View.VISIBLE) {
            this.optionsCard.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Loads every image row, groups them by parent folder, then on the UI thread fills imageItems
     * with the group at dirPosition and sets up the pager and the bottom strip.
     */
    public class AlbumPagerHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public AlbumImgViewActivity activity;

        public AlbumPagerHolder(AlbumImgViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clears the list on the UI thread before the background query starts.
            AlbumImgViewActivity.this.imageItems.clear();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voidArr) {
            String[] projection = {"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added", "orientation"};
            // The query covers four MIME types, newest first. This order is the page order, so
            // startPosition is an index into it.
            Cursor query = this.activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}, "date_added DESC");
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            // Rewinds the cursor so moveToNext starts at the first row.
            if (query.getPosition() != -1) {
                query.moveToPosition(-1);
            }
            while (query.moveToNext()) {
                // Rows whose folder name or title starts with "." are skipped, which keeps
                // dot-named folders and files out of the viewer.
                if (!UiHelpers.cursorStringStartsWith(query, "bucket_display_name", ".") && !UiHelpers.cursorStringStartsWith(query, "title", ".")) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
                    mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
                    mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    mediaItem.bucketId = query.getString(query.getColumnIndexOrThrow("bucket_id"));
                    mediaItem.bucketName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                    long j = query.getLong(query.getColumnIndexOrThrow("date_added"));
                    // date_added holds seconds and Date takes milliseconds, so 1700000000 becomes
                    // 1700000000000.
                    Date date = new Date(j * 1000);
                    // A 12-hour clock, with the full month name and an AM/PM marker.
                    mediaItem.dateAdded = new SimpleDateFormat("dd MMMM yyyy hh:mm a").format((Object) date);
                    DateGroup dateGroup = new DateGroup();
                    dateGroup.name = mediaItem.bucketName;
                    dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                    // contains and indexOf rely on DateGroup's equals. A row matching an earlier
                    // group is added to that group, and groups keep the order in which they first
                    // appear.
                    if (!arrayList2.contains(dateGroup)) {
                        dateGroup.items.add(mediaItem);
                        arrayList.add(dateGroup);
                        arrayList2.add(dateGroup);
                    } else {
                        ((DateGroup) arrayList.get(arrayList.indexOf(dateGroup))).items.add(mediaItem);
                    }
                }
            }
            query.close();
            return arrayList;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> list) {
            super.onPostExecute(list);
            AlbumImgViewActivity.this.savedPaths = VaultPrefs.getHiddenPaths(AlbumImgViewActivity.this);
            AlbumImgViewActivity.this.imageFolders = list;
            AlbumImgViewActivity.this.imageItems.clear();
            int intValue = AlbumImgViewActivity.startPosition;
            // Copies only the group at dirPosition. When dirPosition is past the end, no items are
            // added.
            for (int i = 0; i < list.size(); i++) {
                if (i == AlbumImgViewActivity.this.dirPosition) {
                    AlbumImgViewActivity.this.imageItems.addAll(list.get(i).items);
                    break;
                }
            }
            // onPostExecute already runs on the UI thread, so the pager setup executes at once,
            // before the scroller and property views read the current item below.
            this.activity.runOnUiThread(new AlbumPagerSetupTask(this, intValue));
            AlbumImgViewActivity.this.bottomScroller.setAdapter(AlbumImgViewActivity.this.bottomAdapter);
            AlbumImgViewActivity.this.bottomScroller.scrollToPosition(intValue);
            AlbumImgViewActivity.this.showCurrentImage();
        }
    }

    /**
     * Runs the same query and grouping as ImageLoadTask but only hands the result to
     * AlbumImageRefreshTask. Date text ("dd.MMM.yyyy") comes from UiHelpers.formatCursorDate.
     */
    public class AlbumRefreshHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public AlbumImgViewActivity activity;

        public AlbumRefreshHolder(AlbumImgViewActivity activity) {
            new ArrayList<>();
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voidArr) {
            // Uses the same projection, selection and sort order as the pager task, so its
            // grouping matches the folder order there.
            String[] projection = {"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added", "orientation"};
            Cursor query = this.activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}, "date_added DESC");
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            if (query.getPosition() != -1) {
                query.moveToPosition(-1);
            }
            while (query.moveToNext()) {
                if (!UiHelpers.cursorStringStartsWith(query, "bucket_display_name", ".") && !UiHelpers.cursorStringStartsWith(query, "title", ".")) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
                    mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
                    mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    mediaItem.bucketId = query.getString(query.getColumnIndexOrThrow("bucket_id"));
                    mediaItem.bucketName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                    mediaItem.dateAdded = UiHelpers.formatCursorDate(query, "date_added");
                    DateGroup dateGroup = new DateGroup();
                    dateGroup.name = mediaItem.bucketName;
                    dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                    if (!arrayList2.contains(dateGroup)) {
                        dateGroup.items.add(mediaItem);
                        arrayList.add(dateGroup);
                        arrayList2.add(dateGroup);
                    } else {
                        ((DateGroup) arrayList.get(arrayList.indexOf(dateGroup))).items.add(mediaItem);
                    }
                }
            }
            query.close();
            return arrayList;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> list) {
            super.onPostExecute(list);
            Log.d("TAG", "onPostExecute: done");
            // Runs at once on the UI thread and passes the freshly grouped folders to
            // AlbumImageRefreshTask.
            this.activity.runOnUiThread(new AlbumImageRefreshTask(this, list));
        }
    }

    /**
     * Asks the media scanner to index one path. The scan starts once the connection is up, and the
     * connection closes when that scan completes. The null type lets the scanner decide the type
     * from the file.
     */
    public void scanMediaFile(final String str) {
        this.mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                AlbumImgViewActivity.this.mediaScanner.scanFile(str, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                AlbumImgViewActivity.this.mediaScanner.disconnect();
            }
        });
        this.mediaScanner.connect();
    }

    /**
     * Logs a select_content event with str as item_id and itemName as item_name. Analytics collection
     * is switched on after every call.
     */
    public final void logSelectContent(String str, String itemName) {
        // Item id and name go into one bundle as plain string values.
        Bundle newStringBundle = UiHelpers.newStringBundle("item_id", str, "item_name", itemName);
        this.analytics.logEvent("select_content", newStringBundle);
        this.analytics.setAnalyticsCollectionEnabled(true);
    }
}
