/*
 * Splash screen that waits about two seconds and then checks whether the user has agreed to the
 * privacy policy. Without agreement it shows a consent dialog: yes starts third-party SDKs, begins
 * presenter setup and stores the agreement, while no ends the process. The presenter finishes its
 * background setup and calls toMain. toMain initializes the core SDK and runs the splash ad step,
 * then opens MainActivity and finishes this screen.
 */
package com.prilania.vtbword.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viterbi.basecore.VTBCore;
import com.viterbi.basecore.VTBEventMgr;
import com.prilania.vtbword.ui.BaseActivity;
import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity;
import com.lorvadex.module_common.dialog.PermissionsDialog;
import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import com.prilania.vtbword.common.App;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.activity.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements SplashActivityContract.View {
    /**
     * Container handed to the splash ad step in start.
     */
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;

    private static final String TAG = "SplashActivity";

    private SplashActivityContract.Presenter presenter;

    /**
     * Subscription of the countdown, kept so onDestroy can stop it.
     */
    private Disposable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        presenter = new SplashActivityPresenter(this);
        presenter.takeView(this, getIntent().getExtras());

        // Ticks come at 0, 1 and 2 seconds. map turns them into 2, 1 and 0, and take(3) completes
        // right after the third, so onComplete runs about two seconds in, on the main thread
        // because of observeOn. onNext ignores the countdown values.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return 2 - increaseTime.intValue();
                    }
                })
                .take(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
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
                        // Runs on the main thread, so the dialog can be shown from here.
                        permissionsCheck();
                    }
                });
    }

    private void permissionsCheck() {
        // Once agreement is stored, later launches skip the dialog and go straight to presenter
        // setup.
        if (!SharedPreferencesUtil.getArgeePrivacy(this)) {
            showPermissionsDialog();
        } else {
            presenter.initWithPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view reference so that later async results do not call toMain on
        // a destroyed activity. The splash timer stops too, so no dialog opens on it.
        timer.dispose();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK opens MainActivity directly, bypassing the ad step. The
        // presenter is notified first, though its handler does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    private void showPermissionsDialog() {
        new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onYes() {
                // SDKs start before presenter setup and before the agreement is saved. The flag is
                // written with commit, so the next launch sees it.
                App.getInstance().initThirdSdk();
                presenter.initWithPermissions();
                SharedPreferencesUtil.setArgeePrivacy(SplashActivity.this, true);
            }

            @Override
            public void onNo() {
                // Declining consent ends the whole process, not only this activity.
                System.exit(0);
            }

            @Override
            public void onYinsi() {
                // Opens the privacy text with fixed company and app name extras and the app
                // channel; the agreement variant below passes no channel.
                Intent intent = new Intent(SplashActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "示例工作室");
                intent.putExtra("replayAppName", "免费WORD电子制作");
                intent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(intent);
            }

            @Override
            public void onXieyi() {
                Intent intent = new Intent(SplashActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "示例工作室");
                intent.putExtra("replayAppName", "免费WORD电子制作");
                startActivity(intent);
            }
        }).show();
    }

    /**
     * The ad manager draws into layoutAd and calls eventFinish when its step ends. Only then is
     * MainActivity started and the splash finished, so pressing back does not return here.
     */
    private void start() {
        //判断广告步骤
        VTBEventMgr.getInstance().statEventSplash(this, layoutAd, new VTBEventMgr.EventCallback() {
            @Override
            public void eventFinish() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void toMain() {
        // Called by the presenter after setup. The ad step runs only from this init callback, so
        // core SDK init always completes before start.
        VTBCore.init(this, App.viterbi_app_channel, new VTBCore.VTBCoreInitCallback() {
            @Override
            public void initFinish() {
                start();
            }
        });
    }
}
