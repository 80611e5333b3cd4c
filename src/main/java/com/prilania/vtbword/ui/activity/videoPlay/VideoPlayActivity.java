/*
 * Plays a video and shows its playlist as a horizontal episode strip, with a vertical
 * recommendation list below, all driven by a presenter. onCreate binds views, sets up both
 * adapters so their selections go to the presenter, attaches a standard controller to the player,
 * then hands the intent extras to the presenter. The presenter answers through showVideoInfo,
 * playVideo, showXuanji and showTuijian. Lifecycle calls are forwarded to both the player and the
 * presenter. onDestroy releases the player and drops the view, so presenter callbacks that check
 * for a view stop reaching this screen.
 */
package com.prilania.vtbword.ui.activity.videoPlay;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.BaseActivity;
import com.prilania.vtbword.ui.adapter.VideoAdapter;
import com.prilania.vtbword.ui.adapter.XuanjiAdapter;
import com.prilania.vtbword.util.SizeUtil;

import java.util.List;

public class VideoPlayActivity extends BaseActivity implements VideoPlayActivityContract.View {

    @BindView(R.id.player)
    VideoView player;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_watched)
    TextView tvWatched;
    @BindView(R.id.rv_xuanji)
    RecyclerView rvXuanji;
    @BindView(R.id.rv_tui)
    RecyclerView rvTui;
    /**
     * videoAdapter backs the recommendation list. xuanjiAdapter backs the episode strip of the
     * current playlist.
     */
    private VideoAdapter videoAdapter;
    private XuanjiAdapter xuanjiAdapter;

    private String TAG = VideoPlayActivity.class.getSimpleName();

    private VideoPlayActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        presenter = new VideoPlayActivityPresenter(this);

        xuanjiAdapter = new XuanjiAdapter(this, new XuanjiAdapter.Callback() {
            @Override
            public void onSelect(int position, VideoModel obj) {
                // Picking an episode only changes the current video inside the loaded playlist.
                // Neither list is reloaded.
                presenter.selectVideo(obj);
            }
        });
        rvXuanji.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvXuanji.setAdapter(xuanjiAdapter);
        // Computed once and captured by both item decorations below.
        final int dp20 = SizeUtil.dp2pxEx(this, 20);
        rvXuanji.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first item gets 20 dp on both sides and every other item only on its right.
                // With three items, the strip therefore starts and ends with 20 dp, and each gap
                // between items is 20 dp.
                if (position == 0){
                    outRect.set(dp20, 0, dp20, 0);
                }else{
                    outRect.set(0, 0, dp20, 0);
                }
            }
        });

        videoAdapter = new VideoAdapter(this, new VideoAdapter.Callback() {
            @Override
            public void onSelect(int position, VideoModel obj) {
                Log.i(TAG, "VideoAdapter onSelect position:" + position + " pid:" + obj.pid);
                if (presenter != null) {
                    // Picking a recommendation switches to that item's playlist. The presenter
                    // reloads both lists and plays the chosen video.
                    presenter.changeVideoInfo(obj, position);
                }
            }
        });

        rvTui.setAdapter(videoAdapter);
        rvTui.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTui.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each recommendation gets 20 dp on the left and right and half that, 10 dp, below
                // it.
                outRect.set(dp20, 0, dp20, dp20/2);
            }
        });

        StandardVideoController controller = new StandardVideoController(this);

        player.setVideoController(controller);

        // Called last, because the presenter's responses fill the adapters and the player
        // configured above.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The player is released before the view is dropped, so no stream keeps running after the
        // screen is gone.
        player.release();
        presenter.dropView();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
        // Playback resumes after the presenter has been told the screen is visible again.
        player.resume();
    }

    @Override
    protected void onPause() {
        // 暂停播放
        player.pause();
        presenter.pauseView();

        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started here are passed on to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //播放器未处理返回键时才退出页面
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void showVideoInfo(VideoModel video) {
        // A null video leaves the labels and the favourite icon unchanged.
        if (video == null){
            return;
        }
        tvName.setText(video.title);
        // The watched count is shown with a Chinese "people watched" suffix.
        tvWatched.setText(video.watched + "人观看");
        // isShou == 1 selects one favourite icon; any other value selects the other.
        ivShoucang.setImageResource(video.isShou==1?R.mipmap.aa_icon_shouchang_1 : R.mipmap.aa_icon_shouchang_01);
    }

    @Override
    public void playVideo(String url) {
        // The previous stream is released before the new URL is set, so switching videos never
        // plays two sources.
        player.release();
        player.setUrl(url);
        player.start();
    }

    @Override
    public void showXuanji(List<VideoModel> list, int position) {

        // The list is passed together with the starting position the presenter computed.
        xuanjiAdapter.setData(list, position);
    }

    @Override
    public void showTuijian(List<VideoModel> list) {
        videoAdapter.setData(list);
    }

    @OnClick({R.id.iv_back, R.id.iv_shoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shoucang:
                presenter.changeShoucang();
                break;
        }
    }
}
