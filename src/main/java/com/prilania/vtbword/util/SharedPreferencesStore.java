package com.prilania.vtbword.util;

import android.content.Context;

/**
 * The app's own store of settings, one per application. Presenters hold it (BasePresenter.spStore);
 * no caller reads or writes a setting through it yet, so it has no accessors.
 */
public class SharedPreferencesStore {

    private static SharedPreferencesStore instance;

    private final Context appContext;

    private SharedPreferencesStore(Context context) {
        appContext = context;
    }

    public static synchronized SharedPreferencesStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new SharedPreferencesStore(app);
        }
        return instance;
    }
}
