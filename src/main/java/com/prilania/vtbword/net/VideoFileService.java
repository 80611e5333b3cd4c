package com.prilania.vtbword.net;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video host: playlists (data.search_lists) and the playable address of one episode.
 */
public interface VideoFileService {
    @GET("getVideoList")
    Observable<JsonObject> getVideoList(@Query("pid") String pid, @Query("page") int page, @Query("size") int size);

    @GET("getVideo")
    Observable<JsonObject> getVideo(@Query("vid") String vid);
}
