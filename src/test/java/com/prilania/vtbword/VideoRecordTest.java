/*
 * Opens the watch-record screen from the main screen's mine tab, either as history (type 0) or as
 * favourites (type 1), over five rows seeded straight into the database. The tests read titles and
 * checkbox states from the list cells. They drive edit mode, select-all, single checks and delete
 * through taps, then check both the visible list and the DAO. A seeded row gets its history or
 * favourite flag only when the matching time is positive, and each list is expected newest first
 * by that time.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.database.DatabaseManager;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.activity.record.VideoRecordActivity;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Mine's watch records: history and favourites, editing, deleting, and playing a row. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {

    private static final String PID = "iqy_a_19rrgjdlb5";
    private VideoModelDao dao;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("video_model.db");
        dao = DatabaseManager.getInstance(app).getVideoModelDao();
        // The seeded times fix the expected orders. History times B 400, C 300, D 200 and A 100
        // give [B, C, D, A], and E has none. Favourite times C 70, E 60 and B 50 give [C, E, B],
        // and A and D have none.
        dao.insert(row(PID + "-1", "A", 0, 100, 0), row("iqy_a_19rrgjbbrp-2", "B", 1, 400, 50),
                row(PID + "-3", "C", 2, 300, 70), row("iqy_playlist487183702-3", "D", 2, 200, 0),
                row("iqy_a_19rrgjd6ex-1", "E", 0, 0, 60));
    }

    /**
     * Deleting every history row must leave B's favourite flag set, so a delete from the history
     * list clears only history.
     */
    @Test
    public void historyNewestFirstEditSelectAllDeleteClearsIt() {
        Activity records = openFromMine(R.id.layout_record, 0);
        RecyclerView rv = records.findViewById(R.id.rv_record);
        AppTestSupport.waitFor("history", () -> rv.getAdapter().getItemCount() == 4);
        assertEquals("[B, C, D, A]", titles(rv).toString());
        assertEquals(View.GONE, check(rv, 0).getVisibility());

        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_edit));
        assertEquals(View.VISIBLE, check(rv, 0).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals("完成", ((TextView) records.findViewById(R.id.tv_edit)).getText().toString());
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_all));
        for (int i = 0; i < 4; i++) {
            assertTrue(check(rv, i).isChecked());
        }
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_delete));
        AppTestSupport.waitFor("no-data views",
                () -> records.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, records.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(0, dao.queryLishi().size());
        assertEquals(1, dao.query("iqy_a_19rrgjbbrp-2").isShou);
    }

    @Test
    public void favouritesDeleteOnlyTheCheckedRow() {
        Activity records = openFromMine(R.id.layout_shoucang, 1);
        RecyclerView rv = records.findViewById(R.id.rv_record);
        AppTestSupport.waitFor("favourites", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals("[C, E, B]", titles(rv).toString());

        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_edit));
        // Row 1 of [C, E, B] is E, so only E loses its favourite flag, while C keeps its history
        // flag.
        check(rv, 1).performClick();
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_delete));
        AppTestSupport.waitFor("row removed", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("[C, B]", titles(rv).toString());
        assertEquals(View.GONE, records.findViewById(R.id.tv_nodata).getVisibility());
        assertEquals(0, dao.query("iqy_a_19rrgjd6ex-1").isShou);
        assertEquals(2, dao.queryShoucang().size());
        assertEquals(1, dao.query(PID + "-3").isLishi);
    }

    /**
     * Edit, select all, then two more taps on edit leave and re-enter edit mode; every box is
     * unchecked afterwards, so leaving edit mode drops the selection.
     */
    @Test
    public void selectAllEndsWithEditAndKeepsARowUncheckedWhenItIsBoundAgain() {
        Activity records = openFromMine(R.id.layout_record, 0);
        RecyclerView rv = records.findViewById(R.id.rv_record);
        AppTestSupport.waitFor("history", () -> rv.getAdapter().getItemCount() == 4);
        View edit = records.findViewById(R.id.tv_edit);
        HomeAndCoursesTest.tap(edit);
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_all));
        HomeAndCoursesTest.tap(edit);
        HomeAndCoursesTest.tap(edit);
        for (int i = 0; i < 4; i++) {
            assertTrue(!check(rv, i).isChecked());
        }

        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_all));
        // After select-all this unchecks row 1, which is C in [B, C, D, A]. Rebinding must not
        // restore the check, so the delete keeps only C.
        check(rv, 1).performClick();
        rv.getAdapter().notifyItemChanged(1); // bound again, as after scrolling away and back
        // Runs the pending rebind on the main looper before the checkbox is read.
        ShadowLooper.idleMainLooper();
        assertTrue(!check(rv, 1).isChecked());
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_delete));
        AppTestSupport.waitFor("rows removed", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("[C]", titles(rv).toString());
        assertEquals(1, dao.queryLishi().size());
    }

    @Test
    public void deleteWithNothingSelectedOnlyHintsAndRowOpensItsEpisode() {
        Activity records = openFromMine(R.id.layout_record, 0);
        RecyclerView rv = records.findViewById(R.id.rv_record);
        AppTestSupport.waitFor("history", () -> rv.getAdapter().getItemCount() == 4);
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_edit));
        // In edit mode with no box checked, delete only shows the hint toast and removes nothing
        // from the list or the DAO.
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_delete));
        assertEquals("请选择需要删除的记录", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(4, dao.queryLishi().size());
        // Still editing: one tap on "完成" leaves edit mode.
        HomeAndCoursesTest.tap(records.findViewById(R.id.tv_edit));
        assertEquals(View.GONE, records.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(View.GONE, check(rv, 0).getVisibility());

        // Row 3 is A, seeded as vid PID + "-1" at position 0, so the started intent must carry
        // that pid, vid and position.
        HomeAndCoursesTest.cell(rv, 3).performClick();
        Intent play = shadowOf(records).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(PID, play.getStringExtra("pid"));
        assertEquals(PID + "-1", play.getStringExtra("vid"));
        // The default of -1 makes the check fail if the position extra is missing, instead of
        // passing with 0.
        assertEquals(0, play.getIntExtra("position", -1));
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // String.valueOf turns a URI that is not yet set (null) into "null", so contains can be
        // polled before playback starts.
        AppTestSupport.waitFor("playing", () -> String.valueOf(VideoPlayTest.playing(player)).contains(PID + "-1.mp4"));
    }

    /**
     * Clicks the mine tab and idles the main looper so the tab switch's pending work runs before
     * the record row is clicked. The intent that Robolectric recorded is checked for its target
     * and type, then used to build the record screen.
     */
    private Activity openFromMine(int rowId, int type) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(rowId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
    }

    /**
     * The pid is the vid up to its last '-', so "iqy_a_19rrgjbbrp-2" gives "iqy_a_19rrgjbbrp". A
     * zero time leaves the matching flag at 0.
     */
    private static VideoModel row(String vid, String title, int position, long lishiTime, long shouTime) {
        VideoModel v = new VideoModel();
        v.vid = vid;
        v.pid = vid.substring(0, vid.lastIndexOf('-'));
        v.title = title;
        v.duration = "03:00";
        v.position = position;
        v.isLishi = lishiTime > 0 ? 1 : 0;
        v.lishiTime = lishiTime;
        v.isShou = shouTime > 0 ? 1 : 0;
        v.shouTime = shouTime;
        return v;
    }

    /**
     * Returns the cell's selection checkbox, which is hidden outside edit mode.
     */
    private static CheckBox check(RecyclerView rv, int i) {
        return HomeAndCoursesTest.cell(rv, i).findViewById(R.id.ig_select);
    }

    /**
     * Reads each cell's title in adapter order, so the assertions check the list order itself and
     * not just its contents.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) HomeAndCoursesTest.cell(rv, i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return out;
    }
}
