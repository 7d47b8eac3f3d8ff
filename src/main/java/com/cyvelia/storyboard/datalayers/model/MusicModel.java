/*
 * Describes one audio entry by name, path, duration and a time value, plus two flags for selection
 * and play state. Fields are public and also have accessors, so either route changes the same
 * state. The static sortBySize comparator lets a list of entries be ordered by duration.
 */
package com.cyvelia.storyboard.datalayers.model;

import java.util.Comparator;

public class MusicModel {

    public String audio;
    public long duration;
    public String path;
    public boolean select;
    public boolean audioPlayPause;
    public long time;


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Parameter order is name, path, duration, the two flags, then time; the other constructor
     * takes a long second, so the argument types decide which one runs.
     */
    public MusicModel(String audio, String path, long duration, boolean select, boolean audioPlayPause,long time) {
        this.audio = audio;
        this.path = path;
        this.duration = duration;
        this.time = time;
        this.select = select;
        this.audioPlayPause = audioPlayPause;
    }

    // Stores none of its arguments; all fields keep their defaults.
    public MusicModel(String audioName, long songDuration, String songpath, boolean select, boolean audioPlayPause) {
    }


    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAudioPlayPause() {
        return audioPlayPause;
    }

    public void setAudioPlayPause(boolean audioPlayPause) {
        this.audioPlayPause = audioPlayPause;
    }

    // Orders by duration, longest first.
    public static Comparator<MusicModel> sortBySize = new Comparator<MusicModel>() {
        @Override
        public int compare(MusicModel musicModel, MusicModel t1) {

            long size1 = musicModel.getDuration();
            long size2 = t1.getDuration();

            // Comparing the second item to the first reverses natural order: durations 3000 and
            // 5000 give a positive result, so the 3000 entry sorts after the 5000 one.
            return Long.valueOf(size2).compareTo(size1);

        }
    };
}
