/*
 * Lists image files from DriveActivity.driveFiles in a three-column grid and a vertical list.
 * Files count as images when their names end in a listed extension. Both adapters share
 * loadedImages, which starts with one batch. It grows by up to BATCH_SIZE items from allImages
 * whenever either list is scrolled to its bottom. After each batch, an ImageGRefresher runs on the
 * UI thread.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.MediaItem;
import app.gdrive.ui.FileGridAdapter;
import app.gdrive.ui.FileListAdapter;
import app.gdrive.ui.ImageGRefresher;

import java.util.ArrayList;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImageGFragment extends Fragment {

    /**
     * allImages holds every matching file, and loadedImages is the prefix of it shown by both
     * adapters.
     */
    public ArrayList<MediaItem> allImages = new ArrayList<>();
    public ArrayList<MediaItem> loadedImages = new ArrayList<>();
    public static final int START_INDEX = 0;

    private static final int BATCH_SIZE = 40;
    public FileGridAdapter imageAdapter;
    public FileListAdapter docAdapter;
    @BindView(R.id.rv_img_download)
    public RecyclerView rv_img_download;
    @BindView(R.id.rv_doc_download_list)
    public RecyclerView rv_doc_download_list;
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.drive_all, viewGroup, false);
            ButterKnife.bind(this, inflate);
            // Clearing first stops the matches from being added twice when the view is created
            // again.
            allImages.clear();
            for (int i =0; i<DriveActivity.driveFiles.size();i++){
                // Only all-lowercase or all-uppercase extensions match, so "a.JPG" is taken but
                // "a.Jpg" is not.
                if(DriveActivity.driveFiles.get(i).name.endsWith(".jpg") || DriveActivity.driveFiles.get(i).name.endsWith(".JPG") || DriveActivity.driveFiles.get(i).name.endsWith(".jpeg") || DriveActivity.driveFiles.get(i).name.endsWith(".JPEG")
                || DriveActivity.driveFiles.get(i).name.endsWith(".png") || DriveActivity.driveFiles.get(i).name.endsWith(".PNG")
                || DriveActivity.driveFiles.get(i).name.endsWith(".gif") || DriveActivity.driveFiles.get(i).name.endsWith(".GIF")
                || DriveActivity.driveFiles.get(i).name.endsWith(".bmp") || DriveActivity.driveFiles.get(i).name.endsWith(".BMP")){
                    allImages.add(DriveActivity.driveFiles.get(i));
                }
            }

            rv_img_download.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rv_img_download.setNestedScrollingEnabled(false);

            getActivity();
            rv_doc_download_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_doc_download_list.setNestedScrollingEnabled(false);
            // Both adapters are given the same list, so each added batch appears in the grid and
            // the list alike.
            imageAdapter = new FileGridAdapter(loadedImages, getActivity(), "image");
            rv_img_download.setAdapter(imageAdapter);

            docAdapter = new FileListAdapter(loadedImages, getActivity(), "image");
            rv_doc_download_list.setAdapter(docAdapter);


            // The first batch is loaded before the scroll listeners are attached, so the lists are
            // not empty at the start.
            loadNextBatch();
            rv_img_download.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(1) is false at the bottom, and this can repeat while
                    // scrolling there; loadNextBatch then does nothing once everything is loaded.
                    if (!recyclerView.canScrollVertically(1)) {
                        loadNextBatch();
                    }
                }
            });
            rv_doc_download_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!recyclerView.canScrollVertically(1)) {
                        loadNextBatch();
                    }
                }
            });
            return inflate;
        }

        // Moves up to BATCH_SIZE further items from allImages into loadedImages, then refreshes on the UI thread
        public final void loadNextBatch() {
            // If all items are loaded, or none matched, nothing is added and no refresh is posted.
            if (loadedImages.size() < allImages.size()) {
                int start;
                int end;
                // With 100 images and 80 loaded, 20 remain, which is under 40, so end = 80 + 100 -
                // 80 = 100; with 0 loaded, end is 40.
                if (allImages.size() - loadedImages.size() >= BATCH_SIZE) {
                    start = loadedImages.size();
                    end = start + BATCH_SIZE;
                } else {
                    start = loadedImages.size();
                    end = start + allImages.size() - loadedImages.size();
                }
                for (int i = start; i < end; i++) {
                    loadedImages.add(allImages.get(i));
                }
                // The refresh is posted to the UI thread after the shared list has grown.
                getActivity().runOnUiThread(new ImageGRefresher(this));

            }
        }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }
}
