/*
 * Tests the start path. LauncherActivity shows a consent dialog after a delay, and agreeing starts
 * MainActivity and finishes the launcher. Main's four radio buttons and its ViewPager follow each
 * other both ways, a later launch goes straight to main without a second dialog, and a launcher or
 * splash destroyed within its delay never opens a dialog. The first test relies on the consent
 * stored by its own first launch, so its steps must run in order.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.splash.LauncherActivity;
import com.prilania.vtbword.ui.activity.splash.SplashActivity;
import com.prilania.vtbword.ui.fragment.HomeFragment;
import com.prilania.vtbword.ui.fragment.MineFragment;
import com.prilania.vtbword.ui.fragmentNew.FileNewFragment;
import com.prilania.vtbword.ui.fragmentNew.TemplateNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start job: launcher, consent dialog, main screen with its four tabs, second launch. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Before
    public void setUp() {
        // Every test starts the local server; the launcher's path may reach it.
        AppTestSupport.startServer();
    }

    @Test
    public void launchAgreeOpensMainWithFourTabsAndSecondLaunchSkipsDialog() {
        // Starts are read from the application's shadow rather than one activity's, so
        // waitForStart sees whichever screen the launcher opens.
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The consent dialog shows only after the splash delay, so the test waits for it.
        AppTestSupport.waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        Intent toMain = waitForStart(app);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Agreeing both starts main and finishes the launcher.
        assertTrue(launcher.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ViewPager pager = main.findViewById(R.id.page_view);
        // The button ids are not in page order: buttons[1] is rb_thrid and opens page 1,
        // TemplateNewFragment, while buttons[2] is rb_second and opens page 2, FileNewFragment.
        Class<?>[] pages = {HomeFragment.class, TemplateNewFragment.class, FileNewFragment.class, MineFragment.class};
        int[] buttons = {R.id.rb_first, R.id.rb_thrid, R.id.rb_second, R.id.rb_mine};
        // A scrambled order (3, 1, 2, 0) reaches each tab from a different tab than its neighbour.
        for (int i : new int[]{3, 1, 2, 0}) {
            main.findViewById(buttons[i]).performClick();
            AppTestSupport.waitFor("page " + i, () -> true);
            assertEquals(i, pager.getCurrentItem());
            assertShown(main, pages[i]);
        }
        // The other direction: moving the pager directly must check the matching radio button and
        // show the matching fragment.
        for (int i : new int[]{2, 3, 1, 0}) {
            pager.setCurrentItem(i);
            AppTestSupport.waitFor("swipe to " + i, () -> true);
            assertTrue("button follows the pager", ((RadioButton) main.findViewById(buttons[i])).isChecked());
            assertShown(main, pages[i]);
        }

        // The last dialog before the second launch; if no new dialog is shown, ShadowDialog still
        // returns this same object.
        Dialog first = ShadowDialog.getLatestDialog();
        Robolectric.setupActivity(LauncherActivity.class);
        Intent again = waitForStart(app);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        // Reference equality is the check that the second launch showed no consent dialog.
        assertTrue("no second dialog", ShadowDialog.getLatestDialog() == first);
    }

    @Test
    public void launcherOrSplashGoneWithinItsDelayOpensNoDialogLater() {
        // Each screen is destroyed right after setup, before its delayed dialog was due.
        Robolectric.buildActivity(LauncherActivity.class).setup().destroy(); // as on rotation
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        // Waits 2.5 seconds of wall time, then checks that no dialog was shown at any point.
        long end = System.currentTimeMillis() + 2500;
        AppTestSupport.waitFor("the splash delay", () -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Polls until the app has started an activity. Each poll removes the entry it reads, so the
     * one-element array keeps the intent the lambda saw, and that intent is returned.
     */
    private static Intent waitForStart(Application app) {
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor("an activity start",
                () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * A fragment counts as shown when it is resumed and its view is on screen as a direct child of
     * the pager. If several match, the last one in the manager's list is taken; if none match, the
     * test fails.
     */
    private static void assertShown(MainActivity main, Class<?> page) {
        ViewPager pager = main.findViewById(R.id.page_view);
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null && f.getView().isShown()
                    && f.getView().getParent() == pager) {
                shown = f;
            }
        }
        assertNotNull("a resumed page", shown);
        assertEquals(page, shown.getClass());
    }
}
