/*
 * Binds a list of MediaItems into RecyclerView rows that show a file-type icon, the name and a
 * formatted size. onCreateViewHolder inflates one row layout and wraps it in FileItemHolder, which
 * caches the child views; onBindViewHolder picks an icon by filename suffix, loads it through
 * Glide and attaches an AdapterDownloadListener so tapping a row opens that item's download. The
 * adapter keeps the caller's list by reference, so the caller must notify the adapter after
 * changing it.
 */
package app.gdrive.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class FileListAdapter extends RecyclerView.Adapter {
   static {
      new DecimalFormat("#.##");
   }

   public Activity activity;
   public ArrayList<MediaItem> items;

   public FileListAdapter(ArrayList<MediaItem> items, Activity activity, String text) {
      this.items = items;
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder only ever creates FileItemHolder.
      FileListAdapter.FileItemHolder holder = (FileListAdapter.FileItemHolder)viewHolder;
      DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
      Priority priority = Priority.LOW;
      MediaItem item = this.items.get(position);
      // A fresh options object per bind; each branch configures it with center crop, no memory
      // caching and low priority before applying it.
      RequestOptions options = new RequestOptions();
      // The selection overlay from the shared row layout is always hidden in this list.
      holder.selectLayout.setVisibility(ViewGroup.GONE);
      RequestBuilder d;
      // The first matching suffix of the lowercased name wins, as in FileGridAdapter.iconFor.
      if (item.name.toLowerCase().endsWith(".docx") || item.name.toLowerCase().endsWith(".doc")) {
         // Only the Word and APK branches also request ARGB_8888 decoding; the others keep Glide's
         // default format.
         d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.ic_word)).apply(options.centerCrop().skipMemoryCache(true).priority(priority).format(decodeFormat));
      } else if (item.name.toLowerCase().endsWith(".xls") || item.name.toLowerCase().endsWith(".xlsx")) {
         d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.ic_excel)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
      } else if (item.name.toLowerCase().endsWith(".pdf")) {
         d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.ic_pdf)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
      } else if (!item.name.toLowerCase().endsWith(".ppt") && !item.name.toLowerCase().endsWith(".pptx")) {
         if (item.name.toLowerCase().endsWith(".png") || item.name.toLowerCase().endsWith(".jpg") || item.name.toLowerCase().endsWith(".jpeg")) {
            d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.image)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
         } else if (item.name.toLowerCase().endsWith(".zip")) {
            d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.zip_btn)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
         } else if (item.name.toLowerCase().endsWith(".mp3")) {
            d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.music_icon)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
         } else if (item.name.toLowerCase().endsWith(".apk")) {
            d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.apps)).apply(options.centerCrop().skipMemoryCache(true).priority(priority).format(decodeFormat));
         } else if (!item.name.toLowerCase().endsWith(".txt") && !item.name.toLowerCase().endsWith(".rtf")) {
            if (item.name.toLowerCase().endsWith(".mp4")) {
               d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.video)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
            } else {
               // Fallback for any other suffix, e.g. "notes.md" or "backup.tar.gz".
               d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
            }
         } else {
            d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
         }
      } else {
         d = Glide.with(this.activity).load(this.activity.getResources().getDrawable(R.drawable.ic_powerpoint)).apply(options.centerCrop().skipMemoryCache(true).priority(priority));
      }

      // Loads into the holder's ImageView, replacing whatever icon a recycled holder showed.
      d.into(holder.thumbnail);
      // A new listener on every bind ties the click to the item shown now, not the one the
      // recycled holder was first bound to.
      holder.itemView.setOnClickListener(new AdapterDownloadListener(this, item));
      holder.sizeText.setText(SelectionState.formatSize(item.size));
      holder.folderName.setText(item.name);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is ignored: every row uses the same layout.
      View view = UiHelpers.inflateView(parent, R.layout.child_list_duplicate, (ViewGroup)null, false);
      return new FileListAdapter.FileItemHolder(view);
   }

   public class FileItemHolder extends RecyclerView.ViewHolder {
      public ImageView thumbnail;
      public TextView folderName;
      public TextView sizeText;
      public RelativeLayout selectLayout;

      /**
       * Looks up the row's views once per holder so each bind doesn't repeat findViewById.
       */
      public FileItemHolder(View view) {
         super(view);
         this.thumbnail = (ImageView)view.findViewById(R.id.mImage);
         this.folderName = (TextView)view.findViewById(R.id.mFolder);
         this.sizeText = (TextView)view.findViewById(R.id.mSize);
         this.selectLayout = (RelativeLayout)view.findViewById(R.id.selectRL);
      }
   }
}
