/*
 * Keeps a reference to the header view from takeView until dropView. init and the other lifecycle
 * and result hooks have empty bodies, so attaching a view has no further effect.
 */
package com.prilania.vtbword.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HomeHeadViewPresenter extends HomeHeadViewContract.Presenter {
    private HomeHeadViewContract.View mView;
    private String TAG = HomeHeadViewPresenter.class.getSimpleName();


    public HomeHeadViewPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(HomeHeadViewContract.View view, Bundle bundle) {
        mView=view;
        init();
    }

    @Override
    public void dropView() {
        mView=null;
    }

    public void init(){

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
