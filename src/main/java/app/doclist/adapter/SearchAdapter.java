/*
 * Lists documents for search. Each row shows the file name after the last slash of the path, an
 * icon chosen by extension, the size and the date, and a tap passes the document to
 * ItemClickListener. The rows come from filteredDocs, which starts as the same list object as
 * allDocs. SearchFilter, which getFilter creates new on each call, replaces filteredDocs when a
 * query finishes, and filtering only reads allDocs.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchAdapter extends RecyclerView.Adapter implements Filterable {

        /**
         * The full unfiltered list; SearchFilter reads it on every query.
         */
        public List<MediaItem> allDocs;
        /**
         * Rows index into this list; after an empty query it points to the allDocs list itself
         * again.
         */
        public List<MediaItem> filteredDocs;
        public Activity activity;


        public SearchAdapter(List<MediaItem> allDocs, Activity activity) {
            this.allDocs = allDocs;
            filteredDocs = allDocs;
            this.activity = activity;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(activity).inflate(R.layout.search_docitem, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Priority LOW = Priority.LOW;
            SearchViewHolder main = (SearchViewHolder) holder;
            MediaItem image = filteredDocs.get(position);
            String s = image.path;
            // For a path with no slash, lastIndexOf returns -1, so the whole path becomes the
            // name; /docs/a.pdf gives a.pdf.
            String name = s.substring(s.lastIndexOf("/") + 1);
            main.nameView.setText(name);
            RequestBuilder drawable = null;

            // The base Glide options come from UiHelpers, which is given the thumbnail view.
            RequestOptions builder = UiHelpers.setClipAndCreateState(main.thumbView, true);
            RequestOptions finalBuilder = builder;

            // The suffix checks ignore case.
            String lowerPath = image.path.toLowerCase(Locale.ROOT);
            // Uses the same extension order as the document rows: Word, Excel, PDF, PowerPoint,
            // then the generic icon. Only the Word branch goes through wrapDrawable and asks for
            // ARGB_8888 decoding.
            if (lowerPath.endsWith(".docx") || lowerPath.endsWith(".doc")) {
                drawable = UiHelpers.wrapDrawable(activity, R.drawable.ic_word, Glide.with(activity));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW).format(DecodeFormat.PREFER_ARGB_8888);;
                }
            else if (lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx")) {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_excel));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW) ;
            } else if (lowerPath.endsWith(".pdf"))  {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_pdf));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW);
            }
            else if (lowerPath.endsWith(".ppt") || lowerPath.endsWith(".pptx"))  {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_powerpoint));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW);
            }
            else {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other));
                builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW);
            }
             // Each branch only prepares the request; this one call applies the chosen options and
             // starts the load, so every branch must set both drawable and builder.
             drawable.apply(builder).into(main.thumbView);
            main.sizeView.setText(SelectionState.formatSize(image.size));
            // dateAdded is shown as stored, without reformatting.
            main.dateView.setText(image.dateAdded);
            // A new listener is created on each bind and captures the document at this position of
            // filteredDocs.
            main.itemView.setOnClickListener(new ItemClickListener(this, image));
        }

        @Override
        public int getItemCount() {
            return filteredDocs.size();
        }

        public class SearchViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView, dateView, sizeView;
            public ImageView thumbView;

            public SearchViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_image_name);
                dateView = itemView.findViewById(R.id.tv_image_date);
                sizeView = itemView.findViewById(R.id.tv_image_size);
                thumbView = itemView.findViewById(R.id.imgAlbum);
            }
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new filter tied to this adapter.
            return new SearchFilter(this);
        }
    }
