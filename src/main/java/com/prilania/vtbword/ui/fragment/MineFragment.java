/*
 * Drives a profile and settings screen. onCreateView inflates the layout, binds it with
 * ButterKnife and runs initView. initView finds the rows, gives them one shared click listener,
 * shows the user name, sets up the st_gxh switch and, last, hands this view to a new
 * MineFragmentPresenter. The presenter calls back through showCacheFileSize and showRecordInfo.
 * onResume asks the presenter to reload and refreshes the name, and onDestroy detaches the view.
 * Tapping the avatar or the name starts login or user info for a result, and onActivityResult
 * refreshes the name when either comes back RESULT_OK.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity;
import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.activity.userinfo.UserInfoActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.lorvadex.module_user.utils.UserRequestCode;
import com.prilania.vtbword.R;
import com.prilania.vtbword.common.App;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.BaseFragment;
import com.prilania.vtbword.ui.activity.record.VideoRecordActivity;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineFragmentContract.View {
    private static String TAG = "MineFragment";
    private ConstraintLayout layout_shoucang,layout_record;
    private ConstraintLayout layout_yijian, layout_huancun, layout_about, layout_yinsi, layout_tiaokuan;
    /**
     * Stays null until initView runs, which is why onResume, onDestroy and the cache row check it
     * before use.
     */
    private MineFragmentContract.Presenter presenter;
    private TextView tv_cache_size;
    private ImageView head_image;
    private TextView user_nice_name;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binds this fragment's annotated members to the inflated view and keeps the binding
        // handle in unbinder.
        unbinder = ButterKnife.bind(this, inflate);
        // Must run before the view is returned, because it creates the presenter and attaches
        // every listener the screen relies on.
        initView(inflate);
        return inflate;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        // initView runs inside onCreateView, which comes before onResume in the fragment
        // lifecycle, so this branch normally calls resumeView.
        if (presenter != null) {
            Log.d(TAG, " onResume");
            presenter.resumeView();
        } else {
            Log.d(TAG, " onResume presenter is null");
        }
        super.onResume();
        // Runs on every resume, so a name changed on another screen shows up as soon as the user
        // returns here.
        showUserInfo();
    }
    @Override
    public void onDestroy() {
        // Clears the presenter's view reference, so its later callbacks are skipped by their view
        // != null checks.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }
    @Override
    public void initView(View view) {
        // A new presenter is made each time the view is created, and it is built with the hosting
        // activity as its context.
        presenter = new MineFragmentPresenter(getActivity());
        head_image=view.findViewById(R.id.head_image);
        user_nice_name=view.findViewById(R.id.user_nice_name);
        tv_cache_size = view.findViewById(R.id.tv_cache_size);
        layout_shoucang = view.findViewById(R.id.layout_shoucang);
        // Each row uses the onClickListener field declared below, not this class's own onClick
        // method.
        layout_shoucang.setOnClickListener(onClickListener);
        layout_record = view.findViewById(R.id.layout_record);
        layout_record.setOnClickListener(onClickListener);
        layout_yijian = view.findViewById(R.id.layout_yijian);
        layout_yijian.setOnClickListener(onClickListener);
        layout_huancun = view.findViewById(R.id.layout_huancun);
        layout_huancun.setOnClickListener(onClickListener);
        layout_about = view.findViewById(R.id.layout_about);
        layout_about.setOnClickListener(onClickListener);
        layout_yinsi = view.findViewById(R.id.layout_yinsi);
        layout_yinsi.setOnClickListener(onClickListener);
        layout_tiaokuan = view.findViewById(R.id.layout_tiaokuan);
        layout_tiaokuan.setOnClickListener(onClickListener);
        user_nice_name.setOnClickListener(onClickListener);
        head_image.setOnClickListener(onClickListener);
        showUserInfo();
        ll_gxh = view.findViewById(R.id.ll_gxh);
        st_gxh = view.findViewById(R.id.st_gxh);
        if(App.viterbi_app_channel.equals("huawei")){
            //华为渠道隐藏个性化广告开关
            ll_gxh.setVisibility(View.GONE);
        }
        // The saved value is applied to the switch and reported to VTBEventMgr before the listener
        // is attached, so this setChecked does not write the same value back.
        boolean gxhAdValue = SharedPreferencesUtil.getBoolean(getActivity(), gxhAd);
        st_gxh.setChecked(gxhAdValue);
        VTBEventMgr.getInstance().statEventPersonalType(getActivity(),gxhAdValue);
        st_gxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the new state under the gxhAd key and reports it, so the
                // switch starts in this state the next time the view is built.
                SharedPreferencesUtil.putBoolean(getActivity(), gxhAd, isChecked);
                VTBEventMgr.getInstance().statEventPersonalType(getActivity(),isChecked);
            }
        });
        // Called last so that tv_cache_size and the other fields are already assigned when the
        // presenter reports the cache size from inside takeView.
        presenter.takeView(this, getArguments());
    }
    /**
     * With no user entity it shows the login or register prompt. Otherwise it shows the nickname,
     * falling back to the user name when the nickname is null or empty; for example, nickname ""
     * and user name "abc" display "abc".
     */
    private void showUserInfo(){
        Log.d(TAG, "showUserInfo");
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity != null) {
            String userNickName = userInfoEntity.getUserInfo().getNick_name();
            if (userNickName != null && !userNickName.isEmpty()) {
                user_nice_name.setText(userNickName);
            } else {
                user_nice_name.setText(userInfoEntity.getUserInfo().getUser_name());
            }
        } else {
            user_nice_name.setText("登陆/注册");
        }
    }
    @Override

    public void onClick(View view) {
    }
    /**
     * Used as the SharedPreferences key for the st_gxh switch. It is set when the fragment object
     * is built, so it is ready before initView reads it.
     */
    private String gxhAd="gxhAd";
    @Override
    public void showRecordInfo(List<VideoModel> data) {
    }
    @Override
    public void showCacheFileSize(String fileSize) {
        mHandler.sendEmptyMessageDelayed(10001, 1500);
        // Receives either the formatted size measured by the presenter or the fixed "0 KB" it
        // reports after clearing.
        tv_cache_size.setText(fileSize);
    }
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG,"onActivityResult requestCode:"+requestCode +" resultCode:"+resultCode);
        // Both request codes lead to the same name refresh. Any other code, or a result other than
        // RESULT_OK, leaves the shown name unchanged.
        if (requestCode == UserRequestCode.LOGIN_USER_REQUEST && resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
        if (requestCode == UserRequestCode.SHOW_USER_INFO_REQUEST && resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
    }
    private ConstraintLayout ll_gxh;
    private Switch st_gxh;
    /**
     * One listener serves every row and picks the action by the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_record:
                    Intent intent_recode = new Intent(getContext(),VideoRecordActivity.class);
                    startActivity(intent_recode);
                    break;
                // Opens the same activity as layout_record but adds the extra "type" = 1, which
                // layout_record does not send.
                case R.id.layout_shoucang:
                    Intent intent_shoucang = new Intent(getContext(),VideoRecordActivity.class);
                    intent_shoucang.putExtra("type", 1);
                    startActivity(intent_shoucang);
                    break;
                case R.id.layout_yijian:
                    Intent intent_feedback = new Intent(getContext(), FeedbackActivity.class);
                    startActivity(intent_feedback);
                    break;
                case R.id.layout_huancun:
                    // Clearing goes through the presenter, which reports "0 KB" back through
                    // showCacheFileSize.
                    if (presenter != null) {
                        presenter.clearCacheFileSize();
                    }
                    break;
                case R.id.layout_about:
                    Intent intent_about = new Intent(getContext(), AboutActivity.class);
                    startActivity(intent_about);
                    break;
                // Privacy and agreement both open UserPrivacyOrAgreementActivity with the enum
                // constant's name as "type" and a fixed company and app name. Only the privacy
                // page also receives channelType.
                case R.id.layout_yinsi:
                    Intent intent_yinsi = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    intent_yinsi.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                    intent_yinsi.putExtra("replayCompanyName", "Example Co.");
                    intent_yinsi.putExtra("replayAppName", "免费WORD电子制作");
                    intent_yinsi.putExtra("channelType", App.viterbi_app_channel);
                    startActivity(intent_yinsi);
                    break;
                case R.id.layout_tiaokuan:
                    Intent intent_tiaokuan = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    intent_tiaokuan.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                    intent_tiaokuan.putExtra("replayCompanyName", "Example Co.");
                    intent_tiaokuan.putExtra("replayAppName", "免费WORD电子制作");
                    startActivity(intent_tiaokuan);
                    break;
                // A logged-in user goes to UserInfoActivity under SHOW_USER_INFO_REQUEST, and
                // anyone else goes to LoginActivity under LOGIN_USER_REQUEST. Both pass
                // COMMON_RESULT_FLAG = true, and both request codes are matched in
                // onActivityResult.
                case R.id.head_image:
                case R.id.user_nice_name:
                    UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
                    if(userInfoEntity!=null) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra(UserRequestCode.COMMON_RESULT_FLAG, true);
                        startActivityForResult(intent, UserRequestCode.SHOW_USER_INFO_REQUEST);
                    }else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(UserRequestCode.COMMON_RESULT_FLAG, true);
                        startActivityForResult(intent, UserRequestCode.LOGIN_USER_REQUEST);
                    }
                    break;
            }
        }
    };
}
