package com.cyvelia.storyboard.datalayers.storage.database;

import androidx.i.f;
import androidx.i.h;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class VideoDatabase_Impl extends VideoDatabase {
  private volatile DaoAccess _daoAccess;

  @Override
  protected androidx.j.a.c createOpenHelper(androidx.i.a_2 configuration) {
    final h _openCallback = new h(configuration, new h.a_2(1) {
      @Override
      public void createAllTables(androidx.j.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `VideoData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `createdDate` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cefff50da9119d8ccff703372e926cdd\")");
      }

      @Override
      public void dropAllTables(androidx.j.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `VideoData`");
      }

      @Override
      protected void onCreate(androidx.j.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((f.b_2) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.j.a.b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((f.b_2) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(androidx.j.a.b_2 _db) {
        final HashMap<String, androidx.i.b.a_2.a_3> _columnsVideoData = new HashMap<String, androidx.i.b.a_2.a_3>(3);
        _columnsVideoData.put("id", new androidx.i.b.a_2.a_3("id", "INTEGER", true, 1));
        _columnsVideoData.put("data", new androidx.i.b.a_2.a_3("data", "TEXT", false, 0));
        _columnsVideoData.put("createdDate", new androidx.i.b.a_2.a_3("createdDate", "INTEGER", true, 0));
        final HashSet<androidx.i.b.a_2.b_2> _foreignKeysVideoData = new HashSet<androidx.i.b.a_2.b_2>(0);
        final HashSet<androidx.i.b.a_2.d> _indicesVideoData = new HashSet<androidx.i.b.a_2.d>(0);
        final androidx.i.b.a_2 _infoVideoData = new androidx.i.b.a_2("VideoData", _columnsVideoData, _foreignKeysVideoData, _indicesVideoData);
        final androidx.i.b.a_2 _existingVideoData = androidx.i.b.a_2.a(_db, "VideoData");
        if (! _infoVideoData.equals(_existingVideoData)) {
          throw new IllegalStateException("Migration didn't properly handle VideoData(com.cyvelia.storyboard.datalayers.storage.database.VideoData).\n"
                  + " Expected:\n" + _infoVideoData + "\n"
                  + " Found:\n" + _existingVideoData);
        }
      }
    }, "cefff50da9119d8ccff703372e926cdd", "84064245c0eb968cbe965236bea3ea55");
    final androidx.j.a.c.b_2 _sqliteConfig = androidx.j.a.c.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.j.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.i.d createInvalidationTracker() {
    return new androidx.i.d(this, "VideoData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final androidx.j.a.b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `VideoData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public DaoAccess daoAccess() {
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
