package com.cyvelia.storyboard.datalayers.storage.database;

import android.database.Cursor;

import androidx.i.b_2;
import androidx.i.c;
import androidx.i.f;
import androidx.i.i;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoAccess_Impl implements DaoAccess {
  private final f __db;

  private final c __insertionAdapterOfVideoData;

  private final b_2 __deletionAdapterOfVideoData;

  public DaoAccess_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoData = new c<VideoData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `VideoData`(`id`,`data`,`createdDate`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.j.a.f stmt, VideoData value) {
        stmt.a(1, value.getId());
        if (value.getData() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getData());
        }
        stmt.a(3, value.getCreatedDate());
      }
    };
    this.__deletionAdapterOfVideoData = new b_2<VideoData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VideoData` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.j.a.f stmt, VideoData value) {
        stmt.a(1, value.getId());
      }
    };
  }

  @Override
  public void insertOnlySingleData(VideoData videoData) {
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
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final VideoData _result;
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
      _statement.a();
    }
  }

  @Override
  public List<VideoData> fetchAllData() {
    final String _sql = "SELECT * FROM VideoData";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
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
      _statement.a();
    }
  }
}
