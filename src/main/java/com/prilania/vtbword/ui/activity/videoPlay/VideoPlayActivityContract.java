/*
 * Defines the player screen's contract. An abstract presenter base obtains the media cache, the
 * video Retrofit instance and the video DAO from singletons in its constructor, and keeps them as
 * protected fields for subclasses. The View interface lists the callbacks the presenter uses to
 * update the screen.
 */
package com.prilania.vtbword.ui.activity.videoPlay;

import android.content.Context;

import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.database.DatabaseManager;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.net.RetrofitManager;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;
import com.prilania.vtbword.util.cache.MediaCacheManager;

import java.util.List;

import retrofit2.Retrofit;

public interface VideoPlayActivityContract {
    abstract class Presenter extends BasePresenter<VideoPlayActivityContract.View> {

        protected VideoModelDao videoModelDao;
        protected MediaCacheManager mediaCacheManager;
        protected Retrofit videoRetrofit;
        public Presenter(Context context) {
            // The base constructor runs first, then the three shared dependencies are fetched with
            // the same context.
            super(context);
            mediaCacheManager = MediaCacheManager.getInstance(context);
            videoRetrofit = RetrofitManager.getInstance(context).getVideoRetrofit();
            videoModelDao = DatabaseManager.getInstance(context).getVideoModelDao();
        }

        /**
         * These three abstract methods are package-private, so only classes in this package, such
         * as the activity, can call them.
         */
        abstract void selectVideo(VideoModel video);

        abstract void changeShoucang();

        abstract void changeVideoInfo(VideoModel obj, int position);
    }

    public interface View extends BaseView {
        /**
         * showVideoInfo refreshes the title, watched count and favourite icon. playVideo receives
         * a URL that is ready to play.
         */
        public void showVideoInfo(VideoModel video);
        public void playVideo(String url);
        public void showXuanji(List<VideoModel> list, int position);
        public void showTuijian(List<VideoModel> list);
    }
}
