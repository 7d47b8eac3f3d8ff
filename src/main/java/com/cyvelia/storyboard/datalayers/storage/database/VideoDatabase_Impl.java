/*
 * Supplies the Room database for VideoData: it creates the table, checks the schema on open and
 * hands out one shared DaoAccess. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured SQLite helper factory. The delegate creates and drops tables, forwards create and
 * open events to registered callbacks, and validates the existing table layout. clearAllTables
 * empties the table and then compacts the file.
 */
package com.cyvelia.storyboard.datalayers.storage.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class VideoDatabase_Impl extends VideoDatabase {
  private volatile DaoAccess _daoAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version for Room to treat the on-disk
    // schema as current.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `createdDate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in a fixed row, and RoomOpenHelper compares it on later
        // opens with the first hash passed below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cefff50da9119d8ccff703372e926cdd\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VideoData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database on the RoomDatabase before the invalidation tracker and the
        // callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout: id is a non-null INTEGER at primary-key position 1, data is a nullable
        // TEXT, and createdDate is a non-null INTEGER outside the key.
        final HashMap<String, TableInfo.Column> _columnsVideoData = new HashMap<String, TableInfo.Column>(3);
        _columnsVideoData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVideoData.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsVideoData.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoData = new TableInfo("VideoData", _columnsVideoData, _foreignKeysVideoData, _indicesVideoData);
        final TableInfo _existingVideoData = TableInfo.read(_db, "VideoData");
        // Any difference in column names, types, nullability or key position throws and stops the
        // database from opening, with both layouts in the message.
        if (! _infoVideoData.equals(_existingVideoData)) {
          throw new IllegalStateException("Migration didn't properly handle VideoData(com.cyvelia.storyboard.datalayers.storage.database.VideoData).\n"
                  + " Expected:\n" + _infoVideoData + "\n"
                  + " Found:\n" + _existingVideoData);
        }
      }
    }, "cefff50da9119d8ccff703372e926cdd", "84064245c0eb968cbe965236bea3ea55");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual SQLite helper, so this method returns whichever
    // helper type the configuration supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks only the VideoData table, so observers are notified only after writes to that table.
    return new InvalidationTracker(this, "VideoData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs before VACUUM so the deleted rows are flushed to the main
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoAccess daoAccess() {
    // Double-checked locking: the volatile read skips the lock once the object exists, and the
    // check inside synchronized makes sure only one DaoAccess_Impl is built.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
