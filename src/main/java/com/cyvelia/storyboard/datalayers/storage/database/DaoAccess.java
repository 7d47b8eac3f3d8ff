/*
 * Room data-access interface for the VideoData table: inserts one or many rows, deletes by entity,
 * and reads one row by id or all rows.
 */
package com.cyvelia.storyboard.datalayers.storage.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DaoAccess {
    @Insert
    void insertOnlySingleData(VideoData videoData);

    @Insert
    void insertMultipleData(List<VideoData> videoDataList);

    @Delete
    void deleteData(VideoData videoData);

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM VideoData WHERE id = :id")
    VideoData fetchOneDatabyId(int id);

    @Query("SELECT * FROM VideoData")
    List<VideoData> fetchAllData();
}
