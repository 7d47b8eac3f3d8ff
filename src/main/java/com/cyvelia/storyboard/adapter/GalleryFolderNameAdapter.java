/*
 * Feeds folder names into a list-style widget such as a spinner, using the view-holder pattern.
 * The first time a row is needed, its view is inflated and its holder is stored as the view's tag.
 * A reused view gets its holder back from that tag. In both cases the folder name at that position
 * is then written into the text view.
 */
package com.cyvelia.storyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;

import java.util.ArrayList;

public class GalleryFolderNameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AllImageVideoModel> folders;
    /**
     * A shared field that each getView call overwrites; it only refers to the holder of the row
     * being built at that moment.
     */
    private ViewHolder holder;

    public GalleryFolderNameAdapter(Context context, ArrayList<AllImageVideoModel> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_spinner_view, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs for new and reused views alike, so a recycled row never keeps another folder's
        // name.
        holder.tvSpinnerText.setText(folders.get(i).getFolderName());
        return view;
    }

    public class ViewHolder {

        @BindView(R.id.tvSpinnerText)
        TextView tvSpinnerText;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
