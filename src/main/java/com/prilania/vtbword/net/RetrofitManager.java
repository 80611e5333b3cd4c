package com.prilania.vtbword.net;

import android.content.Context;

import com.lorvadex.module_user.net.RetrofitUtils;
import com.prilania.vtbword.util.SystemConfig;

import retrofit2.Retrofit;

/**
 * Hands out Retrofit clients of the app's own hosts.
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    private RetrofitManager() {
    }

    public static synchronized RetrofitManager getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Built on SystemConfig.videoBaseUrl as it is at the time of this call.
     */
    public Retrofit getVideoRetrofit() {
        return RetrofitUtils.getBaseRetrofitBuilder(SystemConfig.videoBaseUrl).build();
    }
}
