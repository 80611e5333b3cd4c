/*
 * Drives the video player screen against the local test host. Each test opens the screen with pid,
 * position and an optional vid. It then polls the episode strip, the recommendations, the title,
 * the favourite icon, the video view's URI and the video DAO until the expected state appears. The
 * database is deleted first, so every history or favourite row that is checked was written by the
 * screen itself. The expected player address is the host's "media/<vid>.mp4" URL passed through
 * the media cache proxy, and it is compared as an exact string.
 */
package com.prilania.vtbword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.prilania.vtbword.model.dao.VideoModelDao;
import com.prilania.vtbword.model.database.DatabaseManager;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.util.cache.MediaCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player screen against the video host: lists, playing, favourite and history. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    private static final String PID = "iqy_a_19rrgjdlb5"; // 3 episodes
    private String base;
    private VideoModelDao dao;

    @Before
    public void setUp() throws Exception {
        base = AppTestSupport.startServer().baseUrl();
        Context app = RuntimeEnvironment.getApplication();
        // The database file is deleted before the DAO is fetched, so each test starts without
        // rows; the row counts below rely on that.
        app.deleteDatabase("video_model.db");
        dao = DatabaseManager.getInstance(app).getVideoModelDao();
    }

    @Test
    public void playsChosenEpisodeThroughProxyStoresHistoryAndSwitchesEpisode() {
        Activity a = open(PID, 1, null);
        RecyclerView strip = a.findViewById(R.id.rv_xuanji);
        // Position 1 is zero-based: the second strip cell is selected and the vid ending in "-2"
        // is played.
        AppTestSupport.waitFor("episode strip", () -> strip.getAdapter().getItemCount() == 3);
        assertTrue(HomeAndCoursesTest.cell(strip, 1).findViewById(R.id.tv_xuanji).isSelected());
        assertTrue(!HomeAndCoursesTest.cell(strip, 0).findViewById(R.id.tv_xuanji).isSelected());
        waitPlaying(a, PID + "-2");
        AppTestSupport.waitFor("title", () -> "输入文字并保存".equals(text(a, R.id.tv_name)));
        // The "人观看" suffix is stripped and the rest is parsed, so any other text in the view makes
        // parseInt throw; the count must lie between 3000 and 7999.
        int watched = Integer.parseInt(text(a, R.id.tv_watched).replace("人观看", ""));
        assertTrue(watched >= 3000 && watched < 8000);
        AppTestSupport.waitFor("history", () -> dao.query(PID + "-2") != null);
        assertEquals(1, dao.query(PID + "-2").isLishi);
        assertEquals(1, dao.query(PID + "-2").position);

        RecyclerView tui = a.findViewById(R.id.rv_tui);
        AppTestSupport.waitFor("recommendations", () -> tui.getAdapter().getItemCount() > 0);
        assertTrue(!text(HomeAndCoursesTest.cell(tui, 0), R.id.tv_file_name).isEmpty());

        HomeAndCoursesTest.cell(strip, 2).performClick();
        waitPlaying(a, PID + "-3");
        AppTestSupport.waitFor("new title", () -> "页面设置".equals(text(a, R.id.tv_name)));
        assertTrue(HomeAndCoursesTest.cell(strip, 2).findViewById(R.id.tv_xuanji).isSelected());
        AppTestSupport.waitFor("history of episode 3", () -> dao.query(PID + "-3") != null);
        // History is listed newest first: after episode 2 and then episode 3, index 0 is the "-3"
        // row.
        assertEquals(2, dao.queryLishi().size());
        assertEquals(PID + "-3", dao.queryLishi().get(0).vid);
    }

    /**
     * Reopening the screen writes the history row again, and the isShou checks show that this
     * write keeps the stored favourite instead of resetting it.
     */
    @Test
    public void favouriteTogglesIsStoredAndSurvivesTheHistoryWrite() {
        Activity a = open(PID, 0, null);
        waitPlaying(a, PID + "-1");
        AppTestSupport.waitFor("history", () -> dao.query(PID + "-1") != null);
        assertEquals(R.mipmap.aa_icon_shouchang_01, icon(a));
        HomeAndCoursesTest.tap(a.findViewById(R.id.iv_shoucang));
        AppTestSupport.waitFor("favourite stored", () -> dao.query(PID + "-1").isShou == 1);
        AppTestSupport.waitFor("favourite icon", () -> icon(a) == R.mipmap.aa_icon_shouchang_1);
        assertEquals(1, dao.queryShoucang().size());
        assertEquals(1, dao.query(PID + "-1").isLishi);

        // Opened again, the stored favourite is kept when the history is written anew.
        Activity again = open(PID, 0, null);
        waitPlaying(again, PID + "-1");
        AppTestSupport.waitFor("stored favourite shown", () -> icon(again) == R.mipmap.aa_icon_shouchang_1);
        assertEquals(1, dao.query(PID + "-1").isShou);
        HomeAndCoursesTest.tap(again.findViewById(R.id.iv_shoucang));
        AppTestSupport.waitFor("favourite removed", () -> dao.query(PID + "-1").isShou == 0);
        assertEquals(0, dao.queryShoucang().size());
        AppTestSupport.waitFor("plain icon", () -> icon(again) == R.mipmap.aa_icon_shouchang_01);
    }

    /**
     * Tells the two icon states apart by the resource id their drawable was created from, read
     * through the Robolectric shadow.
     */
    private static int icon(Activity a) {
        return shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recommendationSwitchesToItsPlaylist() {
        Activity a = open(PID, 2, PID + "-3"); // as a record row opens it
        RecyclerView tui = a.findViewById(R.id.rv_tui);
        RecyclerView strip = a.findViewById(R.id.rv_xuanji);
        AppTestSupport.waitFor("recommendations", () -> tui.getAdapter().getItemCount() > 1);
        waitPlaying(a, PID + "-3");
        // Read before the click because the new playlist's strip is expected to have exactly as
        // many cells as the recommendation list had.
        int n = tui.getAdapter().getItemCount();
        HomeAndCoursesTest.cell(tui, 1).performClick();
        AppTestSupport.waitFor("other playlist", () -> !playing(a).contains(PID));
        // Cuts the decoded address up to "/media/" and drops the ".mp4" suffix, leaving the vid.
        // For example, ".../media/X-2.mp4" gives "X-2", and dropping its last two characters gives
        // the playlist id that is compared with PID.
        String vid = java.net.URLDecoder.decode(playing(a)).replaceAll(".*/media/|\\.mp4$", "");
        assertTrue(vid, vid.endsWith("-2"));
        assertNotEquals(PID, vid.substring(0, vid.length() - 2));
        AppTestSupport.waitFor("its strip", () -> strip.getAdapter().getItemCount() == n);
        assertTrue(HomeAndCoursesTest.cell(strip, 1).findViewById(R.id.tv_xuanji).isSelected());
    }

    @Test
    public void vidWinsOverPositionAndUnknownPlaylistPlaysNothing() {
        // Position 0 would mean episode 1, yet the "-3" episode plays, so the vid takes precedence
        // over the position.
        Activity a = open(PID, 0, PID + "-3");
        waitPlaying(a, PID + "-3");

        Activity unknown = open("no_such_playlist", 0, null);
        RecyclerView strip = unknown.findViewById(R.id.rv_xuanji);
        RecyclerView tui = unknown.findViewById(R.id.rv_tui);
        AppTestSupport.waitFor("recommendations", () -> tui.getAdapter().getItemCount() > 0);
        AppTestSupport.waitFor("history of the other screen", () -> dao.query(PID + "-3") != null);
        // Nothing observable happens for an unknown playlist, so the wait only lets 500 ms pass.
        // This gives the host's answers time to arrive before the empty state is asserted.
        long settle = System.currentTimeMillis() + 500;
        AppTestSupport.waitFor("the host's answers", () -> System.currentTimeMillis() > settle);
        assertEquals(0, strip.getAdapter().getItemCount());
        assertNull(playing(unknown));
        assertEquals("", text(unknown, R.id.tv_name));
        // The single history row is the "-3" row written by the first screen; the unknown playlist
        // wrote none.
        assertEquals(1, dao.queryLishi().size());
    }

    /**
     * Position is always sent, but vid only when it is non-null, so for null the screen gets no
     * vid extra at all. setup() takes the activity through create, start and resume.
     */
    private Activity open(String pid, int position, String vid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("position", position);
        if (vid != null) {
            intent.putExtra("vid", vid);
        }
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    static String playing(Activity a) {
        ViewGroup player = a.findViewById(R.id.player);
        // Takes the first child of the player container as a VideoView and returns the URI last
        // set on it, or null when none was set.
        return shadowOf((android.widget.VideoView) player.getChildAt(0)).getVideoURIString();
    }

    /** Waits until the player plays the host's address of vid, handed through the media proxy. */
    void waitPlaying(Activity a, String vid) {
        String proxied = MediaCacheManager.getInstance(a).getServer().getProxyUrl(base + "media/" + vid + ".mp4");
        AppTestSupport.waitFor("playing " + vid, () -> proxied.equals(playing(a)));
    }

    private static String text(Object in, int id) {
        TextView t = in instanceof Activity ? ((Activity) in).findViewById(id) : ((android.view.View) in).findViewById(id);
        return t.getText().toString();
    }
}
