package com.cyvelia.storyboard.datalayers.storage.database;

import androidx.i.f;

public abstract class VideoDatabase extends f {
    public abstract DaoAccess daoAccess();
}
