/*
 * Shows one date group of device images in a pager and a thumbnail strip, and acts on the image on
 * screen. onCreate wires the views and adapters, then loadImages starts two background MediaStore
 * queries. The first, grouped by date, fills imageItems and calls showImages. The second, grouped
 * by bucket, fills albumFolders for the move sheet. Every action takes its file from the pager's
 * current index, and delete, hide and move end in removeCurrent. Files outside primary storage and
 * the saved root need a document tree picked under request 42, after which onActivityResult runs
 * the pending hide or move again.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.album.listeners.ImageViewAdapterRefreshTask;
import app.album.listeners.ImageViewBackClickListener;
import app.album.listeners.ImageViewDialogDismissTask;
import app.album.listeners.ImageViewDismissTask;
import app.album.listeners.ImageViewListRefreshTask;
import app.album.listeners.ImageViewPagerSetupTask;
import app.album.listeners.ImageViewRemoveTask;
import app.album.listeners.ImageViewSheetPeekListener;
import app.album.listeners.ImageViewSheetToggleListener;
import app.album.listeners.ImageViewVisibilityClickListener;
import app.callback.IndexCallback;
import app.gallery.adapter.AlbumGridAdapter;
import app.gallery.adapter.BottomItemAdapter;
import app.gallery.adapter.ImagePagerAdapter;
import app.media.scan.FileScanner;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.callbacks.PermissionBaseActivity;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import transform.TransformSpec;

/**
 * Full-screen viewer over one date group of the Photos tab: a pager, a thumbnail strip and the
 * options card (wallpaper, open with, move to album, vault, properties), share and delete.
 */
