/*
 * Defines both sides of the record screen: the callbacks the presenter reports to, and a base
 * presenter that takes its VideoModelDao from the DatabaseManager singleton for the given context.
 * Every subclass can then use that DAO for loading and deleting.
 */
package com.prilania.vtbword.ui.activity.record;

import android.content.Context;

import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.database.DatabaseManager;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.BasePresenter;
import com.prilania.vtbword.ui.BaseView;

import java.util.List;

public interface VideoRecordActivityContract {

    interface View extends BaseView {
        void showData(List<VideoModel> videoModels);

        void showDataWithDeleteModels(List<VideoModel> deleteModes);
    }

    abstract class Presenter extends BasePresenter<VideoRecordActivityContract.View> {

        protected VideoModelDao videoModelDao;

        public Presenter(Context context) {
            super(context);

            videoModelDao = DatabaseManager.getInstance(context).getVideoModelDao();
        }

        abstract void deleteVideoModel(List<VideoModel> deleteModes);
    }
}
