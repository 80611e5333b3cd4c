// Stands in for RxPermissions (com.tbruyelle.rxpermissions3.RxPermissions), which is not served:
// request(...) emits one Boolean, true only when every permission is granted; those not granted
// yet are asked of the system through the activity's result registry.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(host, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            // The real RxPermissions asks for permissions through a headless fragment that it adds
            // to the activity, or to a fragment's child fragment manager when built from a
            // fragment. This stub instead registers a one-off launcher with the host activity's
            // result registry under a fresh key, and unregisters it when the answer arrives.
            launcher.set(host.getActivityResultRegistry().register("rxpermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher.get().unregister();
                        boolean all = true;
                        for (String p : missing) {
                            all &= Boolean.TRUE.equals(result.get(p));
                        }
                        emitter.onNext(all);
                        emitter.onComplete();
                    }));
            launcher.get().launch(missing.toArray(new String[0]));
        });
    }
}
