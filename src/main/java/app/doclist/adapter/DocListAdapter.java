/*
 * Shows documents as list rows with a name, formatted size, date, file-type icon and select or
 * unselect marks. onBindViewHolder fills the text, loads the icon through Glide using the path
 * suffix, then reads SelectionState's static flags and DocGridAdapter's static selectionMode to
 * choose the click listener and which mark is visible. Long presses go to
 * DocGridLongClickListener, which writes those flags and refreshes this adapter, so rows rebind
 * under the new selection state. The document list and activity are public fields set by the
 * constructor.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DocListAdapter extends RecyclerView.Adapter {

    public List<MediaItem> docs;
    public Activity activity;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final DocListViewHolder docListViewHolder = (DocListViewHolder) holder;
        Priority priority = Priority.LOW;

        final MediaItem item = docs.get(i);
        docListViewHolder.nameView.setText(item.name);
        docListViewHolder.thumbnail.setClipToOutline(true);

        docListViewHolder.sizeView.setText(SelectionState.formatSize(item.size));


        // The Glide base options come from a helper that is also given dateView and the item's
        // dateAdded; no other line in this method sets dateView.
        BaseRequestOptions baseOptions = UiHelpers.setTextAndCreateState(docListViewHolder.dateView,item.dateAdded);
        RequestBuilder glideRequestBuilder;
        BaseRequestOptions requestOptions;

        // The suffix checks ignore case.
        String lowerPath = item.path.toLowerCase(Locale.ROOT);
        // Word files are matched first, and both suffixes are checked since endsWith(".doc") is
        // false for ".docx". For example, "Budget.XLSX" lowercases to "budget.xlsx", misses the
        // Word tests and gets ic_excel.
        if(!lowerPath.endsWith(".docx") && !lowerPath.endsWith(".doc"))
        {
            int iconRes;
            if(lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx"))
            {
                iconRes = R.drawable.ic_excel;
            }
            else if(lowerPath.endsWith(".pdf"))
            {
                iconRes = R.drawable.ic_pdf;
            }
            else if(!lowerPath.endsWith(".ppt") && !lowerPath.endsWith(".pptx"))
            {
                // Any path without an Excel, PDF or PowerPoint suffix, such as "readme.txt", ends
                // here with the generic icon.
                iconRes = R.drawable.ic_other;
            }
            else
            {
                iconRes = R.drawable.ic_powerpoint;
            }
            glideRequestBuilder = Glide.with(activity).load(activity.getResources().getDrawable(iconRes));
            // The cast to RequestOptions relies on the helper above returning that type, since
            // centerCrop on a raw BaseRequestOptions returns the raw type.
            requestOptions = ((RequestOptions) baseOptions.centerCrop()).skipMemoryCache(true).priority(priority);
        }
        else
        {
            // Word icons are decoded as ARGB_8888
            RequestManager requestManager = Glide.with(activity);
            glideRequestBuilder = UiHelpers.wrapDrawable(activity, R.drawable.ic_word, requestManager);
            requestOptions = ((RequestOptions) baseOptions.centerCrop()).skipMemoryCache(true).priority(priority).format(DecodeFormat.PREFER_ARGB_8888);
        }

        // A new into() on the same ImageView makes Glide clear the earlier request for it, so a
        // reused row shows only this item's icon.
        glideRequestBuilder.apply(requestOptions).into(docListViewHolder.thumbnail);


        // Clearing the shared openOnClick flag during a bind affects every later bind too, sending
        // them all to the DocListClickListener branch.
        if(SelectionState.selectionLocked)
        {
            docListViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick =false;
        }

        View.OnClickListener listener;
        if(SelectionState.openOnClick)
        {
            listener = new DocListSelectListener(this,item);
        }
        else
        {
            docListViewHolder.itemView.setEnabled(true);
            listener = new DocListClickListener(this,item,docListViewHolder);
        }
        docListViewHolder.itemView.setOnClickListener(listener);

        // The long-press handler is DocGridLongClickListener, whose fields are typed for
        // DocListAdapter and its holder; it gets this row's holder and item.
        docListViewHolder.itemView.setOnLongClickListener(new DocGridLongClickListener(this,docListViewHolder,item));


        // These icon steps run in order and each later one wins: showCheckboxes sets the unselect
        // icon, a selected path swaps it for the select icon, and selectionMode hides both.
        if(SelectionState.showCheckboxes)
        {
            docListViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        }else {
            docListViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // The select icon is hidden first so a recycled row that showed a selected item doesn't
        // keep the mark for an unselected one.
        docListViewHolder.selectIcon.setVisibility(View.GONE);
        for(int j = 0; j< SelectionState.selectedPaths.size(); j++)
        {
            if((SelectionState.selectedPaths.get(j)).equals(item.path))
            {
                docListViewHolder.selectIcon.setVisibility(View.VISIBLE);
                docListViewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // DocGridAdapter's static selectionMode applies to this list as well, hiding both marks
        // while it is true.
        if(DocGridAdapter.selectionMode)
        {
            docListViewHolder.selectIcon.setVisibility(View.GONE);
            docListViewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_doc_list, viewGroup, false);
        return new DocListViewHolder(v);
    }

    public DocListAdapter(List<MediaItem> docs, Activity activity,int i) {
        this.docs = docs;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    public class DocListViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail,selectIcon,unselectIcon;
        public TextView nameView,sizeView,dateView;

        public DocListViewHolder(View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.tv_image_name);
            this.dateView = itemView.findViewById(R.id.tv_image_date);
            this.sizeView = itemView.findViewById(R.id.tv_image_size);
            this.thumbnail = itemView.findViewById(R.id.imgAlbum);
            this.selectIcon = itemView.findViewById(R.id.img_select);
            this.unselectIcon = itemView.findViewById(R.id.img_unselect);
        }
    }
}
