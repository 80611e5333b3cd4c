package com.prilania.vtbword.model.database;

import android.content.Context;

import androidx.room.Room;

import com.prilania.vtbword.model.dao.VideoModelDao;

/**
 * Holds the one VideoDatabase of the app (file "video_model.db").
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final Context appContext;

    private final VideoDatabase database;

    private DatabaseManager(Context context) {
        appContext = context;
        // Callers run their queries on io threads; main-thread queries stay allowed so that a
        // single quick lookup does not crash the app.
        database = Room.databaseBuilder(context, VideoDatabase.class, "video_model.db")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * One instance per application; a new application (e.g. a fresh test run) gets a new one.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DatabaseManager(app);
        }
        return instance;
    }

    public VideoModelDao getVideoModelDao() {
        return database.getVideoModelDao();
    }
}
