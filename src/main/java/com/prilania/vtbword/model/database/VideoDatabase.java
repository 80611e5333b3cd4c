package com.prilania.vtbword.model.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.entity.VideoModel;

/**
 * The app's Room database. No annotation processor runs here: VideoDatabase_Impl is written by
 * hand the way Room generates it.
 */
@Database(entities = {VideoModel.class}, version = 1, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {
    public abstract VideoModelDao getVideoModelDao();
}
