/*
 * Shows one row per folder with its name and path, and hides the divider on the first row. Taps go
 * to the abstract onFolderSelected together with the row's position and model. The folder list is
 * held by reference, so changes to it appear only after a notify.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;

import java.util.ArrayList;

public abstract class FolderSelectionAdapter extends RecyclerView.Adapter<FolderSelectionAdapter.MyViewHolder> {


    ArrayList<AllImageVideoModel> folders;
    protected Activity activity;

    public abstract void onFolderSelected(int position, AllImageVideoModel singleFolderObject);

    public FolderSelectionAdapter(Activity activity, ArrayList<AllImageVideoModel> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_display_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The divider is set in both branches because holders are recycled. A holder first bound
        // at position 0 would otherwise keep it hidden when reused further down.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        final AllImageVideoModel model = folders.get(position);

        // Captures the bind-time position and model, and the subclass receives both.
        holder.itemView.setOnClickListener(view -> onFolderClick(position, model, view));


        holder.tvAlbumName.setText(model.getFolderName());
        holder.tvPath.setText(model.getFolderPath());

    }

    private void onFolderClick(int position, AllImageVideoModel model, View view) {
        onFolderSelected(position, model);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvAlbumName)
        AppCompatTextView tvAlbumName;
        @BindView(R.id.tvPath)
        AppCompatTextView tvPath;
        @BindView(R.id.view)
        View view;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
