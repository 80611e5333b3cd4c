/*
 * Shows the launch screen, runs a short timer and then checks whether the user has already
 * accepted the privacy terms. On first run a consent dialog appears. Accepting initializes
 * third-party SDKs, continues with the presenter's permission-based setup and stores the consent
 * so later launches skip the dialog. Refusing exits the app. When the presenter calls toMain, the
 * core framework is initialized, a splash event plays in the layout container, and its finish
 * opens MainActivity and closes this screen. The timer's Disposable is kept in a field so
 * onDestroy can stop the countdown.
 */
package com.prilania.vtbword.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.viterbi.basecore.VTBCore;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity;
import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import com.lorvadex.module_common.dialog.PermissionsDialog;
import com.prilania.vtbword.R;
import com.prilania.vtbword.common.App;
import com.prilania.vtbword.databinding.ActivityLauncherBinding;
import com.prilania.vtbword.ui.activity.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 闪屏页
 */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherContract.Presenter>
        implements LauncherContract.View {

    private Disposable timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);

        // The presenter must exist before the timer completes, because permissionsCheck and the
        // dialog's accept callback both call it.
        createPresenter(new LauncherPresenter(this));

        //启动页停留3秒后进行权限检测
        Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        // Turns ticks 0, 1 and 2 into the countdown values 2, 1 and 0. onNext
                        // ignores them, so only the timing matters.
                        return (int) (2-increaseTime);
                    }
                })
                .take(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the countdown before it completes.
                        timer = d;
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread because of observeOn above, which the consent
                        // dialog needs.
                        permissionsCheck();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen, so no dialog opens on a destroyed window.
        timer.dispose();
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {

    }

    private void start() {

        // The splash event is shown inside binding.container. Only its finish callback moves on,
        // so the main screen opens once the event is done.
        VTBEventMgr.getInstance().statEventSplash(LauncherActivity.this, binding.container, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Removes the launcher from the back stack, so pressing back on the main screen
                // does not return here.
                finish();
            }
        });
    }

    /**
     * 权限检测，隐私协议第一次弹框确认
     */
    private void permissionsCheck(){

        // The flag is false until onYes stores true, so the dialog keeps appearing on each launch
        // until the user accepts once.
        if (!SharedPreferencesUtil.getArgeePrivacy(this)){
            // 首次需要弹权限申请框
            showPermissionsDialog();
        }else{
            presenter.initWithPermissions();
        }
    }

    /**
     * 权限申请弹框
     */
    private void showPermissionsDialog(){

        PermissionsDialog dialog = new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                // The SDKs are initialized before the presenter continues. The consent flag is
                // written last, so it is saved only after both calls return without throwing.
                App.getInstance().initThirdSdk();
                presenter.initWithPermissions();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this,true);
            }

            @Override
            public void onNo() {
                // Declining consent ends the app instead of continuing without it.
                App.getInstance().exit();
            }

            @Override
            public void onYinsi() {
                // Opens the shared privacy page with the privacy type and the app channel. The
                // dialog's outcome is still decided only by onYes or onNo.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "免费WORD电子制作");
                intent.putExtra("channelType",App.viterbi_app_channel);
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                // Same screen as the privacy link, opened with the agreement type instead.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "免费WORD电子制作");
                startActivity(intent);
            }
        });
        // Skips showing the dialog when the activity is already finishing, for example if it was
        // closed during the countdown.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void toMain() {

        //VTB框架初始化
        VTBCore.init(this, App.viterbi_app_channel, new VTBCore.VTBCoreInitCallback() {
            @Override
            public void initFinish() {

                start();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Delegates to the base activity's loading dialog.
        hideLoadingDialog();
    }
}
