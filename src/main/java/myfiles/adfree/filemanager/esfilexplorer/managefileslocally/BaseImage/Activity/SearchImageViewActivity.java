package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.view.View;

import butterknife.ButterKnife;

import app.album.listeners.SearchImageBackClickListener;
import app.album.listeners.SearchShowClickListener;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The viewer for one image from a search hit or the file browser (extra "Searched"), with the
 * same options as the date-group viewer.
 */
public class SearchImageViewActivity extends ImageViewActivity {

    /** Its own binding covers the name and back views; the viewer's binding the rest. */
    @Override
    public void bindViews() {
        new ImageViewActivity_ViewBinding(this, getWindow().getDecorView());
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    /** Shows the one image it was given; runs last in onCreate. */
    @Override
    public void loadImages() {
        imgBack.setOnClickListener(new SearchImageBackClickListener(this));
        findViewById(R.id.imgMore).setOnClickListener(new SearchShowClickListener(this));
        findViewById(R.id.bottomRecycler).setVisibility(View.GONE);
        imageItems.add((MediaItem) getIntent().getSerializableExtra("Searched"));
        startPosition = 0;
        showImages(new ImageViewPagerHolder(this));
        new ImageViewRefreshHolder(this).execute();
    }
}
