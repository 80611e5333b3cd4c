/*
 * Checks the home tab of MainActivity: its tutorial list and its four shortcut buttons. Also
 * checks MoreCourseActivity, which is reached from the home tab. Rows are read by laying a
 * RecyclerView out tall enough to bind every row and then looking up view holders by position.
 * Tapping a row starts VideoPlayActivity with a "pid" extra and position 0. The course list's
 * types and covers are read from the adapter's private showBeans field by reflection.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.ui.activity.MoreCourseActivity;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.ui.adapter.HomeViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Home tab tutorials and shortcuts, and the more-courses screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndCoursesTest {

    @Before
    public void setUp() throws Exception {
        // The server is started and the app's URL settings point at it before any activity is
        // built.
        AppTestSupport.startServer();
    }

    @Test
    public void homeListsTutorialsOpensPlayerAndShowsShortcutMessages() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.recyclerview);
        // The home list holds eight tutorials.
        assertEquals(8, rv.getAdapter().getItemCount());
        // cell lays the list out first, so the texts read next come from bound rows in layout
        // order. Only the first five are checked.
        cell(rv, 0);
        assertEquals(Arrays.asList("新手自学", "文字基本格式", "Word小白系列课程", "PPT零基础入门", "共26节"),
                AppTestSupport.texts(rv).subList(0, 5));
        // Each row keeps its name in tv_name and its lesson count in tv_title.
        assertEquals("冯注龙的PPT实例视频教程", text(cell(rv, 7), R.id.tv_name));
        assertEquals("共32节", text(cell(rv, 7), R.id.tv_title));

        // The pids are listed in row order. Each tap must start the player with the pid of its row
        // and position 0.
        String[] pids = {"iqy_a_19rrgjdlb5", "iqy_a_19rrgjbbrp", "iqy_playlist487183702", "iqy_playlist443091002",
                "iqy_playlist416397902", "iqy_yccUKEbKZ8d", "iqy_a_19rrh9s561", "iqy_a_19rrh0te2l"};
        for (int i = 0; i < 8; i++) {
            cell(rv, i).findViewById(R.id.layout_cell).performClick();
            // getNextStartedActivity consumes the start, so each pass of the loop sees only the
            // start from its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pids[i], started.getStringExtra("pid"));
            assertEquals(0, started.getIntExtra("position", -1));
        }

        // Each shortcut shows a toast with its own label. The looper is run before reading it, and
        // index i pairs each view id with its expected message.
        int[] ids = {R.id.tv_home_scan, R.id.tv_home_daoru, R.id.tv_home_qianzi, R.id.tv_home_gaizhang};
        String[] messages = {"文件扫描", "导入", "签字", "盖章"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void moreCoursesListsTwentyEightWithCoversFromTheirSetsAndOpensPlayer() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "more" link opens MoreCourseActivity, which is then built from that intent so it
        // gets the same extras.
        main.findViewById(R.id.more_jingxuan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreCourseActivity.class.getName(), intent.getComponent().getClassName());

        Activity more = Robolectric.buildActivity(MoreCourseActivity.class, intent).setup().get();
        RecyclerView rv = more.findViewById(R.id.recyclerview);
        HomeViewAdapter adapter = (HomeViewAdapter) rv.getAdapter();
        assertEquals(28, adapter.getItemCount());
        // Each course's type and cover image are not shown in the rows as text, so they are read
        // from the adapter's data list by reflection.
        Field f = HomeViewAdapter.class.getDeclaredField("showBeans");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<JiaoChengModel> courses = (List<JiaoChengModel>) f.get(adapter);
        List<Integer> word = Arrays.asList(R.mipmap.aa_tu_4, R.mipmap.aa_tu_5, R.mipmap.aa_tu_6, R.mipmap.aa_tu_7,
                R.mipmap.aa_tu_8, R.mipmap.aa_tu_9, R.mipmap.aa_tu_10);
        List<Integer> ppt = Arrays.asList(R.mipmap.aa_place_img_1, R.mipmap.aa_place_img_2, R.mipmap.aa_place_img_3,
                R.mipmap.aa_place_img_4, R.mipmap.aa_place_img_5, R.mipmap.aa_place_img_6, R.mipmap.aa_place_img_7,
                R.mipmap.aa_place_img_8, R.mipmap.aa_place_img_9, R.mipmap.aa_place_img_10, R.mipmap.aa_place_img_11,
                R.mipmap.aa_place_img_12, R.mipmap.aa_place_img_13, R.mipmap.aa_place_img_14,
                R.mipmap.aa_place_img_15, R.mipmap.aa_place_img_16, R.mipmap.aa_place_img_17);
        for (JiaoChengModel c : courses) {
            // Word courses must use one of the seven aa_tu covers. All other courses must use one
            // of the seventeen aa_place_img covers. The course title is the failure message.
            assertTrue(c.title, ("word".equals(c.type) ? word : ppt).contains(c.image));
        }
        // Of the 28 courses, 14 are word courses, so the other 14 use the second set of covers.
        assertEquals(14, courses.stream().filter(c -> "word".equals(c.type)).count());

        View row = cell(rv, 27);
        assertEquals("冯注龙的零基础PPT教程", text(row, R.id.tv_name));
        assertEquals("共50节", text(row, R.id.tv_title));
        row.findViewById(R.id.layout_cell).performClick();
        Intent play = shadowOf(more).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("iqy_a_19rrh9zpj5", play.getStringExtra("pid"));
        assertEquals(0, play.getIntExtra("position", -1));

        // tap runs the looper after the click, so the back button's finish has happened before it
        // is checked.
        tap(more.findViewById(R.id.ig_back));
        assertTrue(more.isFinishing());
    }

    /** A tap, then the main looper runs what it posted (as between two taps of a person). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out tall enough to hold every row and returns row i. */
    static View cell(RecyclerView rv, int i) {
        // A height of 30000 pixels fits every row, so even row 27 gets bound.
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
