/*
 * Implements DaoAccess on a RoomDatabase with two statement adapters built once in the
 * constructor, one for inserts and one for deletes. Each write runs inside a database transaction
 * that commits only if the adapter call returns normally. Each read binds its arguments into a
 * pooled query and maps every cursor row to a VideoData by column name. The cursor is closed and
 * the query released in finally blocks.
 */
package com.cyvelia.storyboard.datalayers.storage.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoAccess_Impl implements DaoAccess {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVideoData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoData;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement key; any
        // other id is inserted as given, and OR ABORT fails the statement if that id already
        // exists.
        return "INSERT OR ABORT INTO `VideoData`(`id`,`data`,`createdDate`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getCreatedDate());
      }
    };
    this.__deletionAdapterOfVideoData = new EntityDeletionOrUpdateAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id, so the other fields of the passed object are ignored; an id with no
        // row deletes nothing.
        return "DELETE FROM `VideoData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertOnlySingleData(VideoData videoData) {
    // Begin, mark successful, then end in finally: if the insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoData.insert(videoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultipleData(List<VideoData> videoDataList) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one conflicting id rolls back every row in the
      // call.
      __insertionAdapterOfVideoData.insert(videoDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(VideoData videoData) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoData.handle(videoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoData fetchOneDatabyId(int id) {
    final String _sql = "SELECT * FROM VideoData WHERE id = ?";
    // Takes a pooled query with one bind slot; it must be released in the finally block so the
    // pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final VideoData _result;
      // Only the first row is read; since id is the primary key, at most one row matches.
      if(_cursor.moveToFirst()) {
        _result = new VideoData();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setData(_cursor.getString(_cursorIndexOfData));
        _result.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoData> fetchAllData() {
    final String _sql = "SELECT * FROM VideoData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      // Sized from the row count so the list need not grow; an empty table yields an empty list,
      // not null.
      final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoData _item;
        _item = new VideoData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