public class ImageViewActivity extends PermissionBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Static, so the listener and task classes built with this activity can also reach the pager;
     * its current index selects the item every action works on.
     */
    public static ViewPager imagePager;
    /** The "directoryPosition" extra, handed to the pager adapter. */
    public static int imageOptions;
    /** Set when the image goes to a new album (named in et_albumName) rather than a listed one. */
    public static boolean sheetPeekEnabled;
    /**
     * Index into albumFolders of the album tapped in the list sheet; moveImage reads it only while
     * sheetPeekEnabled is false.
     */
    public static int sheetPeekPosition;

    /**
     * The "Position" extra: the page to open first, checked against imageItems.size() in
     * showImages.
     */
    public int startPosition;
    /**
     * Index of the date group to show among the groups built by groupImages with byDate true.
     */
    public int directoryPosition;
    /**
     * Items of the shown group, in pager order; it is filled only in
     * ImageViewPagerHolder.onPostExecute and shrinks as images are removed.
     */
    public final List<MediaItem> imageItems = new ArrayList<>();
    /**
     * Bucket groups offered as move targets; the grid adapter and sheetPeekPosition both index
     * into this list.
     */
    public final ArrayList<DateGroup<MediaItem>> albumFolders = new ArrayList<>();
    public ImagePagerAdapter imagePagerAdapter;
    public BottomItemAdapter thumbnailAdapter;
    public DiscreteScrollView thumbnailStrip;
    public AlbumGridAdapter gridAdapter;
    /** The album list sheet (llCreateAlbum) and the new-album sheet (llCreateAnAlbum). */
    public BottomSheetBehavior dialogSheet, bottomSheet, propertySheet;
    public View controlsLayout;
    public AlertDialog removeDialog;
    public TextView successText;
    public ImageView propertyImage;
    public TextView propertyName, propertySize, propertyDate, propertyPath;
    public FirebaseAnalytics analytics;
    /** The action (R.id.option3 or option4) waiting for the document tree picked for request 42. */
    public int pendingAction;

    public TextView tv_imgName;
    public ImageView imgBack;
    public RecyclerView rvListView;
    public RelativeLayout llCreateAlbum, rl_createAlbum;
    public LinearLayout llCreateAnAlbum;
    public TextView tvOk, tvCancel;
    public TextInputEditText et_albumName;

    /**
     * Listeners and adapters are all set up before loadImages runs, because the load results call
     * showImages and the adapter callbacks right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);
        bindViews();
        imagePager = findViewById(R.id.imgViewPager);
        thumbnailStrip = findViewById(R.id.bottomRecycler);
        controlsLayout = findViewById(R.id.cardOptions);
        // Every id here goes to the shared onClick switch, which first hides the options card.
        int[] clickable = {R.id.imgShare, R.id.imgDelete, R.id.option1, R.id.option2, R.id.option3, R.id.option4,
                R.id.option5, R.id.proOk, R.id.tvOk};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Touching the root, the pager or the strip hides the options card through onTouch.
        findViewById(R.id.rootRL).setOnTouchListener(this);
        imagePager.setOnTouchListener(this);
        thumbnailStrip.setOnTouchListener(this);
        findViewById(R.id.imgMore).setOnClickListener(new ImageViewVisibilityClickListener(this));
        imgBack.setOnClickListener(new ImageViewBackClickListener(this));
        rl_createAlbum.setOnClickListener(new ImageViewSheetPeekListener(this));
        tvCancel.setOnClickListener(new ImageViewSheetToggleListener(this));

        propertySheet = BottomSheetBehavior.from(findViewById(R.id.bottomProperty));
        propertyImage = findViewById(R.id.proImg);
        propertyDate = findViewById(R.id.proDate);
        propertyName = findViewById(R.id.proName);
        propertyPath = findViewById(R.id.proPath);
        propertySize = findViewById(R.id.proSize);
        dialogSheet = BottomSheetBehavior.from(llCreateAlbum);
        bottomSheet = BottomSheetBehavior.from(llCreateAnAlbum);
        analytics = FirebaseAnalytics.getInstance(this);

        // One reusable dialog shows the result message for delete, hide and move; removeCurrent
        // sets its text and schedules its dismissal.
        removeDialog = new AlertDialog.Builder(this).create();
        View successView = LayoutInflater.from(this).inflate(R.layout.suceess_dialog, null);
        removeDialog.setView(successView);
        UiHelpers.setWindowColor(0, removeDialog.getWindow());
        removeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successText = successView.findViewById(R.id.success_text);

        startPosition = getIntent().getIntExtra("Position", 0);
        directoryPosition = getIntent().getIntExtra("directoryPosition", 0);
        // Copied into the static field before the thumbnail adapter is built from it.
        imageOptions = directoryPosition;

        rvListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping a listed album clears the new-album flag so moveImage uses
        // albumFolders.get(position), closes the sheet and moves the current image at once.
        gridAdapter = new AlbumGridAdapter(albumFolders, this, new AlbumGridAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick(int position) {
                sheetPeekEnabled = false;
                sheetPeekPosition = position;
                dialogSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                moveImage();
            }
        });
        rvListView.setAdapter(gridAdapter);
        // Picking a thumbnail moves the pager to that index and refreshes the properties sheet so
        // both stay on the same item.
        thumbnailAdapter = new BottomItemAdapter(this, imageItems, imageOptions, new IndexCallback() {
            @Override
            public void selectPosition(int position) {
                imagePager.setCurrentItem(position);
                updatePageInfo();
            }
        });
        thumbnailStrip.setSlideOnFling(true);
        // Thumbnails away from the centre fade down to 0.2 alpha; the centred one reaches 0.8.
        TransformSpec transformer = new TransformSpec();
        transformer.maxAlpha = 0.8F;
        transformer.minAlpha = 0.2F;
        thumbnailStrip.setItemTransformer(transformer);
        loadImages();
    }

    public void bindViews() {
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    /** Loads the date group to show and the albums offered by "move to album". */
    public void loadImages() {
        // Both tasks query the MediaStore off the main thread; the pager task then calls
        // showImages and the list task fills the album list.
        new ImageViewPagerHolder(this).execute();
        new ImageViewRefreshHolder(this).execute();
    }

    /** Shows imageItems from startPosition, once they are loaded. */
    public void showImages(ImageViewPagerHolder holder) {
        // An empty group (size 0, start 0) or a start past the end (for example start 5 with 3
        // items) ends the viewer with a toast instead of failing later in currentItem.
        if (startPosition >= imageItems.size()) {
            Toast.makeText(this, "Problem with file.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The pager adapter is set up through a task that is given the holder; the strip then
        // jumps to the same startPosition.
        runOnUiThread(new ImageViewPagerSetupTask(holder));
        thumbnailStrip.setAdapter(thumbnailAdapter);
        thumbnailStrip.scrollToPosition(startPosition);
        updatePageInfo();
    }

    /** Fills the properties sheet from the current page. */
    public void updatePageInfo() {
        // The pager index must be valid for imageItems, so this runs only after the items are
        // loaded.
        MediaItem item = currentItem();
        File file = new File(item.path);
        // If the file has gone, the sheet keeps the values of the last item shown.
        if (file.exists()) {
            // Decodes the whole file at full size into the preview.
            propertyImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            propertyName.setText(item.name);
            propertyDate.setText(item.dateAdded);
            propertySize.setText(SelectionState.formatSize(item.size));
            propertyPath.setText(item.path);
        }
    }

    public MediaItem currentItem() {
        return imageItems.get(imagePager.getCurrentItem());
    }

    @Override
    public void onClick(View view) {
        // With nothing loaded, currentItem would throw, so every button does nothing.
        if (imageItems.isEmpty()) {
            return;
        }
        final File file = new File(currentItem().path);
        controlsLayout.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.imgShare: {
                logSelectContent("Image", "Share");
                // The chooser gets a content URI from the app's ".provider" FileProvider, since a
                // raw file path cannot be shared.
                Intent intent = UiHelpers.createTypedIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1, 2, "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
                startActivity(Intent.createChooser(intent, "Share Via"));
                break;
            }
            case R.id.imgDelete: {
                logSelectContent("Image", "Delete");
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                View dialogView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
                dialog.setView(dialogView);
                UiHelpers.setWindowColorAndFeature(0, dialog.getWindow(), dialog, 1);
                dialogView.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.text5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletion happens only on the confirm button; on success the page is
                        // dropped through the not-moved path of removeCurrent.
                        if (SelectionState.deleteFile(ImageViewActivity.this, file)) {
                            removeCurrent("Delete successfully.", false);
                        } else {
                            Toast.makeText(ImageViewActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
                break;
            }
            case R.id.option1:
                logSelectContent("Image", "Set Wallpaper");
                try {
                    // Decodes the full image and sets it as the wallpaper; only an IOException
                    // from the wallpaper manager reaches the error toast.
                    WallpaperManager.getInstance(getApplicationContext()).setBitmap(BitmapFactory.decodeFile(file.getPath()));
                    Toast.makeText(this, "Wallpaper set!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.option2: {
                logSelectContent("Image", "View");
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mime.hasExtension(extension) ? mime.getMimeTypeFromExtension(extension) : "*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                break;
            }
            case R.id.option3:
                // Only opens the album list; the move itself starts from the album click or the
                // new-album OK button.
                dialogSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                break;
            case R.id.option4:
                logSelectContent("Image", "Vault");
                // With no vault password saved, the vault screen opens instead and the flag
                // records the request; otherwise the image is hidden at once, unless a document
                // tree has to be picked first.
                if (VaultPrefs.getPassword(getBaseContext()).equals("")) {
                    SelectionState.vaultRequested = true;
                    startActivity(new Intent(this, VaultActivity.class));
                } else if (!needsTree(file, R.id.option4)) {
                    hideImage(file);
                }
                break;
            case R.id.option5:
                updatePageInfo();
                propertySheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.proOk:
                propertySheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.tvOk:
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // An empty album name does nothing beyond closing the sheet.
                if (et_albumName.length() > 0) {
                    moveImage();
                }
                break;
        }
    }

    /**
     * True when the file lies outside the primary storage and outside the granted folder: the
     * document tree picker is then started, and the action runs again once a tree is picked.
     */
    public boolean needsTree(File file, int action) {
        // Files under primary storage, or under the root folder saved with the last granted tree,
        // can go ahead without asking again.
        if (file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())
                || UiHelpers.isInParentDir(file, VaultPrefs.getRootPath(this))) {
            return false;
        }
        // Stored so onActivityResult knows whether to hide or to move once the tree comes back.
        pendingAction = action;
        // Request code 42 is what onActivityResult matches; the extra asks the picker to show
        // advanced storage roots.
        startActivityForResult(UiHelpers.createFlaggedIntent(Intent.ACTION_OPEN_DOCUMENT_TREE, 195, "android.content.extra.SHOW_ADVANCED", true), 42);
        return true;
    }

    /** Renames the image to a dot name in its folder and records it in the vault list. */
    public void hideImage(File file) {
        // The dot name keeps the file in its own folder, for example DCIM/a.jpg becomes
        // DCIM/.a.jpg, and groupImages skips titles that start with a dot.
        File hidden = new File(file.getParentFile(), "." + file.getName());
        boolean done;
        if (file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            done = file.renameTo(hidden);
        } else {
            // Outside primary storage the file is renamed through the saved tree URI; if the tree
            // or the document cannot be found, done stays false.
            DocumentFile tree = DocumentFile.fromTreeUri(this, Uri.parse(VaultPrefs.getTreeUri(this)));
            DocumentFile document = tree == null ? null : findDocument(tree, file);
            done = document != null && document.renameTo(hidden.getName());
        }
        if (!done) {
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // The vault list stores the new absolute dot path, and the item is removed from the
        // MediaStore so other screens stop showing it.
        ArrayList<String> hiddenPaths = VaultPrefs.getHiddenPaths(this);
        hiddenPaths.add(hidden.getAbsolutePath());
        VaultPrefs.saveHiddenPaths(this, hiddenPaths);
        SelectionState.removeFromMediaStore(this, file);
        removeCurrent(" 1 File moved to vault.", false);
    }

    /**
     * The file's document in the granted tree, looked up folder by folder below the tree's folder,
     * which its document id names as "volume:path" (e.g. "AB12-34CD:DCIM" for
     * /storage/AB12-34CD/DCIM); null when the file is not under it.
     */
    public static DocumentFile findDocument(DocumentFile tree, File file) {
        // Turns the tree's document id into a path fragment that is searched for anywhere inside
        // the file's absolute path.
        String treeFolder = "/" + DocumentsContract.getTreeDocumentId(tree.getUri()).replaceFirst(":", "/");
        int start = file.getAbsolutePath().indexOf(treeFolder);
        if (start < 0) {
            return null;
        }
        // Tracing /storage/AB12-34CD/DCIM/Camera/a.jpg gives "/Camera/a.jpg", which splits into
        // "", "Camera" and "a.jpg"; the empty leading part is skipped and each later part is found
        // by name in the current document.
        String relative = file.getAbsolutePath().substring(start + treeFolder.length());
        DocumentFile document = tree;
        for (String part : relative.split("/")) {
            // A name missing at any level ends the walk with null.
            if (document == null) {
                return null;
            }
            if (!part.isEmpty()) {
                document = document.findFile(part);
            }
        }
        return document;
    }

    /**
     * Used only after File.renameTo has failed; for primary storage there is no tree fallback, so
     * it reports failure at once.
     */
    private boolean moveWithTree(File file, File target) {
        if (file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return false;
        }
        DocumentFile tree = DocumentFile.fromTreeUri(this, Uri.parse(VaultPrefs.getTreeUri(this)));
        DocumentFile document = tree == null ? null : findDocument(tree, file);
        if (document == null) {
            return false;
        }
        // Copies the document's bytes into the target file in 8 KB chunks; both streams are closed
        // before the source is deleted.
        try (InputStream in = getContentResolver().openInputStream(document.getUri());
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException();
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy removes the partial target so no broken file is left in the album.
            target.delete();
            return false;
        }
        // If the source cannot be deleted, the copy is removed as well, so the image stays only in
        // its old folder.
        if (!document.delete()) {
            target.delete();
            return false;
        }
        return true;
    }

    /**
     * Moves the image into the album picked in the list, or into a new album under the storage
     * root named in et_albumName.
     */
    public void moveImage() {
        File file = new File(currentItem().path);
        // sheetPeekEnabled picks a folder under the storage root named by et_albumName; otherwise
        // the tapped album's folder is used.
        File folder = sheetPeekEnabled ? new File(Environment.getExternalStorageDirectory(), et_albumName.getText().toString())
                : new File(albumFolders.get(sheetPeekPosition).path);
        File target = new File(folder, file.getName());
        // Moving into the folder the file is already in is reported and nothing is touched.
        if (target.getPath().equals(file.getPath())) {
            Toast.makeText(this, "Already in same folder", Toast.LENGTH_SHORT).show();
        } else if (!needsTree(file, R.id.option3)) {
            // Creates the new album folder if needed; for an existing album it does nothing.
            folder.mkdirs();
            // A plain rename is tried first; the tree copy-and-delete runs only when that fails.
            if (file.renameTo(target) || moveWithTree(file, target)) {
                // The old MediaStore entry is removed and the target is scanned so it appears in
                // its new album.
                SelectionState.removeFromMediaStore(this, file);
                new FileScanner(getApplicationContext(), target);
                removeCurrent(" File moved successfully.", true);
            } else {
                Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Drops the current image from the pager after it was deleted, hidden or moved. */
    public void removeCurrent(String message, boolean moved) {
        // The result dialog opens at once and is dismissed by a task posted 2000 ms later on the
        // main looper.
        successText.setText(message);
        removeDialog.show();
        // These flags tell other screens that their image and album lists must be reloaded.
        SelectionState.imagesNeedRefresh = true;
        SelectionState.albumsNeedRefresh = true;
        if (moved) {
            // For a move, the item is removed here by the pager's current index and the adapters
            // are refreshed; other removals are left to ImageViewRemoveTask.
            imageItems.remove(imagePager.getCurrentItem());
            runOnUiThread(new ImageViewAdapterRefreshTask(this));
            new Handler(Looper.getMainLooper()).postDelayed(new ImageViewDialogDismissTask(this), 2000);
        } else {
            runOnUiThread(new ImageViewRemoveTask(this));
            new Handler(Looper.getMainLooper()).postDelayed(new ImageViewDismissTask(this), 2000);
        }
        // When the last image is gone the viewer closes; otherwise the title shows the item now
        // under the pager.
        if (imageItems.isEmpty()) {
            finish();
        } else {
            tv_imgName.setText(currentItem().name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 42 from needsTree is handled, and only when the user picked a tree.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            File file = new File(currentItem().path);
            VaultPrefs.saveTreeUri(this, data.getData());
            // The current file's parent folder becomes the root, so later files in that folder
            // pass needsTree without the picker.
            VaultPrefs.saveRootPath(this, file.getParent());
            // Runs the action that started the picker again, now that the tree URI is stored.
            if (pendingAction == R.id.option4) {
                hideImage(file);
            } else {
                moveImage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open sheet first, checking the album list, then the new-album sheet,
        // then properties; the activity closes only when none is open.
        if (dialogSheet.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            dialogSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (propertySheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            propertySheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStorageReady() {
    }

    /**
     * Returns false so the pager and the strip still receive the touch after the options card is
     * hidden.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        controlsLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Logs a select-content event with the given id and name, and turns analytics collection on
     * with each call.
     */
    public final void logSelectContent(String id, String name) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, UiHelpers.newStringBundle(FirebaseAnalytics.Param.ITEM_ID, id, FirebaseAnalytics.Param.ITEM_NAME, name));
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /** Reads the non-hidden images of the MediaStore, newest first. */
    public static Cursor queryImages(android.content.Context context) {
        // Filters only by MIME type, newest first; dot-named files and buckets are dropped later
        // in groupImages.
        return context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added"},
                "mime_type=? or mime_type=? or mime_type=? or mime_type=?",
                new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}, "date_added DESC");
    }

    /**
     * Groups the images as the Photos tab does (byDate: date and folder) or as the Albums tab
     * does (bucket and folder), skipping dot-named buckets and files.
     */
    public static List<DateGroup<MediaItem>> groupImages(Cursor cursor, boolean byDate) {
        // Groups are kept in the order first seen, so with the query's order the newest group
        // comes first.
        List<DateGroup<MediaItem>> groups = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Rows whose bucket or title starts with a dot are left out, which keeps vault-hidden
            // files out of both tabs.
            if (UiHelpers.cursorStringStartsWith(cursor, "bucket_display_name", ".") || UiHelpers.cursorStringStartsWith(cursor, "title", ".")) {
                continue;
            }
            MediaItem item = new MediaItem();
            item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            item.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            item.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
            item.bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
            item.bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
            item.dateAdded = UiHelpers.formatCursorDate(cursor, "date_added");
            // A probe group carrying only the key fields; indexOf then finds an existing group
            // through DateGroup's equals, and the item joins that group.
            DateGroup<MediaItem> group = new DateGroup<>();
            if (byDate) {
                group.date = item.dateAdded;
            } else {
                group.name = item.bucketName;
            }
            // The parent folder is part of every group, so images of one date in two folders form
            // two groups.
            group.path = SelectionState.getParentPath(item.path);
            int index = groups.indexOf(group);
            if (index < 0) {
                groups.add(group);
            } else {
                group = groups.get(index);
            }
            group.items.add(item);
        }
        // The cursor is closed here; callers must not use it afterwards.
        cursor.close();
        return groups;
    }

    /** Loads the date group at directoryPosition into imageItems. */
    public class ImageViewPagerHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ImageViewActivity activity;

        public ImageViewPagerHolder(ImageViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Runs on a background thread and groups by date, so directoryPosition must index
            // groups built the same way.
            return groupImages(queryImages(activity), true);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            activity.imageItems.clear();
            // A position past the number of groups leaves imageItems empty, and showImages then
            // closes the viewer.
            if (activity.directoryPosition < groups.size()) {
                activity.imageItems.addAll(groups.get(activity.directoryPosition).items);
            }
            activity.showImages(this);
        }
    }

    /** Loads the albums offered by "move to album". */
    public class ImageViewRefreshHolder extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public ImageViewActivity activity;

        public ImageViewRefreshHolder(ImageViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // Groups by bucket and folder, the way albums are grouped, on a background thread.
            return groupImages(queryImages(activity), false);
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // Hands the album groups to a task that fills albumFolders and the list; onPostExecute
            // is already on the main thread.
            activity.runOnUiThread(new ImageViewListRefreshTask(this, groups));
        }
    }
}
