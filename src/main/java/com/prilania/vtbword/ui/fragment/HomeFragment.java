/*
 * Home screen fragment that shows a tutorial video list and launches EditActivity to create a
 * file. initView sets up the adapter, then hands itself to HomeFragmentPresenter, which pushes the
 * list back through showJiaoChengVideo during that same call. A tap on a create button goes
 * through a storage permission request. It then makes sure WpsClient's config has a download path,
 * and needs a logged-in user whose token is stored in that config before EditActivity starts for a
 * result. onActivityResult adds the returned model to MainActivity, or clears the stored user when
 * the result code is not 0.
 */
package com.prilania.vtbword.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.utils.LogUtil;
import com.lorvadex.module_common.utils.PermissionManager;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.BaseFragment;
import com.prilania.vtbword.ui.activity.MoreCourseActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.HomeViewAdapter;
import com.prilania.vtbword.util.FileManager;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, View.OnClickListener {
    private String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.ll_home_word)
    LinearLayout llWord;
    @BindView(R.id.ll_home_excel)
    LinearLayout llExcel;
    @BindView(R.id.ll_home_ppt)
    LinearLayout llPpt;

    @BindView(R.id.tv_home_scan)
    TextView tvScan;
    @BindView(R.id.tv_home_daoru)
    TextView tvDaoru;
    @BindView(R.id.tv_home_qianzi)
    TextView tvQianzi;
    @BindView(R.id.tv_home_gaizhang)
    TextView tvGaizhang;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.container5)
    FrameLayout container5;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.more_jingxuan)
    ConstraintLayout conMore;

    private HomeFragmentContract.Presenter presenter;
    private HomeViewAdapter adapter;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initView, which uses every bound field at once.
        unbinder = ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void initView(View rootView) {
        // A new presenter is created each time the view is built, so a rebuilt view gets a freshly
        // built list.
        presenter = new HomeFragmentPresenter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        adapter = new HomeViewAdapter(getContext(), new HomeViewAdapter.HomeViewAdapterListener() {
            @Override
            public void onClickItem(int position, JiaoChengModel obj) {
                // Both branches end in showKeCheng with the item's pid. For example, position 2
                // gives 2 % 2 = 0 and goes through showKeChengAd, while position 3 gives 1 and
                // calls showKeCheng directly.
                if (position % 2 == 0) {
                    showKeChengAd("key", obj.pid);
                } else {
                    showKeCheng(obj.pid);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Must follow setAdapter: the presenter calls showJiaoChengVideo synchronously, and that
        // uses adapter, which would still be null if this ran first.
        presenter.takeView(this, getArguments());

        llWord.setOnClickListener(this);
        llExcel.setOnClickListener(this);
        llPpt.setOnClickListener(this);

        tvScan.setOnClickListener(this);
        tvDaoru.setOnClickListener(this);
        tvQianzi.setOnClickListener(this);
        tvGaizhang.setOnClickListener(this);
        conMore.setOnClickListener(this);
        // VTBEventMgr receives the two bound FrameLayouts as hosts, one per call.
        VTBEventMgr.getInstance().statEventExpress(getActivity(), container5);
        VTBEventMgr.getInstance().statEventBanner(getActivity(), container);
    }

    private void showKeChengAd(String key, String pid) {
        showKeCheng(pid);
    }


    /**
     * Playback always starts at position 0 of the chosen pid.
     */
    private void showKeCheng(String pid) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> list) {
        // The list must be non-null, because size() is called before it reaches the adapter.
        LogUtil.e("----------------", list.size() + "教程");
        adapter.setData(list);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_home_scan:
                // These four entries only show a message; they open no screen.
                showMessage("文件扫描");
                break;
            case R.id.tv_home_daoru:
                showMessage("导入");
                break;
            case R.id.tv_home_qianzi:
                showMessage("签字");
                break;
            case R.id.tv_home_gaizhang:
                showMessage("盖章");
                break;
            case R.id.more_jingxuan:
                Intent intent = new Intent(getActivity(), MoreCourseActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_home_ppt:
                // Create buttons map to type strings: PPT passes "p", Word "w" and Excel "s".
                // EditActivity receives them as the "fileType" extra.
                start("p");

                break;

            case R.id.ll_home_word:
                start("w");
                break;

            case R.id.ll_home_excel:
                start("s");
                break;
        }
    }

    private void start(String fileType) {
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean grantResult) {
                // If permission is denied, nothing happens and no message is shown.
                if (grantResult) {
                    Config appConfig = WpsClient.getAppConfig();
                    // The download path is created and stored only while the config has none, so
                    // later taps reuse the first one.
                    if (StringUtils.isEmpty(appConfig.getDownloadPath())) {
                        FileManager.getInstance(getContext()).createExternalWpsDownloadPath();
                        appConfig.setDownloadPath(FileManager.getInstance(getContext()).getWps_down_load_path());
                    }
                    UserInfoEntity userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
                    // Without a user, this tap ends at LoginActivity. createFile runs only on a
                    // later tap made while a user is present.
                    if (userInfo != null) {
                        // createFile waits for eventFinish, so no editor opens unless VTBEventMgr
                        // calls back.
                        VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                            @Override
                            public void eventFinish() {
                                createFile(userInfo.getToken(), fileType);
                            }
                        });

                    }else {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }

                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void createFile(String token, String fileType) {
        Config appConfig = WpsClient.getAppConfig();
        // The token goes into the shared config before the editor starts, so EditActivity can read
        // it from there.
        appConfig.setToken(token);
        createWpsFile(fileType);
    }
    private void createWpsFile(String fileType) {
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("mode", 35);
        // This request code is one of the two that onActivityResult accepts.
        startActivityForResult(intent, EditActivity.WPS_FILE_CREATE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Both the create and edit request codes are handled here. Any other code, or a result
        // other than RESULT_OK, is ignored, and with RESULT_OK data is read without a null check.
        if ((requestCode == EditActivity.WPS_FILE_CREATE_REQUEST || requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST) && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("code", -1);//响应码，0表示成功
            if (code == 0) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                Log.i(TAG, " onActivityResult fileID:" + (wpsFileModel != null ? wpsFileModel.id : null));
                // The host activity must be a MainActivity, because the cast would fail for any
                // other host.
                if (wpsFileModel != null) {
                    ((MainActivity)getActivity()).addModel(wpsFileModel);
                }
            } else {

                // Any non-zero code clears the user, including the -1 used when "code" is absent.
                // The next create tap then sees no user and opens LoginActivity.
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }
        }
    }
}
