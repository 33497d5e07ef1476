/*
 * Supplies one full image page per media item to a ViewPager. Each page is inflated from
 * list_pager and filled by Glide from the item's path. Pages are plain views: instantiateItem adds
 * the view to the container and returns it as the page key, isViewFromObject matches by equality,
 * and destroyItem removes the view again. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager recreate each page instead of keeping the existing one.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImagePagerAdapter extends PagerAdapter {
    public final LayoutInflater inflater;
    public List<MediaItem> images;
    public final Activity activity;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public ImagePagerAdapter(Activity context, List<MediaItem> images, int position) {
        this.activity = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Priority priority = Priority.LOW;
        // The layout is inflated without attaching to the container; it is added explicitly before
        // returning.
        View imageLayout = inflater.inflate(R.layout.list_pager, container, false);


        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imgImages);

        MediaItem item = images.get(position);

        // Each page gets fresh options without centerCrop, leaving scaling to the ImageView. Paths
        // ending in .png or .PNG request ARGB_8888 decoding, and all pages skip the memory cache
        // and load at low priority.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")) {
            Glide.with(activity)
                    .load(item.path)
                    .apply(requestOptions.skipMemoryCache(true).priority(priority)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                    )
                    .into(imageView);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(requestOptions.skipMemoryCache(true).priority(priority)
                    )
                    .into(imageView);
        }

        // The page is added at child index 0, and the same view is returned as the key that
        // isViewFromObject compares against.
        container.addView(imageLayout, 0);
        return imageLayout;
    }
}
