package com.lorvadex.module_user.net;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The sign-in service. It answers {"code":0,"message":..,"data":UserInfoEntity} on success and a
 * non-zero code with a message otherwise.
 */
public interface UserService {

    @FormUrlEncoded
    @POST
    Observable<JsonObject> signIn(@Url String url, @Field("user_name") String userName,
                                  @Field("password") String password);
}
