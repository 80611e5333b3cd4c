// Stands in for the maker's ad/statistics event manager (com.viterbi.basecore.VTBEventMgr): it
// shows no ad, logs the statistic events and calls each callback at once.
package com.viterbi.basecore;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class VTBEventMgr {

    private static final String TAG = "VTBEventMgr";
    private static VTBEventMgr instance;

    public interface EventCallback {
        void eventFinish();
    }

    public static synchronized VTBEventMgr getInstance() {
        if (instance == null) {
            instance = new VTBEventMgr();
        }
        return instance;
    }

    /** Splash ad step: no ad is shown, so the app goes on straight away. */
    public void statEventSplash(Activity activity, ViewGroup container, EventCallback callback) {
        stat("splash", activity);
        finish(callback);
    }

    /** Ad step before a user action: no ad, the action runs at once. */
    public void statEventCommon(Activity activity, EventCallback callback) {
        stat("common", activity);
        finish(callback);
    }

    public void statEventActivity(Activity activity) {
        stat("activity", activity);
    }

    /** Banner slot: left empty. */
    public void statEventBanner(Activity activity, ViewGroup container) {
        stat("banner", activity);
    }

    /** Feed ad slot: left empty. */
    public void statEventExpress(Activity activity, ViewGroup container) {
        stat("express", activity);
    }

    /** Reports the personalised-ad choice. */
    public void statEventPersonalType(Activity activity, boolean personal) {
        stat("personal=" + personal, activity);
    }

    private void stat(String event, Activity activity) {
        Log.d(TAG, event + " " + (activity == null ? "" : activity.getClass().getSimpleName()));
    }

    private void finish(EventCallback callback) {
        if (callback != null) {
            callback.eventFinish();
        }
    }
}
