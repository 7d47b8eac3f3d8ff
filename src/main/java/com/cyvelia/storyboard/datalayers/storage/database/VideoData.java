package com.cyvelia.storyboard.datalayers.storage.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One queued render job: data holds the story as JSON, createdDate when it was queued.
 */
@Entity
public class VideoData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String data;
    private long createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
