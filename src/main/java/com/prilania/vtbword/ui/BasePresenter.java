/*
 * Shared base for presenters bound to a view of type T. The constructor gathers the app-wide
 * singletons that presenters use: the preferences store, the two DAOs and the media cache.
 * Subclasses reach them as protected fields and must implement the view lifecycle hooks.
 */
package com.prilania.vtbword.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.okoj.excel_lib_rary.Dao.WpsFileModelDao;
import com.okoj.excel_lib_rary.database.WpsFileModelDatabase;
import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.database.DatabaseManager;
import com.prilania.vtbword.util.SharedPreferencesStore;
import com.prilania.vtbword.util.cache.MediaCacheManager;

public abstract class BasePresenter<T> {

    protected Context context;

    protected SharedPreferencesStore spStore;

    protected VideoModelDao videoModelDao;

    protected WpsFileModelDao wpsFileModelDao;

    protected MediaCacheManager mediaCacheManager;

    public BasePresenter(Context context){
        // Keeps the application context rather than the one passed in, so the presenter does not
        // hold on to a screen.
        this.context = context.getApplicationContext();
        spStore = SharedPreferencesStore.getInstance(this.context);
        wpsFileModelDao = WpsFileModelDatabase.getInstance(context).wpsFileModelDao();
        videoModelDao = DatabaseManager.getInstance(context).getVideoModelDao();
        mediaCacheManager = MediaCacheManager.getInstance(context);
    }

    public abstract void dropView();

    public abstract void takeView(T bindView,Bundle bundle);

    public abstract void pauseView();

    public abstract void resumeView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}
