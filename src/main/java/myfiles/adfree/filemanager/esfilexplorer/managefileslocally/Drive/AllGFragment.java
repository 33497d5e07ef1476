/*
 * Shows Drive files from the static DriveActivity.driveFiles list in pages of 40. onCreateView
 * keeps every file whose name contains a dot in allFiles, gives the adapter the loadedFiles list
 * and loads the first page. Each time the list can no longer scroll down, loadMore copies the next
 * page from allFiles into loadedFiles and posts an AllGRefresher for this fragment to the UI
 * thread.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.gdrive.ui.AllGRefresher;
import app.gdrive.ui.FileListAdapter;

import app.model.MediaItem;

import java.util.ArrayList;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AllGFragment extends Fragment {
    public static final int START_INDEX;
    public FileListAdapter adapter;
    public ArrayList<MediaItem> allFiles = new ArrayList<>();
    public ArrayList<MediaItem> loadedFiles = new ArrayList<>();

    @BindView(R.id.rv_doc_download_list)
    public RecyclerView rv_doc_download_list;

    static {
        START_INDEX = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.drive_all, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // Both lists are emptied so a recreated view starts from page one instead of appending to
        // the old contents.
        this.allFiles.clear();
        this.loadedFiles.clear();
        for (int i = 0; i < DriveActivity.driveFiles.size(); i++) {
            if (DriveActivity.driveFiles.get(i).name.contains(".")) {
                this.allFiles.add(DriveActivity.driveFiles.get(i));
            }
        }
        getActivity();
        this.rv_doc_download_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.rv_doc_download_list.setNestedScrollingEnabled(false);
        this.adapter = new FileListAdapter(this.loadedFiles, getActivity(), "all");
        this.rv_doc_download_list.setAdapter(this.adapter);
        loadMore();
        this.rv_doc_download_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    AllGFragment.this.loadMore();
                }
            }
        });
        return inflate;
    }

    // Moves the next page of at most 40 files into the shown list
    public final void loadMore() {
        int i;
        // Nothing happens once every file is loaded, so scrolling at the end does no further work.
        if (this.loadedFiles.size() < this.allFiles.size()) {
            if (this.allFiles.size() - this.loadedFiles.size() >= 40) {
                i = this.loadedFiles.size() + 40;
            } else {
                // The loaded count cancels out, leaving allFiles.size(). Example with 95 files:
                // the pages end at 40, then 80, then 95.
                i = this.allFiles.size() + this.loadedFiles.size() - this.loadedFiles.size();
            }
            // Copying starts at the current loaded size, so items keep their allFiles order and
            // none is copied twice.
            for (int size = this.loadedFiles.size(); size < i; size++) {
                this.loadedFiles.add(this.allFiles.get(size));
            }
            getActivity().runOnUiThread(new AllGRefresher(this));
        }
    }
}
