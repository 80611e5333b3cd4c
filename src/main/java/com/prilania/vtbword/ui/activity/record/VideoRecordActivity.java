/*
 * Shows a list of saved video records, picking one of two lists by the integer "type" intent
 * extra. From here the user can open a record in VideoPlayActivity, or select records and remove
 * them from the list. The activity binds its views with ButterKnife, creates a
 * VideoRecordActivityPresenter for the type and hands itself to it. The presenter loads the list
 * in the background and calls showData back. Deleting runs the other way: the adapter's selected
 * models go to presenter.deleteVideoModel, which answers through showDataWithDeleteModels, and
 * lifecycle callbacks are forwarded so the presenter can drop its view reference on destroy.
 */
package com.prilania.vtbword.ui.activity.record;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.BaseActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.VideoRecordAdapter;
import com.prilania.vtbword.util.ExcelEditResultCode;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordActivity extends BaseActivity implements VideoRecordActivityContract.View {

    private static String TAG = VideoRecordActivity.class.getSimpleName();

    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_record)
    RecyclerView rvRecordView;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.layout_bottom)
    ConstraintLayout layout_bottom;

    private VideoRecordAdapter recordAdapter;

    private VideoRecordActivityContract.Presenter presenter;

    protected boolean needResult = false;
    private boolean isEdit = false;
    /**
     * Read from the "type" intent extra in onCreate and passed to the presenter, which uses it to
     * choose both the query and the flag cleared on delete.
     */
    private int type = 0;//0 历史 1收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type",0);
        // The presenter has to exist before initView, which ends by calling takeView and so starts
        // the load.
        presenter = new VideoRecordActivityPresenter(this, type);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dropping the view first means the presenter's background callbacks, which all check for
        // a null view, ignore results that arrive after the activity is gone.
        presenter.dropView();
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

    private void initView() {
        // Tapping a record opens the player with that record's pid, position and vid; the index
        // argument is not used.
        recordAdapter = new VideoRecordAdapter(this, new VideoRecordAdapter.VideoRecordOnSelectListener() {
            @Override
            public void onSelectListener(int index,VideoModel videoModel) {
                Intent intent = new Intent(VideoRecordActivity.this, VideoPlayActivity.class);
                intent.putExtra("pid", videoModel.pid);
                intent.putExtra("position", videoModel.position);
                intent.putExtra("vid", videoModel.vid);
                startActivity(intent);
            }
        });
        rvRecordView.setAdapter(recordAdapter);
        rvRecordView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvRecordView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row 10px of space on the left, right and bottom and none on top.
                outRect.set(10, 0, 10, 10);
            }
        });
        // Called last because the load it starts ends in showData, which needs recordAdapter
        // already created and attached.
        presenter.takeView(this, getIntent().getExtras());
    }

    @OnClick({R.id.tv_edit, R.id.iv_back,R.id.tv_all,R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The result carries recordAdapter.getItemCount(), the number of rows the list
                // holds at this moment.
                if (needResult) {
                    Intent intent = getIntent();
                    intent.putExtra(ExcelEditResultCode.RECORD_PARATER_NUM, recordAdapter.getItemCount());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_all:
                recordAdapter.setSelectAll();
                break;
            case R.id.tv_delete:
                deleteVideoRecord();
                break;
            case R.id.tv_edit:
                // Each tap flips selection mode in the adapter, and the bottom bar is shown only
                // while the mode is on.
                isEdit = !isEdit;
                recordAdapter.setEditStatus(isEdit);
                if(isEdit){
                    tvEdit.setText("完成");
                    layout_bottom.setVisibility(View.VISIBLE);
                }else{
                    tvEdit.setText("编辑");
                    layout_bottom.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void deleteVideoRecord(){
        if(presenter != null){
            List<VideoModel> deleteModels = recordAdapter.getDeleteVideoModels();
            // With nothing selected the user gets a message and selection mode stays on.
            if(deleteModels.size() <= 0){
                showMessage("请选择需要删除的记录");
                return;
            }
            // The toolbar state is reset before the asynchronous delete starts; the list itself
            // changes later, in showDataWithDeleteModels.
            isEdit = false;
            tvEdit.setText("编辑");
            layout_bottom.setVisibility(View.GONE);
            presenter.deleteVideoModel(deleteModels);
        }
    }

    @Override
    public void showData(List<VideoModel> videoModels) {
        Log.d(TAG, "show Data size:" + videoModels.size());
        // The edit control is shown only when there is something to edit, while the no-data image
        // and text appear only for an empty list.
        tvEdit.setVisibility(videoModels.size() > 0 ? View.VISIBLE : View.GONE);
        // 设置无数据界面的显示或隐藏
        ivNodata.setVisibility(videoModels.size() > 0 ? View.GONE : View.VISIBLE);
        tvNodata.setVisibility(videoModels.size() > 0 ? View.GONE : View.VISIBLE);
        // 更新列表显示的数据
        recordAdapter.setData(videoModels);
    }

    @Override
    public void showDataWithDeleteModels(List<VideoModel> deleteModes) {
        // If every shown item was deleted, the list is replaced with an empty one, edit is hidden
        // and the no-data views appear. Otherwise only the deleted items are passed to the adapter to remove.
        if(recordAdapter.getItemCount() == deleteModes.size()){
            recordAdapter.setData(new ArrayList<VideoModel>());
            tvEdit.setVisibility(View.GONE);
            ivNodata.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.VISIBLE);
        }else{
            recordAdapter.updateData(deleteModes);
        }
    }
}
