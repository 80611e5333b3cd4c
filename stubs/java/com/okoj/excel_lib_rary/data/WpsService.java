// Stands in for the document library's document-server API (Retrofit, relative to
// SystemConfig.wpsBaseUrl). Every call carries the signed-in user's token and the app id; the two
// numbers the app passes are sent as "platform" and "version".
package com.okoj.excel_lib_rary.data;

import com.google.gson.JsonObject;
import com.okoj.excel_lib_rary.data.entity.Result;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WpsService {
    @GET("doc/list")
    Observable<Result<List<WpsFileModel>>> getUserFileList(@Query("token") String token, @Query("appid") String appid,
                                                           @Query("platform") int platform, @Query("version") int version);

    @GET("doc/info")
    Observable<Result<WpsFileModel>> getNewFile(@Query("token") String token, @Query("id") String id, @Query("appid") String appid,
                                                @Query("platform") int platform, @Query("version") int version);

    @FormUrlEncoded
    @POST("doc/delete")
    Observable<JsonObject> delete(@Field("token") String token, @Field("id") String id, @Field("appid") String appid,
                                  @Field("platform") int platform, @Field("version") int version);

    /** A new blank document of the type "w", "s" or "p"; the server names it. */
    @FormUrlEncoded
    @POST("doc/create")
    Observable<Result<WpsFileModel>> create(@Field("token") String token, @Field("appid") String appid,
                                            @Field("fileType") String fileType);

    /** The body is the file's bytes; the server adds the type's extension to a name without one. */
    @POST("doc/upload")
    Observable<Result<WpsFileModel>> upload(@Query("token") String token, @Query("appid") String appid,
                                            @Query("name") String name, @Query("fileType") String fileType,
                                            @Body RequestBody file);
}
