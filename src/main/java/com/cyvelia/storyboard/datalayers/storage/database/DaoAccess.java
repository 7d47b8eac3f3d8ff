package com.cyvelia.storyboard.datalayers.storage.database;

import java.util.List;

public interface DaoAccess {
    void insertOnlySingleData(VideoData videoData);

    void insertMultipleData(List<VideoData> videoDataList);

    void deleteData(VideoData videoData);

    VideoData fetchOneDatabyId(int id);

    List<VideoData> fetchAllData();
}
