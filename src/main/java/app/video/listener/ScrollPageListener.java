/*
 * Keeps VideoViewActivity's info views matched to the paged video list. On each scroll it takes
 * the layout manager's first visible position as currentPosition, then fills in the thumbnail,
 * name, date, size and path when that file exists. DeleteFileListener also calls onScrolled
 * directly with zero deltas to refresh these views without a scroll.
 */
package app.video.listener;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Date;

import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public class ScrollPageListener extends RecyclerView.OnScrollListener {
    public final VideoViewActivity.VideoLoadTask owner;
    public final LinearLayoutManager layoutManager;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        owner.activity.currentPosition = layoutManager.findFirstVisibleItemPosition();
        VideoViewActivity activity = owner.activity;
        int position = activity.currentPosition;
        File file = new File(activity.videoList.get(position).path);
        if (file.exists()) {
            // Kind 3 is MICRO_KIND, the smallest thumbnail; a null result clears the image view.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getPath(), 3);
            activity.thumbnailImage.setImageBitmap(thumb);
            activity.nameText.setText(activity.videoList.get(position).name);
            String dat = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(file.lastModified()));

            String sizeString = UiHelpers.setTextAndFormatFileSize(activity.dateText, dat, file);
            activity.sizeText.setText(sizeString);

            activity.pathText.setText(activity.videoList.get(position).path);
        }

        // Set even when the file is missing, so the title still names the entry at
        // currentPosition.
        TextView title = VideoViewActivity.toolbarTitle;
        VideoViewActivity current = owner.activity;
        title.setText(current.videoList.get(current.currentPosition).name);
    }

    public ScrollPageListener(VideoViewActivity.VideoLoadTask owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }
}
