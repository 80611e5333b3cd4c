/*
 * Keeps one UserInfoEntity in a lazily created singleton. The first get reads the JSON from the
 * "user_info" preferences file, later gets return the cached object, and set replaces both the
 * cache and the stored JSON. Both methods are synchronized, so a set cannot interleave with the
 * first load.
 */
package com.lorvadex.module_user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.prilania.vtbword.common.App;

/**
 * Holds the signed-in user in memory and in the app's preferences (as JSON), so a sign-in
 * survives a restart. Null means nobody is signed in.
 */
public class UserInfoUtils {

    private static final String PREFS = "user_info";
    private static final String KEY = "entity";
    private static UserInfoUtils instance;

    private UserInfoEntity userInfoEntity;
    /**
     * True once the stored copy has been read or overwritten. It stays false while
     * App.getInstance() is null, so a later call tries the read again.
     */
    private boolean loaded;

    public static synchronized UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils();
        }
        return instance;
    }

    public synchronized UserInfoEntity getUserInfoEntity() {
        if (!loaded) {
            SharedPreferences sp = prefs();
            String json = sp == null ? null : sp.getString(KEY, null);
            if (json != null) {
                userInfoEntity = new Gson().fromJson(json, UserInfoEntity.class);
            }
            loaded = sp != null;
        }
        return userInfoEntity;
    }

    public synchronized void setUserInfoEntity(UserInfoEntity entity) {
        userInfoEntity = entity;
        loaded = true;
        SharedPreferences sp = prefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Null removes the key, so a later fresh load also finds nobody signed in.
            if (entity == null) {
                editor.remove(KEY);
            } else {
                editor.putString(KEY, new Gson().toJson(entity));
            }
            // commit writes synchronously, so the change is on disk when this method returns.
            editor.commit();
        }
    }

    private static SharedPreferences prefs() {
        Context context = App.getInstance();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
