/*
 * Lists audio tracks and reports play taps and check changes to a subclass. Each row has a name, a
 * play/pause icon and a radio button. Binding reads the model's playing and selected flags to set
 * the icon and the radio state. Tapping the row flips the radio, which fires the check listener
 * and so calls onMusicChecked. The adapter never changes a model itself, so the icon and the radio
 * only show new flags after the models are updated and the rows are bound again.
 */
package com.cyvelia.storyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.model.MusicModel;

import java.util.ArrayList;

public abstract class MusicAdapter extends RecyclerView.Adapter {


    /**
     * This empty list is replaced by the constructor's argument.
     */
    ArrayList<MusicModel> musics = new ArrayList<>();
    Context context;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((MusicViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MusicAdapter(ArrayList<MusicModel> musics, Context context) {
        this.musics = musics;
        this.context = context;
    }

    public MusicViewHolder createHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio, parent, false);
        return new MusicViewHolder(v);
    }



    public void bindViewHolder(final MusicViewHolder holder, final int position) {
        final MusicModel musicModel = musics.get(position);
        // The old listener is detached first, so the setChecked call below cannot fire a recycled
        // row's listener with that row's stale position and model.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.nameText.setText(musicModel.getAudio());

        // A true flag shows the pause icon and a false flag shows the play icon.
        if (musicModel.isAudioPlayPause())
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_button));
        else
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_button));


        holder.radioButton.setChecked(musicModel.isSelect());

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row toggles the radio, which then triggers the check
                // listener attached below.
                holder.radioButton.setChecked(!holder.radioButton.isChecked());
            }
        });

        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model itself, so the subclass can flip its play state without looking
                // it up again.
                onPlayClick(position, musicModel);
            }
        });

        // Attached only after setChecked, so binding a row never reports a change. The listener
        // fires on both check and uncheck, and passes the button so the subclass can read its new
        // state.
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onMusicChecked(position, musicModel, holder.radioButton);
            }
        });
    }


    @Override
    public int getItemCount() {
        return musics.size();
    }


    public abstract void onPlayClick(int position, MusicModel musicModel);

    public abstract void onMusicChecked(int position, MusicModel musicModel, RadioButton radioButton);


    public class MusicViewHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton radioButton;
        RelativeLayout row;
        ImageView playIcon;
        AppCompatTextView nameText;


        public MusicViewHolder(View convertView) {
            super(convertView);

            row = convertView.findViewById(R.id.rlAudio);
            radioButton = convertView.findViewById(R.id.rbMusicselect);
            nameText = convertView.findViewById(R.id.tvAudioName);
            playIcon = convertView.findViewById(R.id.icPlayMusic);
        }
    }
}
