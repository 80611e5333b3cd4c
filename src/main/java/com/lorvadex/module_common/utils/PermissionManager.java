/*
 * Wraps runtime permission checks and requests for activities and fragments. checkPermissions
 * reads the current grant state without prompting the user. The request methods ask through
 * RxPermissions and react in an observer's onNext to one Boolean that covers every permission
 * requested together. A denial shows a short toast. A grant is either handed to a
 * PermissionListener or, for the calendar requests, stored in the calendar flag of the lazily
 * created shared instance, which callers later read with isCanCalendar.
 */
package com.lorvadex.module_common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class PermissionManager {

    /**
     * Created on the first getInstance call and then reused; the calendar request callbacks write
     * their result into this object.
     */
    private static PermissionManager instance;

    private boolean isCanWrite = false;
    private boolean isCanRecord = false;
    /**
     * Starts false and becomes true only after a granted calendar request; nothing in this class
     * sets it back to false.
     */
    private boolean isCanCalendar = false;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean isCanCalendar() {
        return isCanCalendar;
    }

    public void setCanCalendar(boolean canCalendar) {
        isCanCalendar = canCalendar;
    }

    /**
     * Below API 23 permissions are granted at install time, so every permission counts as granted.
     * On newer versions the current state is compared with PERMISSION_GRANTED, and no dialog is
     * shown.
     */
    public static boolean checkPermissions(Activity context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 在该版本已授权
            return true;
        }

        int result = context.checkSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     */
    public static void requestPermissions(FragmentActivity context, PermissionListener listener, String... permissions) {
        // RxPermissions emits one Boolean that is true only when every listed permission is
        // granted, so a request for two permissions with one denied reports false.
        new RxPermissions(context)
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // A denial shows the toast whether or not a listener exists. When a
                        // listener is given it receives every result, including false.
                        if (listener != null) {
                            if (!granted) {
                                Toast.makeText(context, "请手动开启权限", Toast.LENGTH_SHORT).show();
                            }
                            listener.requestResult(granted);
                        } else if (!granted) {
                            Toast.makeText(context, "请手动开启权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same flow as the activity overload, except that RxPermissions is bound to the fragment and
     * the toast takes the fragment's context.
     */
    public static void requestPermissions(Fragment context, PermissionListener listener, String... permissions) {
        new RxPermissions(context)
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (listener != null) {
                            if (!granted) {
                                Toast.makeText(context.getContext(), "请手动开启权限", Toast.LENGTH_SHORT).show();
                            }
                            listener.requestResult(granted);
                        } else if (!granted) {
                            Toast.makeText(context.getContext(), "请手动开启权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks for calendar write and read together. The shared flag becomes true only when both are
     * granted, and a denial leaves it unchanged and shows the toast. No listener is called, so
     * callers learn the outcome by reading isCanCalendar afterwards.
     */
    public static void requestCalendar(FragmentActivity context) {
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PermissionManager.getInstance().setCanCalendar(true);
                        } else {
                            Toast.makeText(context, "请手动开启权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Fragment counterpart of the calendar request; it also records a grant on the shared
     * instance.
     */
    public static void requestCalendar(Fragment context) {
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PermissionManager.getInstance().setCanCalendar(true);
                        } else {
                            Toast.makeText(context.getContext(), "请手动开启权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Shows the system prompt for recording audio. The outcome is not stored or passed on, so a
     * caller that needs it has to query checkPermissions afterwards.
     */
    public static void requestRecord(FragmentActivity context) {
        new RxPermissions(context)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * requestResult receives true only when all requested permissions were granted, and false
     * otherwise, once per request.
     */
    public interface PermissionListener {
        void requestResult(boolean result);
    }
}
