package app.gdrive.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Grid twin of FileListAdapter: one cell per Drive file with the icon of its type, its name and
 * size; a tap hands the file's download link on.
 */
public class FileGridAdapter extends RecyclerView.Adapter {
   public Activity activity;
   public ArrayList<MediaItem> items;

   public FileGridAdapter(ArrayList<MediaItem> items, Activity activity, String text) {
      this.items = items;
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FileCellHolder holder = (FileCellHolder) viewHolder;
      MediaItem item = this.items.get(position);
      Glide.with(this.activity).load(this.activity.getResources().getDrawable(iconFor(item.name)))
              .apply(new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.LOW)).into(holder.thumbnail);
      holder.itemView.setOnClickListener(new DownloadClickListener(this, item));
      holder.sizeText.setText(SelectionState.formatSize(item.size));
      holder.folderName.setText(item.name);
   }

   /** The same icons as FileListAdapter, by the name's ending. */
   public static int iconFor(String name) {
      String lower = name.toLowerCase();
      if (lower.endsWith(".docx") || lower.endsWith(".doc")) {
         return R.drawable.ic_word;
      } else if (lower.endsWith(".xls") || lower.endsWith(".xlsx")) {
         return R.drawable.ic_excel;
      } else if (lower.endsWith(".pdf")) {
         return R.drawable.ic_pdf;
      } else if (lower.endsWith(".ppt") || lower.endsWith(".pptx")) {
         return R.drawable.ic_powerpoint;
      } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
         return R.drawable.image;
      } else if (lower.endsWith(".zip")) {
         return R.drawable.zip_btn;
      } else if (lower.endsWith(".mp3")) {
         return R.drawable.music_icon;
      } else if (lower.endsWith(".apk")) {
         return R.drawable.apps;
      } else if (lower.endsWith(".mp4")) {
         return R.drawable.video;
      }
      return R.drawable.ic_other;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FileCellHolder(UiHelpers.inflateView(parent, R.layout.child_item_duplicate, parent, false));
   }

   public class FileCellHolder extends RecyclerView.ViewHolder {
      public ImageView thumbnail;
      public TextView folderName;
      public TextView sizeText;

      public FileCellHolder(View view) {
         super(view);
         this.thumbnail = view.findViewById(R.id.mImage);
         this.folderName = view.findViewById(R.id.mFolder);
         this.sizeText = view.findViewById(R.id.mSize);
      }
   }
}
