package com.prilania.vtbword;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivityPresenter;
import com.prilania.vtbword.util.SystemConfig;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the local stand-in server in-process and points every URL setting of the app at it, as
 * the start command does; and waits for work that other threads post to the main looper.
 */
public final class AppTestSupport {

    private static StubServer server;

    private AppTestSupport() {
    }

    public static synchronized StubServer startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        pointAppAt(server.baseUrl());
        forgetFileProviderRoots();
        enableButterKnifeClicks();
        return server;
    }

    /** Points every URL setting of the app at the given base ("http://127.0.0.1:port/"). */
    public static void pointAppAt(String base) {
        SystemConfig.baseUrl = base;
        SystemConfig.wpsBaseUrl = base;
        SystemConfig.videoBaseUrl = base;
        SystemConfig.templateBaseUrl = base.substring(0, base.length() - 1);
        VideoPlayActivityPresenter.baseVideoUrl = base;
    }

    /**
     * androidx's FileProvider keeps the folders of its roots in a static map, while each
     * Robolectric test has folders of its own.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click listeners ignore clicks until a re-enable step posted to the main looper
     * has run; a test that ended before it ran would leave them off for every later test.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of all visible TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
