/*
 * Drives the Mine tab of MainActivity under Robolectric against the local server from
 * AppTestSupport: sign-in and sign-out through LoginActivity and UserInfoActivity, the name shown,
 * the media cache size and its clearing, the about, feedback, privacy and terms rows, and the ad
 * switch with its logged reports. setUp grants storage permissions, clears the signed-in user,
 * restores the channel and empties captured logs, so every test begins signed out. openMine must
 * run before name() and tapAndRun, which read the main and mine fields it sets. tapAndRun keeps
 * the intent it saw in started, so a test can later hand a result back to main with receiveResult.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity;
import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import com.lorvadex.module_user.activity.login.LoginActivity;
import com.lorvadex.module_user.activity.userinfo.UserInfoActivity;
import com.lorvadex.module_user.entity.UserInfoEntity;
import com.lorvadex.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.common.App;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.fragment.HomeFragment;
import com.prilania.vtbword.ui.fragment.MineFragment;
import com.prilania.vtbword.util.SystemConfig;
import com.prilania.vtbword.util.cache.MediaCacheManager;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Issue 7, jobs 2-6: the Mine tab's account, cache, page rows and ad switch. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    /**
     * Base URL of the running server; the tests build the sign-in and media addresses from it
     * directly, outside the app.
     */
    private String base;
    private MainActivity main;
    private View mine;
    /**
     * Intent of the screen that tapAndRun last opened; receiveResult is given this same intent,
     * which is how main matches the result to its request.
     */
    private Intent started;

    @Before
    public void setUp() {
        base = AppTestSupport.startServer().baseUrl();
        // Granting storage permissions here keeps the screens these tests open from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // UserInfoUtils is a process-wide instance, so a user left by an earlier test would
        // otherwise leak into this one.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        // adSwitchStoredReportedAndHiddenOnHuawei changes the channel, so each test puts the
        // default back before it starts.
        App.viterbi_app_channel = SystemConfig.FLAVOR;
        // Empties the captured log so that reports() sees only the lines written during this test.
        ShadowLog.reset();
    }

    @After
    public void tearDown() {
        // Runs after each test because some tests change the app's server address or channel; the
        // same two calls as in setUp put both back.
        AppTestSupport.startServer();
        App.viterbi_app_channel = SystemConfig.FLAVOR;
    }

    /**
     * Builds MainActivity through its whole start-up, taps the Mine radio button and keeps
     * MineFragment's view. Calling it again replaces both fields with a new activity, as the
     * ad-switch test does.
     */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        mine = fragment(MineFragment.class).getView();
    }

    /**
     * Returns the first fragment of the given class that main's fragment manager holds, and fails
     * the test with AssertionError if there is none.
     */
    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Text of the name row: the sign-in prompt while signed out, otherwise the signed-in user's
     * name.
     */
    private String name() {
        return ((TextView) mine.findViewById(R.id.user_nice_name)).getText().toString();
    }

    /** Taps a row and runs the screen it starts, checking the screen's class. */
    private <T extends Activity> T tapAndRun(int id, Class<T> cls, boolean forResult) {
        mine.findViewById(id).performClick();
        // forResult chooses between the for-result record and the plain one. For a row opened for
        // a result, the intent read here is the one receiveResult needs later.
        started = forResult ? shadowOf(main).getNextStartedActivityForResult().intent
                : shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Builds the started screen from the very intent main sent, so it reads the same extras
        // the app passed.
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /**
     * Signs in over HTTP without any screen. It posts the form fields user_name and password to
     * users/signIn, reads the JSON answer and maps its "data" member onto UserInfoEntity, which
     * carries a real token the server knows.
     */
    private static UserInfoEntity signInAtServer(String base, String name) throws Exception {
        Request request = new Request.Builder().url(base + "users/signIn")
                .post(new FormBody.Builder().add("user_name", name).add("password", "pw").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
            return new Gson().fromJson(answer.get("data"), UserInfoEntity.class);
        }
    }

    @Test
    public void signInFromMineTabShowsUserName() {
        openMine();
        // While signed out, the name row shows the sign-in prompt.
        assertEquals("登陆/注册", name());
        // Tapping the name opens LoginActivity for a result, so Mine can refresh once it is handed
        // the result.
        LoginActivity login = tapAndRun(R.id.user_nice_name, LoginActivity.class, true);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in request does not finish at the click, so the test waits until LoginActivity
        // finishes itself.
        AppTestSupport.waitFor("the finished sign-in", () -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserInfoEntity user = UserInfoUtils.getInstance().getUserInfoEntity();
        assertEquals("alice", user.getUserInfo().getUser_name());
        assertNotNull(user.getToken());
        // Robolectric does not return the result to main by itself. It is handed over here with
        // the stored intent so MineFragment can show the new name.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        AppTestSupport.waitFor("the name", () -> "alice".equals(name()));
    }

    @Test
    public void refusedOrFailedSignInStaysWithMessage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("alice");
        // Only the user name is filled in, so the screen refuses the sign-in before any request
        // and shows its empty-field message.
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());

        // Clears the last toast so the next wait cannot be satisfied by the earlier refusal
        // message.
        ShadowToast.reset();
        // Points the app at a loopback address on port 1, where the connection is expected to
        // fail, so the error path runs instead of a sign-in.
        AppTestSupport.pointAppAt("http://127.0.0.1:1/");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.user_login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
    }

    @Test
    public void nicknameWinsOverUserName() {
        // The stored user has both a nick_name and a user_name, and the name row shows the
        // nickname.
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson(
                "{\"token\":\"t\",\"userInfo\":{\"user_name\":\"bob\",\"nick_name\":\"小明\"}}", UserInfoEntity.class));
        openMine();
        assertEquals("小明", name());
        // The stored user is swapped for one without a nickname after Mine has already drawn, so
        // the profile screen opened next reads the current entity.
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson(
                "{\"token\":\"t\",\"userInfo\":{\"user_name\":\"bob\"}}", UserInfoEntity.class));
        mine.findViewById(R.id.head_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The profile screen shows the account's user_name in tv_user_name.
        assertEquals("bob", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void profileSignOutAndDocumentsAskAgain() throws Exception {
        // Starts with a real server token, so the profile screen and sign-out work with a genuine
        // session.
        UserInfoUtils.getInstance().setUserInfoEntity(signInAtServer(base, "carol"));
        openMine();
        assertEquals("carol", name());
        UserInfoActivity info = tapAndRun(R.id.head_image, UserInfoActivity.class, true);
        assertEquals("carol", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        // Sign-out finishes the profile screen with RESULT_OK and clears the stored user before
        // returning, which the three asserts below check.
        info.findViewById(R.id.btn_logout).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        // The name goes back to the sign-in prompt only after main receives the result, so the
        // test waits for it.
        AppTestSupport.waitFor("the sign-in prompt", () -> "登陆/注册".equals(name()));

        main.findViewById(R.id.rb_first).performClick();
        // While signed out, tapping the home tab's word row leads to LoginActivity instead of the
        // row's own screen.
        fragment(HomeFragment.class).getView().findViewById(R.id.ll_home_word).performClick();
        // The start does not happen at the click, so the test waits until main has started
        // something before it reads it.
        AppTestSupport.waitFor("the permission answer", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // The cache instance is taken from the application, the same one MineFragment reads.
        MediaCacheManager cache = MediaCacheManager.getInstance(RuntimeEnvironment.getApplication());
        // Fetching a server file through the cache's proxy URL, not directly, is what makes the
        // cache keep a copy.
        String proxied = cache.getServer().getProxyUrl(base + "media/iqy_a_19rrgjdlb5-1.mp4");
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(proxied).build()).execute()) {
            assertTrue(r.body().string().length() > 0);
        }
        // The copy may be written after the response body has been read, so the test waits for a
        // nonzero size.
        AppTestSupport.waitFor("the cached copy", () -> cache.getCacheSize() > 0);
        openMine();
        TextView size = mine.findViewById(R.id.tv_cache_size);
        // The row shows getFormatSize of the current byte count, and with a nonzero cache that
        // text is not "0 KB".
        assertEquals(MediaCacheManager.getFormatSize(cache.getCacheSize()), size.getText().toString());
        assertFalse("0 KB".equals(size.getText().toString()));
        // Clearing happens at the click: the text turns to "0 KB" and the cache reports 0 bytes,
        // with no wait.
        mine.findViewById(R.id.layout_huancun).performClick();
        assertEquals("0 KB", size.getText().toString());
        assertEquals(0, cache.getCacheSize());
    }

    @Test
    public void aboutFeedbackPrivacyAndTermsRows() {
        openMine();
        // The about screen shows the app name in text1 and the version line in text2.
        AboutActivity about = tapAndRun(R.id.layout_about, AboutActivity.class, false);
        assertEquals("免费WORD电子制作", ((TextView) about.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("版本 1.10", ((TextView) about.findViewById(android.R.id.text2)).getText().toString());

        FeedbackActivity feedback = tapAndRun(R.id.layout_yijian, FeedbackActivity.class, false);
        // Sending with an empty text box gives the please-enter message, and the feedback screen
        // stays open.
        feedback.findViewById(android.R.id.button1).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // Privacy and terms open the same activity class; the two rows differ only in the title
        // and content the screen shows.
        UserPrivacyOrAgreementActivity privacy = tapAndRun(R.id.layout_yinsi, UserPrivacyOrAgreementActivity.class, false);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_content)).getText().toString().contains("Example Co."));
        UserPrivacyOrAgreementActivity terms = tapAndRun(R.id.layout_tiaokuan, UserPrivacyOrAgreementActivity.class, false);
        assertEquals("用户协议", ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) terms.findViewById(R.id.tv_content)).getText().toString().contains("免费WORD电子制作"));
    }

    /**
     * Collects this test's VTBEventMgr log lines that start with "personal=", keeping only their
     * first space-separated word. For example, "personal=true x=1" gives "personal=true". The list
     * keeps log order.
     */
    private List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VTBEventMgr")) {
            if (item.msg.startsWith("personal=")) {
                out.add(item.msg.split(" ")[0]);
            }
        }
        return out;
    }

    @Test
    public void adSwitchStoredReportedAndHiddenOnHuawei() {
        // Any channel other than the one tried at the end shows the ad row.
        App.viterbi_app_channel = "other";
        // The switch reads the stored "gxhAd" preference, so storing true makes it start checked.
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "gxhAd", true);
        openMine();
        Switch gxh = mine.findViewById(R.id.st_gxh);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_gxh).getVisibility());
        assertTrue(gxh.isChecked());
        // Opening Mine reports the stored value once, as "personal=true".
        assertEquals(List.of("personal=true"), reports());
        // A click flips the switch, stores false under the same key and logs a second report.
        gxh.performClick();
        assertFalse(SharedPreferencesUtil.getBoolean(main, "gxhAd"));
        assertEquals(List.of("personal=true", "personal=false"), reports());

        // With this channel the row is hidden and the switch is unchecked; the stored value was
        // already false after the earlier click.
        App.viterbi_app_channel = "huawei";
        openMine();
        assertEquals(View.GONE, mine.findViewById(R.id.ll_gxh).getVisibility());
        assertFalse(((Switch) mine.findViewById(R.id.st_gxh)).isChecked());
        // Index 2 because the log was not reset between the two openMine calls, so the two earlier
        // reports come first.
        assertEquals("personal=false", reports().get(2));
    }
}
