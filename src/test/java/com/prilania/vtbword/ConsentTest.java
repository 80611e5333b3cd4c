/*
 * Drives the consent dialog that LauncherActivity shows on first launch and checks its three
 * outcomes. Each link opens UserPrivacyOrAgreementActivity with a type extra and filled-in text,
 * and the dialog stays open. Declining finishes every open screen and sets nothing up. Agreeing
 * stores consent and gives the document client its app id and download path. setUp clears those
 * two config values before launching, so any value seen afterwards was set during the test.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorvadex.module_common.activity.UserPrivacyOrAgreementActivity;
import com.lorvadex.module_common.utils.SharedPreferencesUtil;
import com.okoj.excel_lib_rary.config.Config;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.prilania.vtbword.ui.activity.splash.LauncherActivity;
import com.prilania.vtbword.util.FileManager;
import com.prilania.vtbword.util.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7, job 1: the first-launch consent dialog, its links, declining and agreeing. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * The launcher under test; its shadow records every activity it starts, and the assertions
     * read them from there.
     */
    private Activity launcher;
    private Dialog dialog;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // WpsClient.getAppConfig() is read again in the tests, so clearing its app id and download
        // path here means a later value cannot come from an earlier test.
        Config config = WpsClient.getAppConfig();
        config.setAppid(null);
        config.setDownloadPath(null);
        launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The dialog is not shown by the time setupActivity returns, so the main looper is run
        // until one appears.
        AppTestSupport.waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void linksOpenPrivacyAndAgreementWithNamesPutIn() {
        dialog.findViewById(R.id.tv_yinsi).performClick();
        assertPage("privacy", "隐私政策");
        dialog.findViewById(R.id.tv_xieyi).performClick();
        assertPage("agreement", "用户协议");
        assertTrue("the links leave the dialog open", dialog.isShowing());
    }

    /**
     * Takes the activity the launcher started last, builds it from that intent and checks the
     * title, the "type" extra and the body text. The text must hold both names with no %1$s or
     * %2$s left, which shows that the format arguments were filled in.
     */
    private void assertPage(String type, String title) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UserPrivacyOrAgreementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        ActivityController<UserPrivacyOrAgreementActivity> page =
                Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, intent).setup();
        assertEquals(title, ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
        String text = ((TextView) page.get().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("Example Co.") && text.contains("免费WORD电子制作"));
        assertFalse(text, text.contains("%1$s") || text.contains("%2$s"));
        // Tearing the page down here keeps the first link's page from lasting into the check of
        // the second link.
        page.pause().stop().destroy();
    }

    @Test
    public void decliningEndsTheApp() {
        // A privacy page is open beforehand, so the test can show that declining also finishes
        // screens other than the launcher.
        Activity page = Robolectric.setupActivity(UserPrivacyOrAgreementActivity.class);
        dialog.findViewById(R.id.btn_disagree).performClick();
        AppTestSupport.waitFor("every screen finishing", () -> launcher.isFinishing() && page.isFinishing());
        assertFalse(dialog.isShowing());
        assertNull("nothing else starts", shadowOf(launcher).getNextStartedActivity());
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(launcher));
        // The app id is still the null set in setUp, so declining never configured the document
        // client.
        assertNull("no outside service was set up", WpsClient.getAppConfig().getAppid());
    }

    @Test
    public void agreeingSetsUpTheDocumentClient() {
        dialog.findViewById(R.id.btn_agree).performClick();
        Config config = WpsClient.getAppConfig();
        assertEquals(SystemConfig.APP_ID, config.getAppid());
        assertEquals(FileManager.getInstance(launcher).getWps_down_load_path(), config.getDownloadPath());
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(launcher));
        // Agreeing ends with the launcher finishing, which is what the wait checks.
        AppTestSupport.waitFor("the main screen", () -> launcher.isFinishing());
    }
}
