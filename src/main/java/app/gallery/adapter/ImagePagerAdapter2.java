/*
 * Supplies full-size pages of media items to a ViewPager, one inflated view per position with the
 * image loaded by Glide. Each page view is itself the key object that instantiateItem returns.
 * That is why isViewFromObject compares by equality and destroyItem can remove the view directly.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.model.MediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImagePagerAdapter2 extends PagerAdapter {

    public final LayoutInflater inflater;
    public final Activity activity;
    public List<MediaItem> images;

    public ImagePagerAdapter2(Activity activity, List<MediaItem> images,int position) {
        this.activity = activity;
        this.images = images;
        inflater = LayoutInflater.from(activity);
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
        // POSITION_NONE makes ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so changes to the list are shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = inflater.inflate(R.layout.list_pager, container, false);

        final ImageView imgImages = (ImageView) view.findViewById(R.id.imgImages);

        MediaItem imageitem = images.get(position);
        // A fresh RequestOptions is made for each page, with no crop, so the image view's scale
        // type decides how the image fits.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();

        if(imageitem.path.endsWith(".PNG") || imageitem.path.endsWith(".png"))
            Glide.with(activity).load(imageitem.path).apply(requestOptions.skipMemoryCache(true).priority(Priority.LOW).format(DecodeFormat.PREFER_ARGB_8888)).into(imgImages);
        else
            Glide.with(activity).load(imageitem.path).apply(requestOptions.skipMemoryCache(true).priority(Priority.LOW)).into(imgImages);

        // PagerAdapter requires the page to be added to the container here, before it is returned
        // as the key.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
