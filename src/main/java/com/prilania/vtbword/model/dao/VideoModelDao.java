/*
 * Room DAO over the table VideoModel, with one row per vid. A row is flagged as a favourite
 * (isShou), as history (isLishi), or as both at once.
 */
package com.prilania.vtbword.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prilania.vtbword.model.entity.VideoModel;

import java.util.List;

/**
 * Favourites and watch history of videos. Its implementation is the kept VideoModelDao_Impl.
 */
@Dao
public interface VideoModelDao {
    /**
     * REPLACE overwrites the whole row with the same vid, so a caller must carry over the flags
     * and times it wants to keep.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoModel... beans);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<VideoModel> models);

    @Query("SELECT * FROM VideoModel WHERE isShou = 1 ORDER BY shouTime DESC")
    List<VideoModel> queryShoucang();

    /**
     * Newest favourites first, at most count rows.
     */
    @Query("SELECT * FROM VideoModel WHERE isShou = 1 ORDER BY shouTime DESC LIMIT :count")
    List<VideoModel> queryShoucang(int count);

    @Query("SELECT * FROM VideoModel WHERE isLishi = 1 ORDER BY lishiTime DESC")
    List<VideoModel> queryLishi();

    /**
     * Returns null when no row has this vid.
     */
    @Query("SELECT * FROM VideoModel WHERE vid = :vid")
    VideoModel query(String vid);
}
