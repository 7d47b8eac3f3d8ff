/*
 * Lists font files from the assets' fonts folder, drawing each row in its own typeface, and keeps
 * one row highlighted after a tap. Selection lives in selectedStates, a flag list parallel to
 * fontNames. A tap clears every flag, sets the tapped one, tells the listener the index and
 * redraws all rows so the old highlight goes away.
 */
package com.cyvelia.storyboard.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelia.storyboard.R;

import java.util.ArrayList;

public class FontypeListRecyclerViewAdapter extends RecyclerView.Adapter<FontypeListRecyclerViewAdapter.ViewHolder> {


    private String[] fontNames;
    Activity activity;
    AssetManager assetManager;
    FontChangeListener listener;
     /**
      * Holds one flag per font name, all set to false in the constructor. Its size must stay equal
      * to fontNames.length, or get(position) in onBindViewHolder goes out of range.
      */
     ArrayList<Boolean> selectedStates = new ArrayList<>();
     /**
      * Loaded once in the constructor and set on every row, rather than created on each bind.
      */
     Drawable normalBackground, selectedBackground;

    public FontypeListRecyclerViewAdapter(String[] fontNames, Activity activity, AssetManager assetManager, FontChangeListener listener) {
        this.listener = listener;
        this.fontNames = fontNames;
        this.activity = activity;
        this.assetManager = assetManager;

        for (int i = 0; i < fontNames.length; i++) {
            selectedStates.add(false);
        }

        normalBackground = activity.getResources().getDrawable(R.drawable.drawable_setting_backgeound);
        selectedBackground = activity.getResources().getDrawable(R.drawable.drawable_setting_backgeound_selected);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_type_recylerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The typeface is read from assets on each bind, and a name with no matching file under
        // fonts makes createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(assetManager, "fonts/" + fontNames[position]);
        holder.tvFontType.setTypeface(tf);


        if (selectedStates.get(position)) {
            holder.tvFontType.setBackground(selectedBackground);
        } else {
            holder.tvFontType.setBackground(normalBackground);
        }

        holder.tvFontType.setOnClickListener(view -> onFontSelected(position, view));
    }

    private void onFontSelected(int position, View view) {

        // Example: flags [false, true, false] and a tap on 2 give [false, false, true], and the
        // listener then receives 2.
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, false);
        }

        selectedStates.set(position, true);

        listener.fontChange(position);

        // A full redraw is used because two rows change, the old selection and the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvFontType)
        TextView tvFontType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface FontChangeListener {
        void fontChange(int position);
    }

}
