/*
 * Shows one document in a TbsReaderView placed inside layout_content, with a back button and an
 * iv_shoucang button. onCreate binds the views and hands the intent extras to
 * YulanActivityPresenter. The presenter decides whether a local copy can be opened or a download
 * must come first, then calls back with a path to open. Each lifecycle callback and activity
 * result is forwarded to the presenter, and a tap on iv_shoucang goes to it as changeShoucang.
 */
package com.prilania.vtbword.ui.activity.yulan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.TbsReaderView;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.BaseActivity;

import java.io.File;

public class YulanActivity extends BaseActivity implements YulanActivityContract.View {

    @BindView(R.id.iv_shoucang)
     ImageView iv_shoucang;
    @BindView(R.id.layout_content)
     FrameLayout layoutContent;


    private YulanActivityContract.Presenter presenter;
    private TbsReaderView tbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulan);

        ButterKnife.bind(this);
        presenter=new YulanActivityPresenter(this);
        // The presenter reads "path", "fileName" and "type" from the intent extras, and null extras
        // leave its defaults in place.
        presenter.takeView(this,getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The view is dropped before the reader stops, so a download that finishes later finds no
        // view in the presenter and touches nothing here.
        presenter.dropView();
        if(tbsReaderView!=null){
            tbsReaderView.onStop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode,resultCode,data);
    }


    @Override
    public void showDoc(String path) {
        openFile(path);
    }

    @Override
    public void showTemplateInfo(TemplateFileModel model) {
        // A message is shown only when shoucang is 1; the icon is set either way, to the _1 image
        // for 1 and the _01 image for any other value.
        if(model.shoucang==1){
            showMessage("收藏成功");
        }
        iv_shoucang.setImageResource(model.shoucang==1?R.mipmap.aa_icon_shouchang_1:R.mipmap.aa_icon_shouchang_01);
    }

    @Override
    public void showTemplateInfo(String localFilePath) {
        openFile(localFilePath);
    }

    private void openFile(String filePath) {
        Bundle params = new Bundle();
        params.putString("filePath", filePath);
        // The reader is given the app's external cache directory as its temporary path, next to
        // the file to open.
        params.putString("tempPath",getExternalCacheDir().getPath());
        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });
        // The existence check only logs; opening goes ahead whether or not the file is there.
        File f=new File(filePath);
        if(!f.exists()){
            Log.d("TbsReaderView", " file not exist");
        }else{
            Log.d("TbsReaderView", " filePath:" + filePath);
        }

        // preOpen is asked with the extension, e.g. "docx" for ".../a.docx"; only on true is the
        // file opened and the reader added to layout_content, otherwise TBSDebugWebActivity is
        // started instead.
        boolean result=tbsReaderView.preOpen(getFileType(filePath),false);
        if(result){
            tbsReaderView.openFile(params);
            layoutContent.addView(tbsReaderView);
        }else{
            Intent intent=new Intent(this,TBSDebugWebActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Returns the text after the last dot, or "" for a null or empty path or one with no dot:
     * "x/plan.xlsx" gives "xlsx", "readme" gives "".
     */
    private String getFileType(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return "";
        }
        int dotIndex = filePath.lastIndexOf('.');
        if (dotIndex <= -1) {
            return "";
        }
        return filePath.substring(dotIndex + 1);
    }

    @OnClick({R.id.iv_back, R.id.iv_shoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_shoucang:
                presenter.changeShoucang();
                break;
        }
    }
}
