/*
 * Fetches template lists over HTTP for a view. takeView stores the view. getMenu builds a JSON URL
 * from SystemConfig.templateBaseUrl and the type and sends a GET through HttpRequestBase. Each
 * outcome is moved onto the UI thread through the stored Activity and passed to showMuban with the
 * requested type: the parsed list on status 200, and null for any other status or for a failed
 * request.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.util.HttpRequestBase;
import com.prilania.vtbword.util.SystemConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

public class TemplateFragmentPresenter extends TemplateFragmentContract.Presenter {
    private TemplateFragmentContract.View mView;
    private String TAG = TemplateFragmentPresenter.class.getSimpleName();
    /**
     * Kept so that each result can be handed to the view through runOnUiThread on this activity.
     */
    private Activity mActivity;

    public TemplateFragmentPresenter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public void takeView(TemplateFragmentContract.View view, Bundle arguments) {
        mView = view;
        init();
    }


    /**
     * @param type 模板分类，拼接为请求地址
     */
    @Override
    public void getMenu(String type) {
        HttpRequestBase httpRequest = new HttpRequestBase();
        // For example, type "word" gives the URL templateBaseUrl + "/moban/word.json".
        String path = "/"+type;
        String url = SystemConfig.templateBaseUrl + "/moban" + path+".json";
        Log.d(TAG, " url:" + url);

        httpRequest.httpGetRequest(url, new HttpRequestBase.HttpRequestListener() {
            @Override
            public void onFailure(IOException e) {
                Log.d(TAG, "onFailure error:" + e.getMessage());
                // A failed request reports null with the type, as a non-200 answer does.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If getMenu ran before takeView, mView is null and the result is dropped.
                        if (mView != null) {
                            mView.showMuban(null, type);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read before the status is checked, so it is read on every response.
                String resultData = response.body().string();
                // Only 200 is parsed. Any other code reports null with the same type.
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type
                    // List<TemplateFileModel>, so Gson builds a typed list instead of raw maps.
                    final List<TemplateFileModel> templates = gson.fromJson(resultData, new TypeToken<List<TemplateFileModel>>() {
                    }.getType());

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.showMuban(templates, type);
                            }
                        }
                    });

                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.showMuban(null, type);
                            }
                        }
                    });
                }
            }
        });
    }

    private void init() {

    }

    @Override
    public void dropView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}
