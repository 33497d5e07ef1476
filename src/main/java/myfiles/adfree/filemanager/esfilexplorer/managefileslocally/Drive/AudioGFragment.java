/*
 * Shows Drive audio files from the static DriveActivity.driveFiles list, both as a three-column
 * grid and as a vertical list. onCreateView keeps names ending in .mp3, .wav or .ogg in allAudio,
 * gives both adapters the same loadedAudio list and loads the first page. Reaching the bottom of
 * either view calls loadMore, which copies up to 40 more files from allAudio and posts an
 * AudioGRefresher for this fragment to the UI thread.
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

import app.gdrive.ui.AudioGRefresher;
import app.gdrive.ui.FileGridAdapter;
import app.gdrive.ui.FileListAdapter;

import app.model.MediaItem;

import java.util.ArrayList;
import java.util.Locale;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AudioGFragment extends Fragment {
    public static final int START_INDEX;
    public ArrayList<MediaItem> allAudio = new ArrayList<>();
    public FileGridAdapter gridAdapter;
    public FileListAdapter listAdapter;
    public ArrayList<MediaItem> loadedAudio = new ArrayList<>();

    @BindView(R.id.rv_doc_download_list)
    public RecyclerView rv_doc_download_list;
    @BindView(R.id.rv_img_download)
    public RecyclerView rv_img_download;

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
        // loadedAudio is left as it is, so a recreated view keeps the entries it already loaded
        // and loadMore resumes from their count.
        this.allAudio.clear();
        for (int i = 0; i < DriveActivity.driveFiles.size(); i++) {
            // Lower-casing with Locale.ROOT makes the match case-insensitive without locale rules,
            // so "Song.MP3" is kept.
            String name = DriveActivity.driveFiles.get(i).name.toLowerCase(Locale.ROOT);
            if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".ogg")) {
                this.allAudio.add(DriveActivity.driveFiles.get(i));
            }
        }
        this.rv_img_download.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.rv_img_download.setNestedScrollingEnabled(false);
        getActivity();
        this.rv_doc_download_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.rv_doc_download_list.setNestedScrollingEnabled(false);
        // Both adapters get the same loadedAudio instance, so one loadMore feeds both the grid and
        // the list.
        this.gridAdapter = new FileGridAdapter(this.loadedAudio, getActivity(), "audio");
        this.rv_img_download.setAdapter(this.gridAdapter);
        this.listAdapter = new FileListAdapter(this.loadedAudio, getActivity(), "audio");
        this.rv_doc_download_list.setAdapter(this.listAdapter);
        loadMore();
        // Each view has its own listener, but both call the same loadMore. It reads the sizes
        // fresh on each call, so calls from either view continue the same paging.
        this.rv_img_download.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    AudioGFragment.this.loadMore();
                }
            }
        });
        this.rv_doc_download_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    AudioGFragment.this.loadMore();
                }
            }
        });
        return inflate;
    }

    // Moves the next page of at most 40 audio files into the shown list
    public final void loadMore() {
        int i;
        // With 45 audio files, the first call loads 40 and the next loads the last 5; later calls
        // do nothing.
        if (this.loadedAudio.size() < this.allAudio.size()) {
            if (this.allAudio.size() - this.loadedAudio.size() >= 40) {
                i = this.loadedAudio.size() + 40;
            } else {
                // The loaded count cancels out, leaving allAudio.size() as the end index.
                i = this.allAudio.size() + this.loadedAudio.size() - this.loadedAudio.size();
            }
            for (int size = this.loadedAudio.size(); size < i; size++) {
                this.loadedAudio.add(this.allAudio.get(size));
            }
            getActivity().runOnUiThread(new AudioGRefresher(this));
        }
    }
}
