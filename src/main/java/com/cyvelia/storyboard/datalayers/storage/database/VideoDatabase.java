/*
 * Room database class whose only table is VideoData at schema version 1; daoAccess returns the
 * table's data-access object.
 */
package com.cyvelia.storyboard.datalayers.storage.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {VideoData.class}, version = 1, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {
    public abstract DaoAccess daoAccess();
}
