/*
 * Builds the list of "other" drive files: from the shared DriveActivity.driveFiles list it keeps
 * only names whose ending is not one of those checked below, then shows them in a three-column
 * grid and a vertical list. Both adapters read the same shownFiles list, which is filled in order
 * from the front of otherFiles. onCreateView binds the views and fills otherFiles before the first
 * loadNextBatch call. After that, reaching the bottom of either list calls loadNextBatch, which
 * appends up to 40 more entries and posts a refresh to the UI thread.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.gdrive.ui.FileGridAdapter;
import app.gdrive.ui.FileListAdapter;
import app.gdrive.ui.OtherGRefresher;
import app.model.MediaItem;

import java.util.ArrayList;
import java.util.Locale;

public class OtherGFragment extends Fragment {

    @BindView(R.id.rv_img_download)
    public RecyclerView rv_img_download;
    @BindView(R.id.rv_doc_download_list)
    public RecyclerView rv_doc_download_list;
    public static final int startOffset = 0;
    /**
     * Filtered source list, rebuilt on each onCreateView, with entries in the same order as
     * DriveActivity.driveFiles.
     */
    public ArrayList<MediaItem> otherFiles = new ArrayList();
    /**
     * What both adapters display; it grows only through loadNextBatch, by index, so position n
     * here matches position n in otherFiles.
     */
    public ArrayList<MediaItem> shownFiles = new ArrayList();
    public FileGridAdapter imgAdapter;
    public FileListAdapter docAdapter;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.drive_all, viewGroup, false);

        ButterKnife.bind(this, inflate);
        // Clearing first stops a recreated view from adding the same drive files a second time.
        this.otherFiles.clear();
        // Keep only files with an extension that none of the other categories handles
        for (int i = 0; i < DriveActivity.driveFiles.size(); i++) {
            String str = DriveActivity.driveFiles.get(i).name.toLowerCase(Locale.ROOT);
            // The lowercased name's ending decides, so "a.pdf.zip" is kept while "A.PNG" is left
            // out. Names with no dot never appear.
            if (str.contains(".") && !str.endsWith(".mp3") && !str.endsWith(".wav") && !str.endsWith(".ogg") && !str.endsWith(".docx") && !str.endsWith(".pdf") && !str.endsWith(".html") && !str.endsWith(".txt") && !str.endsWith(".xml") && !str.endsWith(".ppt") && !str.endsWith(".pptx") && !str.endsWith(".mp4") && !str.endsWith(".mkv") && !str.endsWith(".png") && !str.endsWith(".jpeg") && !str.endsWith(".cr2") && !str.endsWith(".webp") && !str.endsWith(".jpg")) {
                this.otherFiles.add(DriveActivity.driveFiles.get(i));
            }
        }
        // Three columns per row in the grid.
        this.rv_img_download.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.rv_img_download.setNestedScrollingEnabled(false);
        RecyclerView recyclerView = this.rv_doc_download_list;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.rv_doc_download_list.setNestedScrollingEnabled(false);
        // The grid and the list get the same shownFiles instance, so one batch appended by
        // loadNextBatch reaches both.
        this.imgAdapter = new FileGridAdapter(this.shownFiles, getActivity(), "other");
        this.rv_img_download.setAdapter(this.imgAdapter);
        this.docAdapter = new FileListAdapter(this.shownFiles, getActivity(), "other");
        this.rv_doc_download_list.setAdapter(this.docAdapter);
        // Shows the first batch right away, since nothing else loads entries until a scroll event
        // fires.
        loadNextBatch();
        this.rv_img_download.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, so the
                // next batch loads at the bottom; once every file is shown, the size check in
                // loadNextBatch turns these calls into no-ops.
                if (!recyclerView.canScrollVertically(1)) {
                    OtherGFragment.this.loadNextBatch();
                }
            }
        });
        this.rv_doc_download_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    OtherGFragment.this.loadNextBatch();
                }
            }
        });
        return inflate;
    }

    // Moves up to 40 more files into the shown list and posts a refresh on the UI thread
    public final void loadNextBatch() {
        // Does nothing when everything is already shown, so scrolling at the end adds nothing and
        // posts no refresh.
        if (this.shownFiles.size() < this.otherFiles.size()) {
            int i;
            // With 95 other files, the first two calls end at 40 and 80; the third finds only 15
            // left and takes the other branch.
            if (this.otherFiles.size() - this.shownFiles.size() >= 40) {
                i = this.shownFiles.size() + 40;
            } else {
                // The shownFiles sizes cancel out, so this is simply otherFiles.size(), 95 in the
                // example, which copies the last 15.
                i = (this.shownFiles.size() + this.otherFiles.size()) - this.shownFiles.size();
            }
            for (int size = this.shownFiles.size(); size < i; size++) {
                this.shownFiles.add(this.otherFiles.get(size));
            }
            // OtherGRefresher is built with this fragment and runs on the UI thread after the list
            // has grown.
            getActivity().runOnUiThread(new OtherGRefresher(this));
        }
    }
}
