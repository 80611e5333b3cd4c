package com.prilania.vtbword.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.SystemConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Outside services start only once the user has agreed to the privacy terms.
 */
public class App extends Application {

    /** The distribution channel; on "huawei" the personalised-ad switch is hidden. */
    public static String viterbi_app_channel = SystemConfig.FLAVOR;

    private static App instance;

    /** Activities created and not yet destroyed, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        if (SharedPreferencesUtil.getArgeePrivacy(this)) {
            initThirdSdk();
        }
    }

    /**
     * Starts what needs the user's consent: the document client.
     */
    public void initThirdSdk() {
        initWpsInfo();
    }

    /**
     * The document client's settings: this app's id and the folder documents are downloaded to.
     */
    public void initWpsInfo() {
        Config config = WpsClient.getAppConfig();
        config.setAppid(SystemConfig.APP_ID);
        FileManager fileManager = FileManager.getInstance(this);
        fileManager.createExternalWpsDownloadPath();
        config.setDownloadPath(fileManager.getWps_down_load_path());
    }

    /**
     * Ends the app by finishing every open screen, newest first.
     */
    public void exit() {
        List<Activity> open = new ArrayList<>(activities);
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).finish();
        }
    }
}
