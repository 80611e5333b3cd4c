/*
 * Screen listing video courses. It binds its views, creates its presenter and a list adapter, and
 * the presenter fills the list as soon as it takes the view. Tapping a course opens the video
 * player for that course's pid, and the back icon acts like the system back key.
 */
package com.prilania.vtbword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viterbi.basecore.VTBEventMgr;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.BaseActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.HomeViewAdapter;

import java.util.List;

public class MoreCourseActivity extends BaseActivity implements MoreCourseActivityContract.View {

    private String TAG = MoreCourseActivity.class.getSimpleName();

    @BindView(R.id.ig_back)
    ImageView ig_back;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.tv_more_title)
    TextView tvTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private HomeViewAdapter adapter;

    private MoreCourseActivityContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_course);
        ButterKnife.bind(this);
        // No root view is passed; ButterKnife has already bound the views above.
        initView(null);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        presenter = new MoreCourseActivityPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeViewAdapter(this, new HomeViewAdapter.HomeViewAdapterListener() {
            @Override
            public void onClickItem(int position, JiaoChengModel model) {
                showKeCheng(model.pid);
            }
        });
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is attached: this presenter pushes its list synchronously
        // inside takeView, and showJiaoChengVideo writes straight into the adapter.
        presenter.takeView(this,getIntent().getExtras());
        tvTitle.setTextColor(getColor(R.color.black));

        // Reports this screen to the event manager and gives it the container frame for its
        // banner.
        VTBEventMgr.getInstance().statEventActivity(this);
        VTBEventMgr.getInstance().statEventBanner(this, container);
    }

    /**
     * Always starts the player at position 0 of the chosen course.
     */
    private void showKeCheng(String pid) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("pid",pid);
        intent.putExtra("position",0);
        startActivity(intent);
    }

    @OnClick({R.id.ig_back})
    public void onClickView(View view){
        // Only the back icon is wired to this handler.
        if (view.getId() == R.id.ig_back){
            onBackPressed();
        }
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> list) {
        // Hands the whole list to the adapter.
        adapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
