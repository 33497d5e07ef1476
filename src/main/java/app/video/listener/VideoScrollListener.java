/*
 * Keeps the video viewer's details panel and title in step with the RecyclerView's scroll
 * position. On each scroll event the first visible item becomes the activity's currentPosition,
 * and that item's file supplies a micro thumbnail, name, formatted modification date with size,
 * and path. VideoDeleteListener also calls onScrolled directly with zero deltas to refresh the
 * panel after removing an item.
 */
package app.video.listener;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Date;

import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final VideoViewAlbumActivity.ViewerSetup owner;

    public VideoScrollListener(VideoViewAlbumActivity.ViewerSetup owner, LinearLayoutManager layoutManager) {
        super();
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // currentPosition is written here, so code reading it after a scroll, such as the delete
        // listener, acts on the first visible item.
        owner.activity.currentPosition = layoutManager.findFirstVisibleItemPosition();
        int pos = owner.activity.currentPosition;
        File file = new File(owner.activity.videoList.get(pos).path);
        // A missing file leaves the previous thumbnail and details in place; only the title below
        // is updated.
        if (file.exists()) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(),
                    MediaStore.Images.Thumbnails.MICRO_KIND);
            owner.activity.thumbnailView.setImageBitmap(bitmap);
            owner.activity.nameText.setText(owner.activity.videoList.get(pos).name);
            String date = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(file.lastModified()));

            String size = UiHelpers.setTextAndFormatFileSize(owner.activity.infoPrefix, date, file);
            owner.activity.detailText.setText(size);
            owner.activity.pathText.setText(owner.activity.videoList.get(pos).path);
        }
        VideoViewAlbumActivity.titleText.setText(owner.activity.videoList.get(owner.activity.currentPosition).name);
    }
}
