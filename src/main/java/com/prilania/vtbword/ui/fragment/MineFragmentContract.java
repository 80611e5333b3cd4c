/*
 * Pairs the screen with its presenter: the View receives the record list and the formatted cache
 * size, and the Presenter, built from a Context, offers package-private calls to read or clear the
 * cache size.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;

import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;

import java.util.List;

public interface MineFragmentContract {
    interface View extends BaseView {
        void showRecordInfo(List<VideoModel> data);
        void showCacheFileSize(String fileSize);
    }
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }
        abstract void getCacheFileSize();
        abstract void clearCacheFileSize();
    }
}
