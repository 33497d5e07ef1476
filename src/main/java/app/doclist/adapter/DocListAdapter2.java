/*
 * Binds one group's documents as rows showing name, size, date and an icon chosen by file
 * extension, and connects each row to selecting or opening. Tap handling follows the static
 * SelectionState flags at bind time. When openOnClick is set a tap goes to SelectClickListener,
 * otherwise to OpenClickListener, and a long press always goes to DocLongClickListener, which
 * starts selection. Selected rows are found by matching the document path against
 * SelectionState.selectedPaths. The AppsCallback passed in is what DocLongClickListener calls to
 * make the owning outer list rebind.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import app.callback.AppsCallback;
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

public class DocListAdapter2 extends RecyclerView.Adapter {

        /**
         * Shown in list order; position indexes it directly.
         */
        public List<MediaItem> docs;
        public Activity activity;
        public AppsCallback callback;



        /**
         * The id argument is accepted but not stored.
         */
        public DocListAdapter2(List<MediaItem> docs, Activity activity, int id, AppsCallback callback) {
            this.docs = docs;
            this.activity = activity;
            this.callback = callback;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_doc_list, parent, false);
            return new DocViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Priority LOW = Priority.LOW;
            DocViewHolder main = (DocViewHolder) holder;
            MediaItem doc = docs.get(position);
            main.nameView.setText(doc.name);
            main.thumbView.setClipToOutline(true);
            main.sizeView.setText(SelectionState.formatSize(doc.size));
            RequestBuilder drawable = null;
            // The helper sets the date text and returns the base RequestOptions that each icon
            // branch below extends.
            RequestOptions builder =  UiHelpers.setTextAndCreateState(main.dateView, doc.dateAdded);
                RequestOptions finalBuilder = builder;
            // The suffix checks ignore case.
            String lowerPath = doc.path.toLowerCase(Locale.ROOT);
            // Extensions are tested in this order: Word, Excel, PDF, PowerPoint. Anything else,
            // including a name with no extension, gets the generic icon; for example, report.PDF
            // lowercases to report.pdf and gets the PDF icon.
            if (lowerPath.endsWith(".docx") || lowerPath.endsWith(".doc")) {
                // Only the Word branch loads through UiHelpers.wrapDrawable and asks for ARGB_8888
                // decoding; the other branches pass the resource drawable straight to Glide.
                drawable = UiHelpers.wrapDrawable(activity, R.drawable.ic_word, Glide.with(activity));
                    // skipMemoryCache keeps these icon loads out of Glide's memory cache, and the
                    // low priority lets them wait behind other queued requests.
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW).format(DecodeFormat.PREFER_ARGB_8888);
                 drawable.apply(builder).into(main.thumbView);
            }
            else if (lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx")) {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_excel));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW) ;
                 drawable.apply(builder).into(main.thumbView);
            }
            else if (lowerPath.endsWith(".pdf")) {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_pdf));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW);
                 drawable.apply(builder).into(main.thumbView);
            }
            else if (lowerPath.endsWith(".ppt") || lowerPath.endsWith(".pptx")) {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_powerpoint));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW);
                 drawable.apply(builder).into(main.thumbView);
            }
            else {
                drawable = Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other));
                    builder = finalBuilder.centerCrop().skipMemoryCache(true ).priority(LOW);
                 drawable.apply(builder).into(main.thumbView);
            }
            // A locked selection disables the row and clears the global openOnClick flag. The else
            // branch below then enables the row again and attaches OpenClickListener, and the
            // cleared flag stays cleared for later binds.
            if (SelectionState.selectionLocked) {
                main.itemView.setEnabled(false);
                SelectionState.openOnClick = false;
            }
            if (SelectionState.openOnClick) {
                main.itemView.setOnClickListener(new SelectClickListener(this, doc));
            } else {
                main.itemView.setEnabled(true);
                main.itemView.setOnClickListener(new OpenClickListener(this, doc, main));
            }
            // The long-click listener is attached on every bind, whatever the current mode.
            main.itemView.setOnLongClickListener(new DocLongClickListener(this, main, doc));
            if (SelectionState.showCheckboxes)
                main.unselectIcon.setVisibility(View.VISIBLE);
            else
                main.unselectIcon.setVisibility(View.GONE);

            // The tick starts hidden on every bind because holders are recycled. A linear scan of
            // selectedPaths then shows the tick and hides the empty box when this document's path
            // is in the list. For example, with selectedPaths [/x/a.pdf, /x/b.doc], binding
            // /x/b.doc shows the tick.
            main.selectIcon.setVisibility(View.GONE);
            for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
                if (SelectionState.selectedPaths.get(i).equals(doc.path)) {
                    main.selectIcon.setVisibility(View.VISIBLE);
                    main.unselectIcon.setVisibility(View.GONE);
                }
            }
            // Checked last, so it overrides both the checkbox flag and a path match.
            if (DateHeaderAdapter.selectionDisabled) {
                main.selectIcon.setVisibility(View.GONE);
                main.unselectIcon.setVisibility(View.GONE);
            }
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    /**
     * Looks up the row's text, thumbnail and selection icon views once for each inflated row.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, dateView, sizeView;
        public ImageView thumbView, selectIcon, unselectIcon;

        public DocViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_image_name);
            dateView = itemView.findViewById(R.id.tv_image_date);
            sizeView = itemView.findViewById(R.id.tv_image_size);
            thumbView = itemView.findViewById(R.id.imgAlbum);
            selectIcon = itemView.findViewById(R.id.img_select);
            unselectIcon = itemView.findViewById(R.id.img_unselect);
        }
    }
}
