/*
 * Runnable that builds the album image pager. It creates an ImagePagerAdapter2 over the activity's
 * image items and the static start directory, and attaches it to the imgViewPager view. It then
 * jumps to the requested page, shows that image's name and starts listening for page changes.
 */
package app.album.listeners;

import androidx.viewpager.widget.ViewPager;

import app.gallery.adapter.ImagePagerAdapter2;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class AlbumPagerSetupTask implements Runnable {

    public final AlbumImgViewActivity.AlbumPagerHolder holder;

    public final int position;

    public AlbumPagerSetupTask(AlbumImgViewActivity.AlbumPagerHolder albumPagerHolder, int position) {
        this.holder = albumPagerHolder;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlbumImgViewActivity.AlbumPagerHolder albumPagerHolder = this.holder;
        int position = this.position;
        albumPagerHolder.activity.imagePagerAdapter = new ImagePagerAdapter2(albumPagerHolder.activity, albumPagerHolder.activity.imageItems, AlbumImgViewActivity.startDirectory);
        // The pager is kept in a static field, so every AlbumImgViewActivity instance shares it.
        AlbumImgViewActivity.imagePager = (ViewPager) albumPagerHolder.activity.findViewById(R.id.imgViewPager);
        AlbumImgViewActivity.imagePager.setAdapter(albumPagerHolder.activity.imagePagerAdapter);
        // The adapter is set first so the target page exists when the pager moves.
        AlbumImgViewActivity.imagePager.setCurrentItem(position);
        // position must be a valid index into imageItems, or get throws IndexOutOfBoundsException.
        MediaItem mediaItem = albumPagerHolder.activity.imageItems.get(position);
        albumPagerHolder.activity.tv_imgName.setText(mediaItem.name);
        // Added after the first move, so the listener is not told about the opening page; that
        // page's name is written by hand above.
        AlbumImgViewActivity.imagePager.addOnPageChangeListener(new AlbumPageChangeListener(albumPagerHolder));
    }
}
