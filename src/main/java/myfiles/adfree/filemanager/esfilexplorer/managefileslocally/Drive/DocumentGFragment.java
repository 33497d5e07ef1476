/*
 * Picks the document files out of the Drive listing that DriveActivity stores in driveFiles and
 * shows them in a three-column grid and a vertical list. Both adapters are built over the same
 * loadedDocuments list, so each page that loadMore copies from allDocuments appears in both. The
 * first page is loaded when the view is created. A scroll listener on each RecyclerView then asks
 * for the next page whenever that view cannot scroll further down.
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

import app.gdrive.ui.FileGridAdapter;
import app.gdrive.ui.FileListAdapter;
import app.gdrive.ui.DocumentGRefresher;

import app.model.MediaItem;

import java.util.ArrayList;
import java.util.Locale;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Shows the Drive's documents (.docx, .pdf, .html, .txt, .xml, .ppt, .pptx), 40 at a time, in a grid and a list that share one
 * backing list.
 */
public class DocumentGFragment extends Fragment {
    /**
     * allDocuments holds every match, and loadedDocuments is the growing prefix of it, in
     * driveFiles order, that the adapters display.
     */
    public ArrayList<MediaItem> allDocuments = new ArrayList<>();
    public ArrayList<MediaItem> loadedDocuments = new ArrayList<>();
    public FileGridAdapter gridAdapter;
    public FileListAdapter listAdapter;

    @BindView(R.id.rv_doc_download_list)
    public RecyclerView rv_doc_download_list;
    @BindView(R.id.rv_img_download)
    public RecyclerView rv_img_download;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.drive_all, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // allDocuments is rebuilt from driveFiles each time the view is created.
        this.allDocuments.clear();
        for (int i = 0; i < DriveActivity.driveFiles.size(); i++) {
            // Lower-casing with Locale.ROOT makes the extension check case-insensitive under any
            // device locale, so "Plan.PDF" matches.
            String name = DriveActivity.driveFiles.get(i).name.toLowerCase(Locale.ROOT);
            if (name.endsWith(".docx") || name.endsWith(".pdf") || name.endsWith(".html") || name.endsWith(".txt")
                    || name.endsWith(".xml") || name.endsWith(".ppt") || name.endsWith(".pptx")) {
                this.allDocuments.add(DriveActivity.driveFiles.get(i));
            }
        }
        this.rv_img_download.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.rv_img_download.setNestedScrollingEnabled(false);
        this.rv_doc_download_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.rv_doc_download_list.setNestedScrollingEnabled(false);
        this.gridAdapter = new FileGridAdapter(this.loadedDocuments, getActivity(), "document");
        this.rv_img_download.setAdapter(this.gridAdapter);
        this.listAdapter = new FileListAdapter(this.loadedDocuments, getActivity(), "document");
        this.rv_doc_download_list.setAdapter(this.listAdapter);
        // Fills the first page before the scroll listeners exist.
        loadMore();
        RecyclerView.OnScrollListener atEnd = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom edge; every scroll event there
                // calls loadMore, which does nothing once all documents are loaded.
                if (!recyclerView.canScrollVertically(1)) {
                    DocumentGFragment.this.loadMore();
                }
            }
        };
        this.rv_img_download.addOnScrollListener(atEnd);
        this.rv_doc_download_list.addOnScrollListener(atEnd);
        return inflate;
    }

    // Moves the next page of at most 40 documents into the shown list
    public final void loadMore() {
        if (this.loadedDocuments.size() < this.allDocuments.size()) {
            // end caps the page at the list size. With 95 documents, successive calls bring the
            // loaded count to 40, then 80, then 95, and a fourth call adds nothing.
            int end = Math.min(this.loadedDocuments.size() + 40, this.allDocuments.size());
            for (int i = this.loadedDocuments.size(); i < end; i++) {
                this.loadedDocuments.add(this.allDocuments.get(i));
            }
            // The refresher is queued only when a page was actually added.
            getActivity().runOnUiThread(new DocumentGRefresher(this));
        }
    }
}
